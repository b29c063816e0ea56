/*
 * Lazily built Retrofit client shared by the whole process. It is created on the first getClient
 * call with the base URL and Gson conversion, and it posts every callback to the main looper.
 */
package com.altarex.hds.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    public static final String BASE_URL = "http://api.example/app_webapi/";
    /**
     * Stays null until the first getClient call; every screen then gets this same instance.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // answers reach the screens on the main thread, as the activities' callbacks expect
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Tests reach the OkHttpClient inside this instance through callFactory(), so a change
        // made there reaches every screen.
        return retrofit;
    }
}
