/*
 * Gson-mapped record of a package tied to the user. Amount, duration and expiry date are read from
 * snake_case keys as raw strings, with no conversion.
 */
package com.altarex.hds.model;

import com.google.gson.annotations.SerializedName;

public class MyPackageModel {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("package_id")
    public String packageId;

    @SerializedName("amount")
    public String amount;

    @SerializedName("duration")
    public String duration;

    @SerializedName("expiry_date")
    public String expiryDate;
}
