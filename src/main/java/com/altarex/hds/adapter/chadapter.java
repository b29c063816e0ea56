/*
 * ListView adapter that shows the same channel rows as ChannelListAdapter: channel_list_row with
 * number and name for each ChannelDataModel.
 */
package com.altarex.hds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altarex.hds.R;
import com.altarex.hds.model.ChannelDataModel;

import java.util.List;

public class chadapter extends BaseAdapter {
    Context context;
    List<ChannelDataModel> channelData;

    public chadapter(Context context, List<ChannelDataModel> channelData) {
        this.context = context;
        this.channelData = channelData;
    }

    @Override
    public int getCount() {
        return channelData.size();
    }

    @Override
    public Object getItem(int position) {
        return channelData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, but both TextViews are looked up by id on every call, because
        // no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_list_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtChannelNo)).setText(channelData.get(position).getChNo());
        ((TextView) convertView.findViewById(R.id.txtChannelName)).setText(channelData.get(position).getChName());
        return convertView;
    }
}
