/*
 * Gson-mapped purchase record with package fields plus status, timestamp and order id, all kept as
 * strings. transaction_datetime is therefore not parsed into a date here.
 */
package com.altarex.hds.model;

import com.google.gson.annotations.SerializedName;

public class TransactionDataModel {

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

    @SerializedName("status")
    public String status;

    @SerializedName("transaction_datetime")
    public String transactionDatetime;

    @SerializedName("order_id")
    public String orderId;
}
