/*
 * Declares the backend endpoints for Retrofit, which builds an implementation of this interface
 * from its annotations. Each path is relative and is resolved against the base URL of the Retrofit
 * instance that creates the service. Every method returns an unexecuted Call, so nothing is sent
 * until the caller runs execute() or enqueue(); a Call can run only once unless cloned. @Query
 * arguments are appended to the URL query string, while @Field arguments go into a form-encoded
 * request body. getUserDetails and userLogin are converted into LoginModel, and every other method
 * into the shared ResponseDataModel envelope.
 */
package com.altarex.hds.retrofit;

import com.altarex.hds.model.LoginModel;
import com.altarex.hds.model.ResponseDataModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Sends no parameters, so every caller requests the identical URL.
     */
    @GET("get_package_details.php")
    public Call<ResponseDataModel> getPackageDetails();

    /**
     * Sends only userId. If the argument is null, Retrofit skips that parameter and the bare path
     * is requested.
     */
    @GET("get_default_package.php")
    public Call<ResponseDataModel> getDefaultPackageDetails(@Query("userId") String userId);

    /**
     * The query keys follow the declared order, e.g.
     * get_user_details.php?userId=7&macAddress=...&ethmacAddress=...&prefadvid=..., and Retrofit
     * URL-encodes each value because encoded is not set.
     */
    @GET("get_user_details.php")
    public Call<LoginModel> getUserDetails(@Query("userId") String userId,
                                           @Query("macAddress") String macAddress,
                                           @Query("ethmacAddress") String ethmacAddress,
                                           @Query("prefadvid") String prefadvid);

    /**
     * Same single-userId query shape as getDefaultPackageDetails; only the path differs.
     */
    @GET("get_channel_details.php")
    public Call<ResponseDataModel> getChannelDetails(@Query("userId") String userId);

    /**
     * A GET with only userId. Cloning the Call to retry sends exactly the same URL again.
     */
    @GET("update_login_status.php")
    public Call<ResponseDataModel> updateLoginStatus(@Query("userId") String userId);

    @GET("get_user_package.php")
    public Call<ResponseDataModel> getUserPackage(@Query("userId") String userId);

    /**
     * Identifies the caller by userId plus the three device values, the same parameter set as
     * getUserDetails.
     */
    @GET("get_my_package.php")
    public Call<ResponseDataModel> getMyPackage(@Query("userId") String userId,
                                                @Query("macAddress") String macAddress,
                                                @Query("ethmacAddress") String ethmacAddress,
                                                @Query("prefadvid") String prefadvid);

    /**
     * Same four-key query as getMyPackage; only the path and the list the caller reads from the
     * envelope differ.
     */
    @GET("get_transaction_details.php")
    public Call<ResponseDataModel> getTransactionDetails(@Query("userId") String userId,
                                                         @Query("macAddress") String macAddress,
                                                         @Query("ethmacAddress") String ethmacAddress,
                                                         @Query("prefadvid") String prefadvid);

    /**
     * Carries the whole purchase as twelve string query parameters on a GET. Amounts, dates and
     * order ids are sent exactly as the caller formats them, and none of them is generated here.
     */
    @GET("add_package.php")
    public Call<ResponseDataModel> buyPackage(@Query("userId") String userId,
                                              @Query("name") String name,
                                              @Query("description") String description,
                                              @Query("packageId") String packageId,
                                              @Query("amount") String amount,
                                              @Query("duration") String duration,
                                              @Query("status") String status,
                                              @Query("tranDate") String tranDate,
                                              @Query("orderId") String orderId,
                                              @Query("macAddress") String macAddress,
                                              @Query("ethmacAddress") String ethmacAddress,
                                              @Query("prefadvid") String prefadvid);

    @FormUrlEncoded
    @POST("user_login.php")
    public Call<LoginModel> userLogin(@Query("username") String username,
                                      @Field("password") String password,
                                      @Query("imeiNo") String ime,
                                      @Query("macAddress") String macAddress,
                                      @Query("ethmacAddress") String ethmacAddress,
                                      @Query("serial_no") String serial_no,
                                      @Query("prefadvid") String prefadvid);

    @FormUrlEncoded
    @POST("register.php")
    public Call<ResponseDataModel> userRegistration(@Query("username") String username,
                                                    @Query("name") String name, @Query("email") String email,
                                                    @Query("mobile") String mobile, @Query("country") String country,
                                                    @Query("city") String city, @Query("address") String address,
                                                    @Field("password") String password, @Query("state") String state,
                                                    @Query("gender") String gender, @Query("macAddress") String macAddress,
                                                    @Query("ethmacAddress") String ethmacAddress,
                                                    @Query("serialNo") String serialNo,
                                                    @Query("imeiNo") String imeiNo,
                                                    @Query("versionRelease") String versionRelease,
                                                    @Query("versionIncremental") String versionIncremental,
                                                    @Query("versionSdkNo") String versionSdkNo,
                                                    @Query("board") String board,
                                                    @Query("bootloader") String bootloader,
                                                    @Query("brand") String brand,
                                                    @Query("cpuAbi") String cpuAbi,
                                                    @Query("cpuAbi2") String cpuAbi2,
                                                    @Query("display") String display,
                                                    @Query("fingerPrint") String fingerPrint,
                                                    @Query("hardware") String hardware,
                                                    @Query("host") String host,
                                                    @Query("deviceId") String deviceId,
                                                    @Query("manufacturer") String manufacturer,
                                                    @Query("model") String model,
                                                    @Query("product") String product,
                                                    @Query("serial") String serial,
                                                    @Query("tags") String tags,
                                                    @Query("time") String time,
                                                    @Query("type") String type,
                                                    @Query("unknown") String unknown,
                                                    @Query("user") String user,
                                                    @Query("prefadvid") String prefadvid);

    /**
     * Identifies the device only, with imeiNo, macAddress and ethmacAddress; it sends no userId
     * and no prefadvid.
     */
    @GET("check_mobile_no.php")
    public Call<ResponseDataModel> checkMobileNo(@Query("imeiNo") String imeiNo,
                                                 @Query("macAddress") String macAddress,
                                                 @Query("ethmacAddress") String ethmacAddress);

    /**
     * The wire key is ethmacAddress, although the Java parameter is named ethMacAddress. Only the
     * annotation decides what is sent, so renaming a parameter changes nothing on the wire.
     */
    @GET("check_user_login_status.php")
    public Call<ResponseDataModel> checkLoginStatus(@Query("userId") String userId,
                                                    @Query("imeiNo") String imeiNo,
                                                    @Query("macAddress") String macAddress,
                                                    @Query("ethmacAddress") String ethMacAddress,
                                                    @Query("serial") String serial,
                                                    @Query("prefadvid") String prefadvid);

    /**
     * The serial key is spelled serialNO here, serialNo in registration and serial_no in login.
     * These are three different query keys, so each must match exactly what its endpoint reads.
     */
    @GET("verify_mobile_no.php")
    public Call<ResponseDataModel> verifyMobileNo(@Query("mobile") String mobile,
                                                  @Query("imeiNo") String imeiNo,
                                                  @Query("macAddress") String macAddress,
                                                  @Query("ethmacAddress") String ethMacAddress,
                                                  @Query("serialNO") String serialNO,
                                                  @Query("prefadvid") String prefadvid);

    @FormUrlEncoded
    @POST("reset_password.php")
    public Call<ResponseDataModel> resetPassword(@Field("password") String password,
                                                 @Query("mobile") String mobile,
                                                 @Query("imeiNo") String imeiNo,
                                                 @Query("macAddress") String macAddress,
                                                 @Query("ethmacAddress") String ethmacAddress,
                                                 @Query("prefadvid") String prefadvid);

    /**
     * Sends profile changes by GET with userId and four text fields. A null argument is left out
     * of the URL rather than sent as an empty value.
     */
    @GET("update_profile.php")
    public Call<ResponseDataModel> updateProfileDetails(@Query("userId") String userId,
                                                        @Query("name") String name,
                                                        @Query("country") String country,
                                                        @Query("city") String city,
                                                        @Query("address") String address);

    /**
     * Sends the channel number and name as text, e.g. userId=7&channelNo=101&channelName=News,
     * with spaces and symbols in the name URL-encoded by Retrofit.
     */
    @GET("insert_channel_log.php")
    public Call<ResponseDataModel> insertChannelLog(@Query("userId") String userId,
                                                 @Query("channelNo") String channelNo,
                                                 @Query("channelName") String channelName);

}
