/*
 * Login screen. Clicking the button checks that the trimmed username and password are non-empty
 * and that a network is up, then sends the credentials through the shared Retrofit client. The
 * preference file "MyPref" links this screen to the others. It reads "padvid" once at creation. On
 * a reply whose response field is "true", it writes "id" and "username" and then opens
 * PlayChannelActivity. Any other reply, a missing body or a transport failure ends in a toast, and
 * the screen stays open.
 */
package com.altarex.hds.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altarex.hds.R;
import com.altarex.hds.commoncode.CommonCode;
import com.altarex.hds.model.LoginModel;
import com.altarex.hds.retrofit.Api;
import com.altarex.hds.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginActivity extends AppCompatActivity {
    EditText usernameEdt, passwordEdt;
    Button btnLogin;
    CommonCode commonCode;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate. It holds an empty string when the key was never stored, and it is
     * sent as the last argument of the login call.
     */
    String prefadvid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        usernameEdt = (EditText) findViewById(R.id.usernameEdt);
        passwordEdt = (EditText) findViewById(R.id.passwordEdt);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        commonCode = new CommonCode(LoginActivity.this);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // The editor is kept in a field so the asynchronous callback can write the login result.
        // apply() stores the values in memory at once and writes them to disk in the background.
        editor = pref.edit();
        prefadvid = pref.getString("padvid", "");

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameEdt.getText().toString().trim();
                String password = passwordEdt.getText().toString().trim();
                // The checks run in this order, so with both fields blank only the username toast
                // appears. Because of trim, input made only of spaces counts as empty.
                if (username.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter username", Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_SHORT).show();
                } else if (commonCode.checkInternet()) {
                    userLogin(username, password);
                } else {
                    commonCode.showNoInternetConnection();
                }
            }
        });
    }

    /**
     * Creates the service from the process-wide Retrofit instance on every call. It sends three
     * empty strings, the device serial and the stored "padvid" value with the credentials. The
     * callbacks run on the main thread because of Api's callback executor, which is why they can
     * touch views directly.
     */
    public void userLogin(String username, String password) {
        ApiInterface apiService = Api.getClient().create(ApiInterface.class);
        Call<LoginModel> call = apiService.userLogin(username, password, "", "", "", Build.SERIAL, prefadvid);
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, retrofit2.Response<LoginModel> response) {
                Log.e("Resposce", response.toString());
                // Retrofit leaves the body null for non-2xx replies. Returning here keeps the next
                // line from reading a field of a null body.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Success is signalled only by the exact string "true". Any other value, such as a
                // wrong password, shows the server's own message and starts nothing.
                if (response.body().response.equals("true")) {
                    editor.putString("id", response.body().id);
                    editor.putString("username", response.body().username);
                    editor.apply();
                    // The id and username are already applied before the player opens, so it reads
                    // the logged-in user from "MyPref". finish() then takes the login screen off
                    // the back stack, so Back does not return to it.
                    Intent intent = new Intent(LoginActivity.this, PlayChannelActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // Covers connection errors, timeouts and bodies Gson cannot convert; the user sees
                // only the generic message and the detail goes to the log.
                Log.e("Faile Result", t.toString());
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
