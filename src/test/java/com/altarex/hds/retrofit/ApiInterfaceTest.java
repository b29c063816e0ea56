/*
 * Drives ApiInterface calls through the Retrofit client from Api.getClient() against a running
 * backend, reading each answer synchronously through body(). The account test walks one fresh user
 * through an order that must hold: register, log in, change profile and password, then log out.
 * Each step there relies on server state that the steps before it left. The package and channel
 * tests read fixed data for user "1", and one of them records an order. A closing loop builds
 * requests without sending them to check where passwords are placed.
 */
package com.altarex.hds.retrofit;

import static org.junit.Assert.assertEquals;

import com.altarex.hds.model.ChannelDetailsDataModel;
import com.altarex.hds.model.LoginModel;
import com.altarex.hds.model.ResponseDataModel;
import com.altarex.hds.model.ServicePackageDataModel;
import com.altarex.hds.model.TransactionDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ApiInterfaceTest {
    /**
     * Retrofit builds an implementation of ApiInterface on top of the client that Api.getClient()
     * returns.
     */
    final ApiInterface api = Api.getClient().create(ApiInterface.class);

    /**
     * execute() blocks on the calling thread. body() is null for a non-2xx answer, so a failed
     * call surfaces as a NullPointerException when a field is read.
     */
    static <T> T body(Call<T> call) throws IOException {
        return call.execute().body();
    }

    @Test
    public void accountCallsRegisterLogInChangeAndLogOutAUser() throws IOException {
        // the stand-in keeps its data while it runs, so each run registers a new user
        String username = "user" + System.nanoTime();
        // "8" plus the first nine digits of nanoTime gives ten digits, e.g. 123456789012345
        // becomes "8123456789". nanoTime must have at least nine digits or substring throws.
        String mobile = "8" + String.valueOf(System.nanoTime()).substring(0, 9);
        String mac = "mac-" + username;
        assertEquals("true", register(username, mobile, mac).response);
        // Registering again with the same username, mobile and mac must be refused.
        assertEquals("false", register(username, mobile, mac).response);

        LoginModel wrong = body(api.userLogin(username, "wrong", "", mac, "", "", ""));
        assertEquals("false", wrong.response);
        assertEquals("Invalid username or password", wrong.message);
        LoginModel login = body(api.userLogin(username, "pw1", "", mac, "", "", ""));
        assertEquals("true", login.response);
        assertEquals(username, login.username);

        assertEquals("true", body(api.updateProfileDetails(login.id, "Renamed", "Nepal", "Pokhara", "Lakeside")).response);
        LoginModel details = body(api.getUserDetails(login.id, mac, "", ""));
        assertEquals("Renamed", details.name);
        assertEquals("Pokhara", details.city);
        assertEquals(mobile, details.mobile);

        // The mobile number is looked up by mac alone and comes back in message.
        assertEquals(mobile, body(api.checkMobileNo("", mac, "")).message);
        assertEquals("true", body(api.verifyMobileNo(mobile, "", mac, "", "", "")).response);
        assertEquals("false", body(api.verifyMobileNo("000", "", mac, "", "", "")).response);
        assertEquals("true", body(api.resetPassword("pw2", mobile, "", mac, "", "")).response);
        // After the reset the old password pw1 no longer logs in.
        assertEquals("false", body(api.userLogin(username, "pw1", "", mac, "", "", "")).response);
        assertEquals("true", body(api.userLogin(username, "pw2", "", mac, "", "", "")).response);

        assertEquals("true", body(api.checkLoginStatus(login.id, "", mac, "", "", "")).response);
        // The same id checked from a different mac is told to log out.
        assertEquals("logout", body(api.checkLoginStatus(login.id, "", "other-device", "", "", "")).response);
        assertEquals("true", body(api.insertChannelLog(login.id, "101", "City News")).response);
        // Once the login status is updated, the status check and channel logging both answer
        // "logout" for this id.
        assertEquals("true", body(api.updateLoginStatus(login.id)).response);
        assertEquals("logout", body(api.checkLoginStatus(login.id, "", mac, "", "", "")).response);
        assertEquals("logout", body(api.insertChannelLog(login.id, "101", "City News")).response);

        // passwords travel in the request body, never in the address
        for (Call<?> call : Arrays.asList(registration(username, mobile, mac),
                api.userLogin(username, "pw2", "", mac, "", "", ""), api.resetPassword("pw2", mobile, "", mac, "", ""))) {
            // request() builds the HTTP request without sending it, so only the URL is inspected
            // here.
            assertEquals(null, call.request().url().queryParameter("password"));
        }
    }

    ResponseDataModel register(String username, String mobile, String mac) throws IOException {
        return body(registration(username, mobile, mac));
    }

    /**
     * The Call is returned unexecuted so the password check can read its request. register() is
     * the executing wrapper.
     */
    Call<ResponseDataModel> registration(String username, String mobile, String mac) {
        return api.userRegistration(username, "New User", "new@example.com", mobile, "India", "Pune", "1 Road",
                "pw1", "MH", "F", mac, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "");
    }

    @Test
    public void packageCallsListOffersDefaultMineAndRecordAnUnpaidOrder() throws IOException {
        ResponseDataModel offers = body(api.getPackageDetails());
        assertEquals(2, offers.servicePackageData.size());
        assertEquals("News Plus", offers.servicePackageData.get(0).name);
        assertEquals("City News, World Report", offers.servicePackageData.get(0).channels);
        ResponseDataModel free = body(api.getDefaultPackageDetails("1"));
        assertEquals("Free", free.servicePackageData.get(0).name);
        assertEquals("0", free.servicePackageData.get(0).amount);
        ResponseDataModel mine = body(api.getMyPackage("1", "", "", ""));
        assertEquals("News Plus", mine.myPackageData.get(0).name);
        assertEquals("2025-06-30", mine.myPackageData.get(0).expiryDate);

        // A nanoTime suffix keeps the order id unique across runs against the same backend.
        String orderId = "ORD" + System.nanoTime();
        assertEquals("true", body(api.buyPackage("1", "Sports and Movies", "Sports and movies", "3", "199", "30",
                "pending", "2026-12-17 10:00:00", orderId, "", "", "")).response);
        TransactionDataModel last = null;
        // Keeps the last transaction, which must be the order just placed. If the list is empty,
        // last stays null and the next assertion throws.
        for (TransactionDataModel t : body(api.getTransactionDetails("1", "", "", "")).transactionData) {
            last = t;
        }
        assertEquals(orderId, last.orderId);
        assertEquals("pending", last.status);
        // an order grants nothing: no package of the user is selected (its only one has expired)
        for (ServicePackageDataModel p : body(api.getUserPackage("1")).servicePackageData) {
            // p.name is the assertion message, so a failure names the package.
            assertEquals(p.name, "0", p.selected);
        }
        // A purchase with blank fields must be refused.
        assertEquals("false", body(api.buyPackage("1", "", "", "99", "", "", "", "", "", "", "", "")).response);
    }

    @Test
    public void channelCallsMarkOnlyFreeChannelsForAUserWithoutLivePackages() throws IOException {
        ResponseDataModel channels = body(api.getChannelDetails("1"));
        assertEquals(6, channels.channelDetailsData.size());
        int selected = 0;
        for (ChannelDetailsDataModel c : channels.channelDetailsData) {
            // selected is a string flag, and only "1" counts as selected.
            selected += c.selected.equals("1") ? 1 : 0;
        }
        ChannelDetailsDataModel second = channels.channelDetailsData.get(1);
        assertEquals("102", second.channelNo);
        assertEquals("15", second.price);
        assertEquals("0", second.selected);
        // Of six channels exactly three are marked, and the paid channel 102 is not among them.
        assertEquals(3, selected);
        assertEquals("true", body(api.insertChannelLog("1", "101", "City News")).response);
    }
}
