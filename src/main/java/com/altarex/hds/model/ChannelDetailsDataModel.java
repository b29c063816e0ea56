/*
 * Gson-mapped channel entry in which each annotated field takes the JSON key named in its
 * annotation. Numbers, ids and prices are kept as strings.
 */
package com.altarex.hds.model;

import com.google.gson.annotations.SerializedName;

public class ChannelDetailsDataModel {

    @SerializedName("id")
    public String id;

    @SerializedName("channel_name")
    public String channelName;

    /**
     * Has no annotation, so Gson matches it only to a key spelled isSelected. It is independent of
     * the string field selected and is false by default.
     */
    public boolean isSelected;

    @SerializedName("channel_no")
    public String channelNo;

    @SerializedName("channel_genre_id")
    public String channelGenreId;

    @SerializedName("channel_language_id")
    public String channelLanguageId;

    @SerializedName("broadcaster_id")
    public String broadcasterId;

    @SerializedName("channel_type")
    public String channelType;

    @SerializedName("channel_ip")
    public String channelIp;

    @SerializedName("price")
    public String price;

    @SerializedName("duration")
    public String duration;

    @SerializedName("selected")
    public String selected;

}
