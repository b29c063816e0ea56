/*
 * Dashboard with two lists: packages on offer and the packages the logged-in user holds. onCreate
 * reads the user id and "padvid" from "MyPref". When a network is up, it sends both requests at
 * once, each with its own PackageCallback bound to the list it fills, so the replies may arrive in
 * either order. Each callback turns whatever package arrays its reply carries into plain text
 * rows.
 */
package com.altarex.hds.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altarex.hds.R;
import com.altarex.hds.commoncode.CommonCode;
import com.altarex.hds.model.MyPackageModel;
import com.altarex.hds.model.ResponseDataModel;
import com.altarex.hds.model.ServicePackageDataModel;
import com.altarex.hds.retrofit.Api;
import com.altarex.hds.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class MainDashboardActivity extends AppCompatActivity {
    ListView packageListView, myPackageListView;
    CommonCode commonCode;
    SharedPreferences pref;
    String userId, prefadvid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);

        packageListView = (ListView) findViewById(R.id.packageListView);
        myPackageListView = (ListView) findViewById(R.id.myPackageListView);

        commonCode = new CommonCode(MainDashboardActivity.this);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // An empty string when nobody has logged in; the request is still sent with it.
        userId = pref.getString("id", "");
        prefadvid = pref.getString("padvid", "");

        if (commonCode.checkInternet()) {
            ApiInterface apiService = Api.getClient().create(ApiInterface.class);
            // Giving each request its own callback instance is what routes the offer reply to
            // packageListView and the user's reply to myPackageListView.
            apiService.getPackageDetails().enqueue(new PackageCallback(packageListView));
            apiService.getMyPackage(userId, "", "", prefadvid).enqueue(new PackageCallback(myPackageListView));
        } else {
            commonCode.showNoInternetConnection();
        }
    }

    /**
     * One class serves both endpoints. It does not check which request it answers; it appends rows
     * from servicePackageData and from myPackageData, whichever are present in the reply.
     */
    class PackageCallback implements Callback<ResponseDataModel> {
        ListView listView;

        PackageCallback(ListView listView) {
            this.listView = listView;
        }

        @Override
        public void onResponse(Call<ResponseDataModel> call, retrofit2.Response<ResponseDataModel> response) {
            Log.e("Resposce", response.toString());
            // A missing body leaves that list without an adapter and shows no message.
            if (response.body() == null) {
                return;
            }
            List<String> rows = new ArrayList<>();
            if (response.body().servicePackageData != null) {
                for (ServicePackageDataModel p : response.body().servicePackageData) {
                    // Offer rows read name, amount and duration in days. For example, "News Plus",
                    // 99 and 30 give "News Plus - 99 - 30 days".
                    rows.add(p.name + " - " + p.amount + " - " + p.duration + " days");
                }
            }
            if (response.body().myPackageData != null) {
                for (MyPackageModel p : response.body().myPackageData) {
                    // Rows for the user's own packages read the name, then " - expires " and the
                    // expiry string exactly as the server sent it.
                    rows.add(p.name + " - expires " + p.expiryDate);
                }
            }
            // A new adapter is set on every reply. A reply with neither array still sets an
            // adapter, so the list shows empty.
            listView.setAdapter(new ArrayAdapter<>(MainDashboardActivity.this, android.R.layout.simple_list_item_1, rows));
        }

        @Override
        public void onFailure(Call<ResponseDataModel> call, Throwable t) {
            Log.e("Faile Result", t.toString());
            // Only the toast is shown; the affected list keeps no adapter.
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
