/*
 * ListView adapter that shows each genre's name in one genre_list_row. It reuses recycled rows
 * when the ListView supplies them.
 */
package com.altarex.hds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altarex.hds.R;
import com.altarex.hds.model.GenreDataModel;

import java.util.List;

public class GenereAdapter extends BaseAdapter {
    Context context;
    List<GenreDataModel> genreData;

    public GenereAdapter(Context context, List<GenreDataModel> genreData) {
        this.context = context;
        this.genreData = genreData;
    }

    @Override
    public int getCount() {
        return genreData.size();
    }

    @Override
    public Object getItem(int position) {
        return genreData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when the ListView has no recycled row to hand over.
        if (convertView == null) {
            // The cast that follows needs the root of genre_list_row to be a TextView;
            // GenreListAdapter reaches the same view through the id txtGenre.
            convertView = LayoutInflater.from(context).inflate(R.layout.genre_list_row, parent, false);
        }
        ((TextView) convertView).setText(genreData.get(position).getGenre());
        return convertView;
    }
}
