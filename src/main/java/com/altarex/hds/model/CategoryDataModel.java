/*
 * Pairs a category name with its list of channel records. The setter stores the list reference and
 * the getter returns that same reference, and both fields stay null until set.
 */
package com.altarex.hds.model;

import java.util.List;

public class CategoryDataModel {
    private String categoryName;

    List<ChannelDataModel> channelData;

    public void setCategoryName(String categoryName){
        this.categoryName = categoryName;
    }

    public String getCategoryName(){
        return this.categoryName;
    }

    public void setChannelData(List<ChannelDataModel> channelData){
        this.channelData = channelData;
    }

    public List<ChannelDataModel> getChannelData(){
        return this.channelData;
    }
}
