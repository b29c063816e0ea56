/*
 * Gson-mapped purchasable package. Channels, amount and duration arrive as strings and are not
 * converted here.
 */
package com.altarex.hds.model;

import com.google.gson.annotations.SerializedName;

public class ServicePackageDataModel {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("channels")
    public String channels;

    @SerializedName("amount")
    public String amount;

    @SerializedName("duration")
    public String duration;

    @SerializedName("selected")
    public String selected;

    /**
     * Unannotated flag, separate from the server's selected string. Gson fills it only from a key
     * named isSelected, otherwise it stays false.
     */
    public boolean isSelected;

}
