/*
 * Profile screen. It loads the user's details into three read-only text views and four editable
 * fields, and sends the edited name, country, city and address back. onCreate reads the user id
 * and "padvid" from "MyPref", builds one ApiInterface used by both requests, wires the update
 * button and then starts the load. Both requests check connectivity first and report problems
 * through toasts. The update sends the fields as they stand, so a tap before the load arrives
 * sends whatever the fields hold at that moment.
 */
package com.altarex.hds.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altarex.hds.R;
import com.altarex.hds.commoncode.CommonCode;
import com.altarex.hds.model.LoginModel;
import com.altarex.hds.model.ResponseDataModel;
import com.altarex.hds.retrofit.Api;
import com.altarex.hds.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;

public class MyProfileActivity extends AppCompatActivity {
    TextView txtUsername, txtEmail, txtMobile;
    EditText nameEdt, countryEdt, cityEdt, addressEdt;
    Button btnUpdate;
    CommonCode commonCode;
    SharedPreferences pref;
    String userId, prefadvid;
    /**
     * Set in onCreate before the first request; both getUserDetails and updateProfile rely on it
     * being non-null.
     */
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        txtUsername = (TextView) findViewById(R.id.txtUsername);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtMobile = (TextView) findViewById(R.id.txtMobile);
        nameEdt = (EditText) findViewById(R.id.nameEdt);
        countryEdt = (EditText) findViewById(R.id.countryEdt);
        cityEdt = (EditText) findViewById(R.id.cityEdt);
        addressEdt = (EditText) findViewById(R.id.addressEdt);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);

        commonCode = new CommonCode(MyProfileActivity.this);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        userId = pref.getString("id", "");
        prefadvid = pref.getString("padvid", "");
        apiService = Api.getClient().create(ApiInterface.class);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile();
            }
        });

        // The load runs on every creation of this screen, so reopening it always shows the
        // server's current values rather than anything cached locally.
        getUserDetails();
    }

    public void getUserDetails() {
        if (commonCode.checkInternet()) {
            // Sends the user id, two empty strings and the stored "padvid" value.
            apiService.getUserDetails(userId, "", "", prefadvid).enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, retrofit2.Response<LoginModel> response) {
                    Log.e("Resposce", response.toString());
                    // A missing body returns silently, and the fields keep whatever the layout
                    // gave them.
                    if (response.body() == null) {
                        return;
                    }
                    // Username, email and mobile go to TextViews and are never sent back. Only the
                    // four EditText values are read again by updateProfile.
                    if (response.body().response.equals("true")) {
                        txtUsername.setText(response.body().username);
                        txtEmail.setText(response.body().email);
                        txtMobile.setText(response.body().mobile);
                        nameEdt.setText(response.body().name);
                        countryEdt.setText(response.body().country);
                        cityEdt.setText(response.body().city);
                        addressEdt.setText(response.body().address);
                    } else {
                        // Any response value other than "true" shows the server's message and
                        // leaves the fields as they were.
                        Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    Log.e("Faile Result", t.toString());
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            commonCode.showNoInternetConnection();
        }
    }

    public void updateProfile() {
        if (commonCode.checkInternet()) {
            // The values are sent untrimmed, exactly as typed, and the username, email and mobile
            // fields are not included in the update.
            apiService.updateProfileDetails(userId, nameEdt.getText().toString(), countryEdt.getText().toString(),
                    cityEdt.getText().toString(), addressEdt.getText().toString()).enqueue(new Callback<ResponseDataModel>() {
                @Override
                public void onResponse(Call<ResponseDataModel> call, retrofit2.Response<ResponseDataModel> response) {
                    Log.e("Resposce", response.toString());
                    // Whatever the outcome, only the server's message is shown; the response field
                    // is not examined, and a missing body shows nothing.
                    if (response.body() != null) {
                        Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDataModel> call, Throwable t) {
                    Log.e("Faile Result", t.toString());
                    // A transport or conversion failure shows only the generic toast; the edited
                    // fields stay as typed.
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            commonCode.showNoInternetConnection();
        }
    }
}
