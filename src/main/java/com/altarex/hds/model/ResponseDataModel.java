/*
 * Shared response envelope: each call's JSON fills only the keys it carries. Gson leaves any list
 * whose key is absent as null, so callers must null-check before iterating.
 */
package com.altarex.hds.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDataModel {

    @SerializedName("response")
    public String response;

    @SerializedName("message")
    public String message;

    @SerializedName("service_packages_details")
    public List<ServicePackageDataModel> servicePackageData;

    @SerializedName("channel_details")
    public List<ChannelDetailsDataModel> channelDetailsData;

    @SerializedName("my_packages_details")
    public List<MyPackageModel> myPackageData;

    @SerializedName("transaction_details")
    public List<TransactionDataModel> transactionData;
}
