/*
 * Gson target for login and user-detail replies. Each field is filled from the JSON key of the
 * same name, and keys missing from a reply leave their field null. Callers treat the string "true"
 * in response as success and show message otherwise.
 */
package com.altarex.hds.model;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("response")
    public String response;

    @SerializedName("message")
    public String message;

    @SerializedName("id")
    public String id;

    @SerializedName("username")
    public String username;

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("country")
    public String country;

    @SerializedName("city")
    public String city;

    @SerializedName("address")
    public String address;
}
