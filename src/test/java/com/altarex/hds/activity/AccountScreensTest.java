/*
 * Robolectric tests that drive the login, profile and dashboard screens against the server Api
 * points at. Replies arrive asynchronously on the main looper, so each check polls with waitFor.
 * The login and waitFor helpers are shared with PlayChannelActivityTest.
 */
package com.altarex.hds.activity;

import static com.altarex.hds.activity.PlayChannelActivityTest.login;
import static com.altarex.hds.activity.PlayChannelActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.altarex.hds.service.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Test
    public void loginChecksItsFieldsAndOpensTheUsersChannels() throws InterruptedException {
        // Confirms that the manifest launches LoginActivity and that the application class is
        // AppController, which ConnectivityReceiver needs.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.altarex.hds");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // With both fields empty, only the username message appears, because that check runs
        // first.
        activity.btnLogin.performClick();
        assertEquals("Please enter username", ShadowToast.getTextOfLatestToast());
        activity.usernameEdt.setText("demo");
        activity.btnLogin.performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        activity.passwordEdt.setText("wrong");
        activity.btnLogin.performClick();
        // A wrong password shows the server's message, and nothing is started.
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.passwordEdt.setText("demo123");
        activity.btnLogin.performClick();
        // A successful login finishes the screen only after storing id "1" and username "demo".
        waitFor(activity::isFinishing);
        SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        assertEquals("1", pref.getString("id", ""));
        assertEquals("demo", pref.getString("username", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The intent the login screen started is used to open the player, which should then load
        // six channels.
        PlayChannelActivity player = Robolectric.buildActivity(PlayChannelActivity.class, next).setup().get();
        waitFor(() -> player.channelData.size() == 6);
    }

    @Test
    public void profileShowsAndSavesTheUsersDetails() throws InterruptedException {
        // Writes the preferences directly, so these tests do not depend on the login screen.
        login("1", "demo");
        MyProfileActivity activity = Robolectric.setupActivity(MyProfileActivity.class);
        waitFor(() -> activity.txtUsername.getText().toString().equals("demo"));
        assertEquals("9000000001", activity.txtMobile.getText().toString());
        // nanoTime makes the city unique on each run, so the reopened screen cannot pass on a
        // value saved by an earlier run.
        String city = "City" + System.nanoTime();
        activity.cityEdt.setText(city);
        activity.btnUpdate.performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen reloads from the server, which proves the update was stored there and not
        // only shown locally.
        MyProfileActivity reopened = Robolectric.setupActivity(MyProfileActivity.class);
        waitFor(() -> reopened.cityEdt.getText().toString().equals(city));
    }

    @Test
    public void dashboardListsOffersAndTheUsersPackagesWithExpiry() throws InterruptedException {
        login("1", "demo");
        MainDashboardActivity activity = Robolectric.setupActivity(MainDashboardActivity.class);
        // Waits for both adapters, because the two replies can arrive in either order.
        waitFor(() -> activity.packageListView.getAdapter() != null && activity.myPackageListView.getAdapter() != null);
        // Offer rows follow the name, amount and duration format; the user's rows follow the name
        // and expiry format.
        assertEquals(2, activity.packageListView.getAdapter().getCount());
        assertEquals("News Plus - 99 - 30 days", activity.packageListView.getAdapter().getItem(0));
        assertEquals("News Plus - expires 2025-06-30", activity.myPackageListView.getAdapter().getItem(0));
    }
}
