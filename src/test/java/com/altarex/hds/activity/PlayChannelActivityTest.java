/*
 * Robolectric tests of PlayChannelActivity, the player screen. They cover loading and sorting
 * channels and genres, zapping with keys and swipes, the category and genre panels, tuning by
 * number, the menu, network loss and player release. Before each test, start stores a logged-in
 * user and waits until six channels and four genres are loaded. The screen's package-private
 * fields are read directly, and reflection reaches two private ones. waitFor and login are static
 * so AccountScreensTest can reuse them.
 */
package com.altarex.hds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.altarex.hds.retrofit.Api;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayChannelActivityTest {
    /**
     * Played media URIs are this prefix plus a per-channel suffix, and the assertions compare
     * whole URI strings.
     */
    static final String STREAM = "http://203.0.113.10:2574/udp/227.10.10.";
    ActivityController<PlayChannelActivity> controller;
    PlayChannelActivity activity;

    /**
     * Polls every 20 ms for up to 15 seconds. It idles the main looper on each pass, so Retrofit
     * callbacks posted there get to run, and it fails with "timed out" once the deadline passes.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * commit writes synchronously, so a screen created right after this sees the stored user.
     */
    static void login(String id, String username) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("id", id).putString("username", username).commit();
    }

    @Before
    public void start() throws InterruptedException {
        login("1", "demo");
        // setup drives the activity through create, start and resume, so the loading requests are
        // already on their way.
        controller = Robolectric.buildActivity(PlayChannelActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.channelData.size() == 6 && activity.genreData.size() == 4);
    }

    /**
     * Gives null when nothing is playing, which is how the tests check for stopped playback.
     */
    String playing() {
        return activity.mediaPlayer.isPlaying() ? activity.mediaPlayer.getMedia().getUri().toString() : null;
    }

    void key(int keycode) {
        // Calls onKeyDown directly, skipping normal key dispatch and focus handling.
        activity.onKeyDown(keycode, new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
    }

    /**
     * Sends a down, move and up sequence from (300, 300) spread over 20 ms. A 400 px offset
     * covered that quickly counts as a fast fling.
     */
    void swipe(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        View v = activity.surfaceView;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 + dx / 2, 300 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }

    /**
     * A down and up 10 ms apart at (10, 10) reads as a single tap. On a laid-out list, that point
     * falls on the first row.
     */
    void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void loadsSortedChannelsAndGenresAndPlaysTheFirstFreeChannel() {
        // The channels are ordered by number: 101 comes first and 302 sits at index 5.
        assertEquals("101", activity.channelData.get(0).getChNo());
        assertEquals("302", activity.channelData.get(5).getChNo());
        // Both channel adapters, and both genre adapters, show the full loaded lists.
        assertEquals(6, activity.cAdapter.getItemCount());
        assertEquals(6, activity.olistview.getAdapter().getCount());
        assertEquals(4, activity.gAdapter.getItemCount());
        assertEquals(4, activity.generelistview.getAdapter().getCount());
        // The first free channel starts playing on its own, the unsubscribed panel stays hidden
        // and the loading dialog is dismissed.
        assertEquals(STREAM + "1:4640", playing());
        assertEquals(View.GONE, activity.unsubscribeLinear.getVisibility());
        assertFalse(activity.pd.isShowing());
    }

    @Test
    public void zapsWithKeysAndSwipesAndShowsTheUnsubscribedPanel() throws InterruptedException {
        // Each zap shows the channel's name as a toast. An unsubscribed channel shows its panel
        // and stops playback instead of playing.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("World Report", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.unsubscribeLinear.getVisibility());
        assertEquals(null, playing());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.GONE, activity.unsubscribeLinear.getVisibility());
        assertEquals(STREAM + "1:4640", playing());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(STREAM + "6:4640", playing());
        // An upward swipe (dy -400) moves the same way as the up key, and a downward swipe moves
        // like the down key.
        swipe(0, -400);
        assertEquals(STREAM + "1:4640", playing());
        swipe(0, 400);
        assertEquals("Cartoon Town", ShadowToast.getTextOfLatestToast());
        assertEquals(STREAM + "6:4640", playing());
        // Three more up presses land on an unsubscribed channel; the fourth reaches one that
        // plays, and the panel hides again.
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, activity.unsubscribeLinear.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.GONE, activity.unsubscribeLinear.getVisibility());
        assertEquals(STREAM + "4:4640", playing());
    }

    @Test
    public void walksCategoriesAllAndGenresAndFiltersByTheChosenGenre() {
        // The right key steps through the categories, starting with "News", which holds two
        // channels. Right swipes step the same way.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("News", activity.txtCategoryName.getText().toString());
        assertEquals(2, activity.sortedChannelData.size());
        assertEquals(View.VISIBLE, activity.categoryLinear.getVisibility());
        swipe(400, 0);
        swipe(400, 0);
        assertEquals("Entertainment", activity.txtCategoryName.getText().toString());
        // After the last category, right opens the genre panel and hides the category panel. The
        // next right shows "All" with all six channels.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, activity.genreLinear.getVisibility());
        assertEquals(View.GONE, activity.categoryLinear.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("All", activity.txtCategoryName.getText().toString());
        assertEquals(6, activity.sortedChannelData.size());
        // A left swipe from "All" goes back to the genre panel, and the left key from there
        // returns to the last category.
        swipe(-400, 0);
        assertEquals(View.VISIBLE, activity.genreLinear.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Entertainment", activity.txtCategoryName.getText().toString());

        // a genre picked in the list shows "All"; categories are then filtered by it
        activity.generelistview.performItemClick(null, 2, 2);
        // Row 2 of the genre list is "Kids". Choosing it jumps to "All" and closes the genre
        // panel.
        assertEquals("Kids", activity.selectedGenre);
        assertEquals("All", activity.txtCategoryName.getText().toString());
        assertEquals(View.GONE, activity.genreLinear.getVisibility());
        // With "Kids" chosen, the first category holds no channels and the second holds only
        // channel 202.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, activity.sortedChannelData.size());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, activity.sortedChannelData.size());
        assertEquals("202", activity.sortedChannelData.get(0).getChNo());

        // Measure and layout give the RecyclerView real child views; without them the tap finds no
        // row. The tap lands on the first row, which is "News".
        activity.genreRecyclerView.measure(500, 1000);
        activity.genreRecyclerView.layout(0, 0, 500, 1000);
        tap(activity.genreRecyclerView);
        assertEquals("News", activity.selectedGenre);
    }

    @Test
    public void tapsInEitherChannelListPlayTheChannelAndHideThePanel() {
        // Two right presses open the second category. Clicking its row 1 plays that channel and
        // closes both panels.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        activity.olistview.performItemClick(null, 1, 1);
        assertEquals(STREAM + "4:4640", playing());
        assertEquals(View.GONE, activity.categoryLinear.getVisibility());
        assertEquals(View.GONE, activity.unsubscribeLinear.getVisibility());

        // One more right press opens the next category. Its first row is "Cinema One", which is
        // unsubscribed, so playback stops and the panel shows.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        activity.channelRecyclerView.measure(500, 1000);
        activity.channelRecyclerView.layout(0, 0, 500, 1000);
        tap(activity.channelRecyclerView);
        assertEquals("Cinema One", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.unsubscribeLinear.getVisibility());
        assertEquals(null, playing());
        assertEquals(View.GONE, activity.categoryLinear.getVisibility());
    }

    @Test
    public void digitsTuneByNumberOnCenterOrAfterFiveSeconds() {
        // Digit keys build up the number in channelNoEdt, which becomes visible. Center tunes that
        // number and hides the field again.
        activity.onKeyDown(KeyEvent.KEYCODE_2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        activity.onKeyDown(KeyEvent.KEYCODE_0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        activity.onKeyDown(KeyEvent.KEYCODE_2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        assertEquals("202", activity.channelNoEdt.getText().toString());
        assertEquals(View.VISIBLE, activity.channelNoEdt.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.channelNoEdt.getVisibility());
        assertEquals(STREAM + "4:4640", playing());

        // With no number pending, center toggles the category panel, and a tap on the video shows
        // both the category panel and the menu button.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, activity.categoryLinear.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.categoryLinear.getVisibility());
        tap(activity.surfaceView);
        assertEquals(View.VISIBLE, activity.categoryLinear.getVisibility());
        assertEquals(View.VISIBLE, activity.menu.getVisibility());

        // Without center, advancing the looper clock by five seconds tunes the typed number and
        // clears the field.
        activity.onKeyDown(KeyEvent.KEYCODE_3, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        activity.onKeyDown(KeyEvent.KEYCODE_0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        activity.onKeyDown(KeyEvent.KEYCODE_2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(STREAM + "6:4640", playing());
        assertEquals("", activity.channelNoEdt.getText().toString());
    }

    @Test
    public void failuresAreReportedAndTheChannelLogLogsOutAnUnknownUser() throws Exception {
        // Setting http.proxyPort to 1 is how the test makes the next requests fail. Pooled
        // connections are evicted first so none of them is reused, and the original port is put
        // back in finally.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        String port = System.getProperty("http.proxyPort");
        ((OkHttpClient) Api.getClient().callFactory()).connectionPool().evictAll();
        System.setProperty("http.proxyPort", "1");
        try {
            // A zap whose request fails shows the generic message.
            key(KeyEvent.KEYCODE_DPAD_UP);
            waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            // A screen whose first load fails still dismisses its dialog and ends up with no
            // channels.
            PlayChannelActivity failed = Robolectric.buildActivity(PlayChannelActivity.class).setup().get();
            waitFor(() -> !failed.pd.isShowing());
            assertEquals(0, failed.channelData.size());
            // with no categories, right walks on to the genre panel
            failed.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            failed.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            assertEquals(View.VISIBLE, failed.genreLinear.getVisibility());
        } finally {
            System.setProperty("http.proxyPort", port);
        }

        // With no active network, the connectivity check fails before any request is sent.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Id "999" is an unknown user. The request made on the next zap finishes the screen, opens
        // the login screen and clears the stored username.
        activity.userId = "999";
        key(KeyEvent.KEYCODE_DPAD_UP);
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", activity.pref.getString("username", ""));
    }

    @Test
    public void menuHidesByItselfTogglesAndOpensProfileAndPackages() {
        // The menu starts visible and hides itself after five seconds. The menu button shows it
        // again, and the live TV entry hides it.
        assertEquals(View.VISIBLE, activity.menuLinear.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.menuLinear.getVisibility());
        activity.menu.performClick();
        assertEquals(View.VISIBLE, activity.menuLinear.getVisibility());
        activity.liveTvLinear.performClick();
        assertEquals(View.GONE, activity.menuLinear.getVisibility());
        // The profile entry and the packages entry each start their own screen.
        activity.profileLinear.performClick();
        assertEquals(MyProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.packageLinear.performClick();
        assertEquals(MainDashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lostNetworkShowsTheDialogAndAReturningOneRestartsPlayback() {
        // Marking every network disconnected and sending a connectivity broadcast brings up the
        // no-internet dialog, and OK dismisses it.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = cm.getAllNetworkInfo();
        for (NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.noInternetDialogLinear.getVisibility());
        activity.btnOk.performClick();
        assertEquals(View.GONE, activity.noInternetDialogLinear.getVisibility());

        // Playback is stopped first, so the check after reconnecting proves that a returning
        // network restarts the first channel.
        activity.mediaPlayer.stop();
        shadowOf(networks[0]).setConnectionStatus(NetworkInfo.State.CONNECTED);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STREAM + "1:4640", playing());
    }

    @Test
    public void playerIsReleasedOnEndAndPauseAndDestroyAndResizedOnANewLayout() throws Exception {
        // The player listener is private, so reflection fetches it to deliver an end-of-stream
        // event by hand.
        Field listener = PlayChannelActivity.class.getDeclaredField("mPlayerListener");
        listener.setAccessible(true);
        LibVLC libvlc = activity.libvlc;
        MediaPlayer player = activity.mediaPlayer;
        ((MediaPlayer.EventListener) listener.get(activity)).onEvent(new MediaPlayer.Event(MediaPlayer.Event.EndReached));
        assertEquals(null, playing());
        assertTrue(libvlc.isReleased());
        assertEquals(null, activity.libvlc);

        // A pause followed by a resume releases the old player and its media and starts the first
        // channel on new objects. A pause on its own releases the current LibVLC instance.
        controller.pause().resume();
        assertEquals(STREAM + "1:4640", playing());
        assertTrue(player.isReleased());
        assertTrue(player.getMedia().isReleased());
        libvlc = activity.libvlc;
        controller.pause();
        assertEquals(null, playing());
        assertTrue(libvlc.isReleased());
        controller.resume();

        // A new video layout sets the surface height to the screen height plus navheight and
        // stores the reported width of 1280.
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        activity.onNewVideoLayout(activity.mediaPlayer.getVLCVout(), 1280, 720, 1280, 720, 1, 1);
        assertEquals(height + activity.navheight, activity.surfaceView.getLayoutParams().height);
        Field videoWidth = PlayChannelActivity.class.getDeclaredField("mVideoWidth");
        videoWidth.setAccessible(true);
        assertEquals(1280, videoWidth.getInt(activity));

        libvlc = activity.libvlc;
        player = activity.mediaPlayer;
        // Destroy releases both the LibVLC instance and the player that were current at that
        // point.
        controller.destroy();
        assertTrue(libvlc.isReleased());
        assertTrue(player.isReleased());
    }
}
