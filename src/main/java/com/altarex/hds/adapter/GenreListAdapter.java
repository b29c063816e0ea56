/*
 * RecyclerView adapter that shows one genre name per row. It uses the same model and the same row
 * layout as GenereAdapter, and finds the label by the id txtGenre.
 */
package com.altarex.hds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarex.hds.R;
import com.altarex.hds.model.GenreDataModel;

import java.util.List;

public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.MyViewHolder> {
    Context context;
    List<GenreDataModel> genreData;

    public GenreListAdapter(Context context, List<GenreDataModel> genreData) {
        this.context = context;
        this.genreData = genreData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but left unattached, as RecyclerView
        // requires.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.genre_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Runs for every row scrolled into view, writing into the TextView the holder found once.
        holder.txtGenre.setText(genreData.get(position).getGenre());
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so changes to the shared list appear only after a notify
        // call.
        return genreData.size();
    }

    /**
     * Holds the row's TextView so the id lookup happens once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtGenre;

        public MyViewHolder(View view) {
            super(view);
            txtGenre = (TextView) view.findViewById(R.id.txtGenre);
        }
    }
}
