/*
 * RecyclerView adapter that draws each ChannelDataModel as one channel_list_row, showing the
 * channel number and the channel name. It keeps a reference to the given list, so changes to that
 * list appear only after the owner calls one of the notify methods.
 */
package com.altarex.hds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarex.hds.R;
import com.altarex.hds.model.ChannelDataModel;

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.MyViewHolder> {
    Context context;
    List<ChannelDataModel> channelData;

    public ChannelListAdapter(Context context, List<ChannelDataModel> channelData) {
        this.context = context;
        this.channelData = channelData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params, but not attached (attachToRoot
        // false); the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.channel_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Runs for every row that scrolls into view, writing into views the holder found once.
        holder.txtChannelNo.setText(channelData.get(position).getChNo());
        holder.txtChannelName.setText(channelData.get(position).getChName());
    }

    @Override
    public int getItemCount() {
        return channelData.size();
    }

    /**
     * Caches both TextViews so findViewById runs once per inflated row rather than on every bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtChannelNo, txtChannelName;

        public MyViewHolder(View view) {
            super(view);
            txtChannelNo = (TextView) view.findViewById(R.id.txtChannelNo);
            txtChannelName = (TextView) view.findViewById(R.id.txtChannelName);
        }
    }
}
