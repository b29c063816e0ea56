package com.altarex.hds.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.altarex.hds.R;
import com.altarex.hds.adapter.ChannelListAdapter;
import com.altarex.hds.adapter.GenereAdapter;
import com.altarex.hds.adapter.GenreListAdapter;
import com.altarex.hds.adapter.chadapter;
import com.altarex.hds.broadcastreciever.ConnectivityReceiver;
import com.altarex.hds.commoncode.CommonCode;
import com.altarex.hds.model.CategoryDataModel;
import com.altarex.hds.model.ChannelDataModel;
import com.altarex.hds.model.GenreDataModel;
import com.altarex.hds.model.ResponseDataModel;
import com.altarex.hds.onswipe.OnSwipeTouchListener;
import com.altarex.hds.recyclerviewclick.RecyclerTouchListener;
import com.altarex.hds.retrofit.Api;
import com.altarex.hds.retrofit.ApiInterface;
import com.altarex.hds.service.AppController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import retrofit2.Call;
import retrofit2.Callback;

public class PlayChannelActivity extends AppCompatActivity implements IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener  {
    public static final String TAG = "ott";
    SurfaceView surfaceView;
    /**
     * Prefix for every stream address. The channel list supplies only the part that follows it,
     * and filePath is always baseUrl followed by such a part.
     */
    String baseUrl = "http://203.0.113.10:2574/udp/";
    /**
     * Channel-list and genre-list endpoints, built in onCreate from the stored username. They are
     * empty until then, so getChannelList and getGenrelList must run after that point.
     */
    String url = "";
    String genreUrl = "";
    RecyclerView channelRecyclerView;
    ChannelDataModel channelDataModel;
    /**
     * List that up/down keys and vertical swipes step through with channelPosition. After the
     * first load it holds every channel; after a list row is clicked it holds a copy of whatever
     * sortedChannelData was showing.
     */
    List<ChannelDataModel> channelData = new ArrayList<>();
    /**
     * List bound to both channel adapters. Category and genre changes rebuild it in place, and it
     * is then sorted by channel number.
     */
    List<ChannelDataModel> sortedChannelData = new ArrayList<>();
    List<CategoryDataModel> categoryData = new ArrayList<>();
    /**
     * Genres from the genre response, bound to both the genre RecyclerView and the genre ListView.
     */
    List<GenreDataModel> genreData = new ArrayList<>();
    CategoryDataModel categoryDataModel;
    GenreDataModel genreDataModel;
    ProgressDialog pd;
    LinearLayout categoryLinear;
    TextView txtCategoryName;
    ChannelListAdapter cAdapter;
    chadapter cadapter;
    GenreListAdapter gAdapter;
    GenereAdapter genereAdapter;
    EditText channelNoEdt;
    /**
     * Stream URL of the current or last requested channel. onResume plays this default unless the
     * launching intent supplies a path, and the channel list response replaces it with the first
     * channel.
     */
    String filePath = baseUrl + "227.10.10.74:4640";
    /**
     * Replaced by each createPlayer call. releasePlayer stops it but keeps the object, which is
     * released either in createPlayer before a new one is made or in onDestroy.
     */
    MediaPlayer mediaPlayer = null;
    private SurfaceHolder holder;
    /**
     * Surface layout params, sized in onCreate to the display plus navheight. createPlayer uses
     * their width and height for both the video window size and the forced aspect ratio.
     */
    public ViewGroup.LayoutParams lp;
    /**
     * Non-null from a createPlayer call until the next releasePlayer. releasePlayer uses it as the
     * sign that a player is active.
     */
    public LibVLC libvlc;
    LinearLayout menuLinear, liveTvLinear, vodLinear, profileLinear, packageLinear, noInternetDialogLinear, genreLinear;
    Button btnOk;
    ImageView menu;
    ListView olistview, generelistview;
    /**
     * Last video size reported by onNewVideoLayout, kept so onConfigurationChanged can resize the
     * surface with it.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Index into channelData. Stepping past either end wraps around to the other.
     */
    int channelPosition = 0;
    /**
     * Values 0 and up index a category in jsonArray; -2 means all channels and -3 the genre
     * picker. The initial -1 means no category has been chosen yet: right then goes to the first
     * category and left to the last.
     */
    int categoryPosition = -1;
    RecyclerView genreRecyclerView;
    CommonCode commonCode;
    /**
     * Raw channel-list response: an array of objects, each with a "cat" name and a "catlist" array
     * of channels. It is kept so lists for any category, or a number lookup, can be rebuilt
     * without refetching, and it stays empty until getChannelList succeeds.
     */
    JSONArray jsonArray = new JSONArray(), genreJsonArray;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Dialog dialog;
    /**
     * Empty means no genre filter. Once a genre is picked, it narrows the per-category lists built
     * in showGenerChannelList and stays set until another genre is picked.
     */
    String selectedGenre = "";
    String userId, username;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private NetworkChangeReceiver receiver;
    LinearLayout unsubscribeLinear;

    private View decorview;
    String prefadvid = "";
    /**
     * Last connectivity state seen by NetworkChangeReceiver. It starts false, so the first
     * broadcast that finds a connected network recreates the player.
     */
    boolean isConnected = false;

    /**
     * Pixel heights of the navigation and status bars, read from platform dimension resources in
     * onCreate. Each stays 0 when its resource is absent.
     */
    public int navheight = 0;
    public int statusbarheight = 0;
    /**
     * Device type from preferences. "Mobile" widens the surface by navheight, "Tv" makes it taller
     * by the same amount, and any other value leaves the display size as it is.
     */
    String prefudevice;
    /**
     * Created once with this activity as owner and attached to every MediaPlayer that createPlayer
     * builds.
     */
    private MediaPlayer.EventListener mPlayerListener = new MyPlayerListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for as long as this window is showing, so long viewing without
        // touches does not dim the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_channel);

        decorview = getWindow().getDecorView();
        // A visibility of 0 means no hide flags remain set, for example after the user reveals the
        // bars, so the immersive flags are applied again at once.
        decorview.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if(visibility == 0)
                {
                    decorview.setSystemUiVisibility(hideSystembars());
                }

            }
        });


        surfaceView = (SurfaceView) findViewById(R.id.surface);
        channelRecyclerView = (RecyclerView) findViewById(R.id.channelRecyclerView);
        categoryLinear = (LinearLayout) findViewById(R.id.categoryLinear);
        txtCategoryName = (TextView) findViewById(R.id.txtCategoryName);
        channelNoEdt = (EditText) findViewById(R.id.channelNoEdt);
        menuLinear = (LinearLayout) findViewById(R.id.menuLinear);
        liveTvLinear = (LinearLayout) findViewById(R.id.liveTvLinear);
        vodLinear = (LinearLayout) findViewById(R.id.vodLinear);
        profileLinear = (LinearLayout) findViewById(R.id.profileLinear);
        packageLinear = (LinearLayout) findViewById(R.id.packageLinear);
        noInternetDialogLinear = (LinearLayout) findViewById(R.id.noInternetDialogLinear);
        genreLinear = (LinearLayout) findViewById(R.id.genreLinear);
        menu = (ImageView) findViewById(R.id.menu);
        btnOk = (Button) findViewById(R.id.btnOk);

        genreRecyclerView = (RecyclerView) findViewById(R.id.genreRecyclerView);
        unsubscribeLinear = (LinearLayout) findViewById(R.id.unsubscribeLinear);

        olistview = (ListView) findViewById(R.id.olistview);
        generelistview = (ListView) findViewById(R.id.generelistview);


        // Typed channel numbers come only from onKeyDown appending digits. TYPE_NULL plus
        // disabling the field keeps the soft keyboard and focus away from it.
        channelNoEdt.setInputType(InputType.TYPE_NULL);

        holder = surfaceView.getHolder();


        channelNoEdt.setEnabled(false);
        channelNoEdt.setFocusable(false);

        Resources resources = getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the heights then
        // stay 0.
        int nav_res_id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int sta_res_id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (nav_res_id > 0) {

            navheight = resources.getDimensionPixelSize(nav_res_id);
        }

        if (sta_res_id > 0) {
            statusbarheight = resources.getDimensionPixelSize(sta_res_id);
        }

        Log.e("navheight", String.valueOf(navheight) + "---" + statusbarheight);

        // These are the surface's own layout params, so the sizes set here become the surface size
        // at the next layout and feed createPlayer's window size.
        lp = surfaceView.getLayoutParams();
        DisplayMetrics windowMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(windowMetrics);
        lp.width = windowMetrics.widthPixels;
        lp.height = windowMetrics.heightPixels;


        Intent intent = getIntent();
        // An extra named "Url" holds the stream path without the prefix. If extras exist but lack
        // that key, the default "" leaves filePath equal to baseUrl alone.
        if (intent.getExtras() != null) {
            filePath = intent.getExtras().getString("Url", "");
            filePath = baseUrl + filePath;
        }

        commonCode = new CommonCode(PlayChannelActivity.this);

        // Session values written elsewhere under "MyPref". A "logout" reply in
        // insertChannelLogDetails clears them through editor.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        prefadvid = pref.getString("padvid", "");
        prefudevice = pref.getString("udevice", "");

        // With the bars hidden, the navigation bar's space is added to the width on phones and to
        // the height on TVs, so the surface covers it.
        if(prefudevice.equals("Mobile"))
        {
            lp.width = lp.width + navheight;
        }
        else if(prefudevice.equals("Tv"))
        {
            lp.height = lp.height + navheight;
        }

        Log.e("pref", prefadvid + "---" + prefudevice);

        userId = pref.getString("id", "");
        username = pref.getString("username", "");
        // Uri.encode escapes the username, so characters such as spaces or '&' cannot break the
        // query string.
        url = "http://api.example/app_webapi/chlist.php?chkval="+Uri.encode(username);
        genreUrl = "http://api.example/app_webapi/genre.php?chkval="+Uri.encode(username);


        // Connectivity broadcasts drive the no-internet panel and restart playback when a
        // connection returns.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver();
        registerReceiver(receiver, filter);

        surfaceView.setOnTouchListener(new OnSwipeTouchListener(PlayChannelActivity.this) {
            // Moves forward through categories 0 to n-1, then -3 (genre picker), then -2 (all),
            // then back to 0, where n is jsonArray.length(). With n = 3, a swipe from 2 gives 3,
            // which is not below 3, so the genre picker opens.
            public void onSwipeRight() {
                if (categoryPosition == -1) {
                    categoryPosition = 0;
                } else if (categoryPosition == -2) {
                    categoryPosition = 0;
                } else if (categoryPosition == -3) {
                    categoryPosition = -2;
                } else {
                    categoryPosition = categoryPosition + 1;
                    if (categoryPosition >= jsonArray.length()) {
                        categoryPosition = -3;
                    }
                }
                showGenerChannelList();
            }
            // The same cycle in reverse: n-1 down to 0, then -2, then -3, then n-1 again. From the
            // initial -1 it jumps straight to the last category.
            public void onSwipeLeft() {
                if (categoryPosition == -1) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == -2) {
                    categoryPosition = -3;
                } else if (categoryPosition == -3) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == 0) {
                    categoryPosition = -2;
                } else {
                    categoryPosition = categoryPosition - 1;
                }
                showGenerChannelList();
            }
            // Steps to the next channel in channelData, wrapping from the last to index 0: with 5
            // channels, position 4 becomes 5 and wraps to 0. A one-channel list is left alone,
            // since the step would land on the same channel.
            public void onSwipeTop() {
                if (channelData.size() != 0) {
                    if (channelData.size() == 1) {

                    } else {
                        channelPosition = channelPosition + 1;
                        if (channelPosition >= channelData.size()) {
                            channelPosition = 0;
                        }

                        Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();


                        // Status "0" stops playback and shows the unsubscribe panel instead of
                        // starting the stream. The switch is logged either way.
                        if(channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0"))
                        {
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                            mediaPlayer.stop();
                            releasePlayer();
                        }
                        else
                        {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath = baseUrl + channelData.get(channelPosition).getChUri();
                            createPlayer(filePath);
                        }

                            insertChannelLogDetails(channelData.get(channelPosition).getChNo(),
                                    channelData.get(channelPosition).getChName());

                    }
                }
            }
            // Mirror of onSwipeTop: index 0 wraps to the last channel.
            public void onSwipeBottom() {
                if (channelData.size() != 0) {
                    if (channelData.size() == 1) {

                    } else {
                        if (channelPosition == 0) {
                            channelPosition = channelData.size() - 1;
                        } else {
                            channelPosition = channelPosition - 1;
                        }

                        Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();

                        if(channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0"))
                        {
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                            mediaPlayer.stop();
                            releasePlayer();
                        }
                        else
                        {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath = baseUrl + channelData.get(channelPosition).getChUri();
                            createPlayer(filePath);
                        }


                            insertChannelLogDetails(channelData.get(channelPosition).getChNo(),
                                    channelData.get(channelPosition).getChName());

                    }
                }
            }

            // A tap toggles the panels. With the category panel hidden, it closes an open genre
            // panel, or else opens the category panel and the menu icon; with the category panel
            // open, it closes it and the menu icon.
            public void onClick() {
                super.onClick();
                if (categoryLinear.getVisibility() == View.GONE) {
                    if (genreLinear.getVisibility() == View.VISIBLE) {
                        genreLinear.setVisibility(View.GONE);
                    } else {
                        categoryLinear.setVisibility(View.VISIBLE);
                        olistview.requestFocus();
                        menu.setVisibility(View.VISIBLE);
                    }

                } else {
                    categoryLinear.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                }
            }

        });


        // Hides the top menu five seconds after creation; the menu icon can show it again.
        final Handler handler1=new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                menuLinear.setVisibility(View.GONE);
            }
        }, 5000);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(menuLinear.getVisibility() == View.GONE)
                {
                    menuLinear.setVisibility(View.VISIBLE);
                }
                else
                {
                    menuLinear.setVisibility(View.GONE);
                }
            }
        });





        // The clicked row becomes the current channel. channelData is refilled with copies of the
        // shown list, so channelPosition, set to the row index, points at the same channel. Later
        // up/down stepping then stays within the category or genre being browsed, even after
        // sortedChannelData is rebuilt.
        channelRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), channelRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {


                channelPosition = position;
                Log.e("Channel Position", "fgfgfgfg:" + channelPosition);
                channelData.clear();
                for (int i = 0; i < sortedChannelData.size(); i++) {
                    channelDataModel = new ChannelDataModel();
                    channelDataModel.setChNo(sortedChannelData.get(i).getChNo());
                    channelDataModel.setChName(sortedChannelData.get(i).getChName());
                    channelDataModel.setChUri(sortedChannelData.get(i).getChUri());
                    channelDataModel.setChGenre(sortedChannelData.get(i).getChGenre());
                    channelDataModel.setChstatus(sortedChannelData.get(i).getChstatus());
                    channelData.add(channelDataModel);
                }

                if(sortedChannelData.get(position).getChstatus().equalsIgnoreCase("0"))
                {
                    unsubscribeLinear.setVisibility(View.VISIBLE);
                    mediaPlayer.stop();
                    releasePlayer();
                }
                else
                {
                    filePath = baseUrl + sortedChannelData.get(position).getChUri();
                    createPlayer(filePath);
                    unsubscribeLinear.setVisibility(View.GONE);
                }
                Toast.makeText(getApplicationContext(), sortedChannelData.get(position).getChName(), Toast.LENGTH_SHORT).show();
                insertChannelLogDetails(sortedChannelData.get(position).getChNo(), sortedChannelData.get(position).getChName());

                // Closes the panel and the menu icon so the video is not covered.
                categoryLinear.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Same effect as a row click in channelRecyclerView, for the ListView that receives D-pad
        // focus.
        olistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                channelPosition = position;
                Log.e("Channel Position", "fgfgfgfg:" + channelPosition);
                channelData.clear();
                for (int i = 0; i < sortedChannelData.size(); i++) {
                    channelDataModel = new ChannelDataModel();
                    channelDataModel.setChNo(sortedChannelData.get(i).getChNo());
                    channelDataModel.setChName(sortedChannelData.get(i).getChName());
                    channelDataModel.setChUri(sortedChannelData.get(i).getChUri());
                    channelDataModel.setChGenre(sortedChannelData.get(i).getChGenre());
                    channelDataModel.setChstatus(sortedChannelData.get(i).getChstatus());
                    channelData.add(channelDataModel);
                }

                if(sortedChannelData.get(position).getChstatus().equalsIgnoreCase("0"))
                {
                    unsubscribeLinear.setVisibility(View.VISIBLE);
                    mediaPlayer.stop();
                    releasePlayer();
                }
                else
                {
                    filePath = baseUrl + sortedChannelData.get(position).getChUri();
                    createPlayer(filePath);

                    unsubscribeLinear.setVisibility(View.GONE);
                }



                Toast.makeText(getApplicationContext(), sortedChannelData.get(position).getChName(), Toast.LENGTH_SHORT).show();

                insertChannelLogDetails(sortedChannelData.get(position).getChNo(), sortedChannelData.get(position).getChName());
                categoryLinear.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
            }


        });

        // Stores the picked genre, closes the genre panel and shows the all-channels list
        // (categoryPosition -2). That list is built from every category without the genre filter;
        // selectedGenre only narrows lists shown later for a single category.
        generelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedGenre = genreData.get(position).getGenre();
                genreLinear.setVisibility(View.GONE);
                categoryPosition = -2;
                Toast.makeText(getApplicationContext(), selectedGenre, Toast.LENGTH_SHORT).show();
                try {
                    if (jsonArray.length() != 0) {
                        sortedChannelData.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray ja_data = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (ja_data.length() != 0) {
                                for (int j = 0; j < ja_data.length(); j++) {
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(ja_data.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(ja_data.getJSONObject(j).getString("chname"));
                                    channelDataModel.setChUri(ja_data.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(ja_data.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(ja_data.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sorting by channel number gives the shown list the same order as every other
                // list built in this class.
                Collections.sort(sortedChannelData, new Sortbyroll());
                txtCategoryName.setText("All");


                cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(PlayChannelActivity.this);
                channelRecyclerView.setLayoutManager(mLayoutManager);
                channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
                channelRecyclerView.setAdapter(cAdapter);
                cadapter = new chadapter(PlayChannelActivity.this, sortedChannelData);
                olistview.setAdapter(cadapter);
                categoryLinear.setVisibility(View.VISIBLE);
                olistview.requestFocus();
            }
        });


        // Touch counterpart of the genre ListView click, with the same effect.
        genreRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), genreRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                selectedGenre = genreData.get(position).getGenre();
                genreLinear.setVisibility(View.GONE);
                categoryPosition = -2;
                Toast.makeText(getApplicationContext(), selectedGenre, Toast.LENGTH_SHORT).show();
                try {
                    if (jsonArray.length() != 0) {
                        sortedChannelData.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray ja_data = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (ja_data.length() != 0) {
                                for (int j = 0; j < ja_data.length(); j++) {
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(ja_data.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(ja_data.getJSONObject(j).getString("chname"));
                                    channelDataModel.setChUri(ja_data.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(ja_data.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(ja_data.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Collections.sort(sortedChannelData, new Sortbyroll());
                txtCategoryName.setText("All");


                cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(PlayChannelActivity.this);
                channelRecyclerView.setLayoutManager(mLayoutManager);
                channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
                channelRecyclerView.setAdapter(cAdapter);
                cadapter = new chadapter(PlayChannelActivity.this, sortedChannelData);
                olistview.setAdapter(cadapter);
                categoryLinear.setVisibility(View.VISIBLE);
                olistview.requestFocus();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Live TV is already this screen, so the entry only closes the menu.
        liveTvLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuLinear.setVisibility(View.GONE);
            }
        });

        // This activity stays on the back stack. onPause releases the player, and onResume builds
        // it again on return.
        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayChannelActivity.this, MyProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        packageLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayChannelActivity.this, MainDashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Hides the no-internet panel. NetworkChangeReceiver shows it again at the next broadcast
        // that finds no connection.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternetDialogLinear.setVisibility(View.GONE);
            }
        });

        // Order matters: getChannelList creates pd, which the genre request's callbacks also
        // dismiss.
        getChannelList();
        getGenrelList();
    }

    /**
     * Rebuilds sortedChannelData for the current categoryPosition and rebinds both channel
     * adapters to it. For -3 it only opens the genre panel and leaves the channel list as it was.
     * For -2 it gathers channels from all categories under the title "All"; any other value reads
     * that one category, keeping only channels whose "chgenre" equals selectedGenre (ignoring
     * case) when a genre is set. A position outside jsonArray makes getJSONObject throw a
     * JSONException, which is caught, leaving an empty list under an empty title.
     */
    public void showGenerChannelList() {
        if (categoryPosition == -3) {
            genreLinear.setVisibility(View.VISIBLE);
            generelistview.requestFocus();
            categoryLinear.setVisibility(View.GONE);
        } else {
            // channelData is not touched here, so up/down stepping keeps using the previous list
            // until a row is clicked.
            sortedChannelData.clear();
            String catName = "";
            if (categoryPosition == -2) {
                try {
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray ja_data = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (ja_data.length() != 0) {
                                for (int j = 0; j < ja_data.length(); j++) {
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(ja_data.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(ja_data.getJSONObject(j).getString("chname"));
                                    channelDataModel.setChUri(ja_data.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(ja_data.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(ja_data.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                catName = "All";
            } else {
                try {
                    // The category's "cat" value becomes the title shown above the list.
                    catName = jsonArray.getJSONObject(categoryPosition).getString("cat");
                    JSONArray ja_data = jsonArray.getJSONObject(categoryPosition).getJSONArray("catlist");
                    if (ja_data.length() != 0) {
                        for (int i = 0; i < ja_data.length(); i++) {
                            if (selectedGenre.equals("")) {
                                channelDataModel = new ChannelDataModel();
                                channelDataModel.setChNo(ja_data.getJSONObject(i).getString("chno"));
                                channelDataModel.setChName(ja_data.getJSONObject(i).getString("chname"));
                                channelDataModel.setChUri(ja_data.getJSONObject(i).getString("churi"));
                                channelDataModel.setChGenre(ja_data.getJSONObject(i).getString("chgenre"));
                                channelDataModel.setChstatus(ja_data.getJSONObject(i).getString("chstatus"));
                                sortedChannelData.add(channelDataModel);
                            } else {
                                if (selectedGenre.equalsIgnoreCase(ja_data.getJSONObject(i).getString("chgenre"))) {
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(ja_data.getJSONObject(i).getString("chno"));
                                    channelDataModel.setChName(ja_data.getJSONObject(i).getString("chname"));
                                    channelDataModel.setChUri(ja_data.getJSONObject(i).getString("churi"));
                                    channelDataModel.setChGenre(ja_data.getJSONObject(i).getString("chgenre"));
                                    channelDataModel.setChstatus(ja_data.getJSONObject(i).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Collections.sort(sortedChannelData, new Sortbyroll());
            txtCategoryName.setText(catName);


            // New adapters are created on every rebuild instead of notifying the old ones, so the
            // list views always show the current contents of sortedChannelData.
            cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(PlayChannelActivity.this);
            channelRecyclerView.setLayoutManager(mLayoutManager);
            channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
            channelRecyclerView.setAdapter(cAdapter);
            cadapter = new chadapter(PlayChannelActivity.this, sortedChannelData);
            olistview.setAdapter(cadapter);
            categoryLinear.setVisibility(View.VISIBLE);
            olistview.requestFocus();
            genreLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Up/down change channel only while neither the category panel nor the genre panel is open.
     * Left/right move categoryPosition in the same cycle as the horizontal swipes, centre commits
     * a typed number or toggles the panels, and digits build a channel number. super.onKeyDown
     * runs for every key, so default handling such as Back still applies.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (categoryLinear.getVisibility() == View.VISIBLE) {

                } else if (genreLinear.getVisibility() == View.VISIBLE) {

                } else {
                    if (channelData.size() != 0) {
                        if (channelData.size() == 1) {

                        } else {
                            // Same wrap as a top swipe: with 5 channels, position 4 becomes 5,
                            // which is not below 5, so it resets to 0.
                            channelPosition = channelPosition + 1;
                            if (channelPosition >= channelData.size()) {
                                channelPosition = 0;
                            }
                            Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();
                            if(channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0"))
                            {
                                unsubscribeLinear.setVisibility(View.VISIBLE);
                                mediaPlayer.stop();
                                releasePlayer();
                            }
                            else
                            {
                                unsubscribeLinear.setVisibility(View.GONE);
                                filePath = baseUrl + channelData.get(channelPosition).getChUri();
                                createPlayer(filePath);
                            }
                            insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());


                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (categoryLinear.getVisibility() == View.VISIBLE) {

                } else if (genreLinear.getVisibility() == View.VISIBLE) {

                } else {
                    if (channelData.size() != 0) {
                        if (channelData.size() == 1) {

                        } else {
                            // Index 0 wraps to the last channel; any other index steps back by
                            // one.
                            if (channelPosition == 0) {
                                channelPosition = channelData.size() - 1;
                            } else {
                                channelPosition = channelPosition - 1;
                            }


                            Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();

                            if(channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0"))
                            {
                                unsubscribeLinear.setVisibility(View.VISIBLE);
                                mediaPlayer.stop();
                                releasePlayer();
                            }
                            else
                            {
                                unsubscribeLinear.setVisibility(View.GONE);
                                filePath = baseUrl + channelData.get(channelPosition).getChUri();
                                createPlayer(filePath);
                            }

                            insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());

                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Same transitions as onSwipeRight.
                if (categoryPosition == -1) {
                    categoryPosition = 0;
                } else if (categoryPosition == -2) {
                    categoryPosition = 0;
                } else if (categoryPosition == -3) {
                    categoryPosition = -2;
                } else {
                    categoryPosition = categoryPosition + 1;
                    if (categoryPosition >= jsonArray.length()) {
                        categoryPosition = -3;
                    }
                }
                showGenerChannelList();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Same transitions as onSwipeLeft.
                if (categoryPosition == -1) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == -2) {
                    categoryPosition = -3;
                } else if (categoryPosition == -3) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == 0) {
                    categoryPosition = -2;
                } else {
                    categoryPosition = categoryPosition - 1;
                }
                showGenerChannelList();
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.e("Innnnnnnn", "Centerrr Clickkkkkkkkk");
                // A pending typed number is committed at once. The field is hidden and cleared,
                // and every category in jsonArray is searched for the first channel whose "chno"
                // equals the text, ignoring case.
                if (channelNoEdt.getVisibility()==View.VISIBLE)
                {
                    channelNoEdt.setVisibility(View.GONE);
                    String chno = channelNoEdt.getText().toString();
                    channelNoEdt.setText("");
                    Log.e("menu", "center in if condition");
                    try {
                        if (jsonArray.length() != 0) {
                            String chpath2 = "", channelanme = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray ja_data = jsonArray.getJSONObject(i).getJSONArray("catlist");
                                if (ja_data.length() != 0) {
                                    for (int j = 0; j < ja_data.length(); j++) {
                                        if (chno.equalsIgnoreCase(ja_data.getJSONObject(j).getString("chno"))) {
                                            chpath2 = ja_data.getJSONObject(j).getString("churi");
                                            channelanme = ja_data.getJSONObject(j).getString("chname");
                                            break;
                                        }
                                    }
                                }
                                // Ends the outer loop once the inner loop found a match; the inner
                                // break only leaves the current category.
                                if (!chpath2.equals("")) {
                                    break;
                                }
                            }
                            Log.e("Path", chpath2);
                            Log.e("Channel No", chno);

                            // Without a match the current stream keeps playing. A matched uri is
                            // played directly, without checking chstatus or moving
                            // channelPosition.
                            if (!chpath2.equals("")) {
                                filePath = baseUrl + chpath2;

                                insertChannelLogDetails(chno, channelanme);
                                channelNoEdt.clearFocus();
                                createPlayer(filePath);
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                else if(categoryLinear.getVisibility()==View.GONE) {
                    if(genreLinear.getVisibility()==View.VISIBLE) {
                        genreLinear.setVisibility(View.GONE);
                    }
                    else {
                        Log.e("Visible", "center");
                        categoryLinear.setVisibility(View.VISIBLE);
                        olistview.requestFocus();

                    }
                } else {
                    categoryLinear.setVisibility(View.GONE);
                }

                break;
        }


        // KEYCODE_0 to KEYCODE_9 are consecutive, so this range covers exactly the ten digit keys.
        // getUnicodeChar gives the matching character, which is appended to the field.
        if (keycode >= KeyEvent.KEYCODE_0 && keycode <= KeyEvent.KEYCODE_9) {/* numeric keys 0 - 9 */
            channelNoEdt.setVisibility(View.VISIBLE);
            if (channelNoEdt.getText().toString().equals("")) {
                channelNoEdt.setText(Character.toString((char) e.getUnicodeChar()));
            } else {
                String str = channelNoEdt.getText().toString();
                channelNoEdt.setText(str + Character.toString((char) e.getUnicodeChar()));
            }

            Log.e("Enter Char", Character.toString((char) e.getUnicodeChar()));

            // Each digit posts its own commit five seconds later, and the first to fire consumes
            // the whole text. Pressing 1 and then 2 within five seconds commits "12" five seconds
            // after the 1; the runnable from the 2 later reads an already cleared field. A centre
            // press before that commits at once.
            channelNoEdt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    channelNoEdt.setVisibility(View.GONE);
                    String chno = channelNoEdt.getText().toString();
                    channelNoEdt.setText("");
                    try {
                        if (jsonArray.length() != 0) {
                            String chpath2 = "", channelanme = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray ja_data = jsonArray.getJSONObject(i).getJSONArray("catlist");
                                if (ja_data.length() != 0) {
                                    for (int j = 0; j < ja_data.length(); j++) {
                                        if (chno.equalsIgnoreCase(ja_data.getJSONObject(j).getString("chno"))) {
                                            chpath2 = ja_data.getJSONObject(j).getString("churi");
                                            channelanme = ja_data.getJSONObject(j).getString("chname");
                                            break;
                                        }
                                    }
                                }
                                if (!chpath2.equals("")) {
                                    break;
                                }
                            }
                            Log.e("Path", chpath2);
                            Log.e("Channel No", chno);

                            // A number with no matching channel leaves playback unchanged.
                            if (!chpath2.equals("")) {
                                filePath = baseUrl + chpath2;
                                insertChannelLogDetails(chno, channelanme);
                                createPlayer(filePath);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, 5000);   /* 5000 milliseconds, that's 5 seconds*/
            channelNoEdt.clearFocus();
        }

        return super.onKeyDown(keycode, e);
    }



    /**
     * Fetches the category-grouped channel list behind a progress dialog that cannot be cancelled.
     * On success it fills jsonArray, channelData and sortedChannelData, starts the lowest-numbered
     * channel and binds the channel adapters. Both lists are cleared before the request is queued,
     * so they stay empty until the response arrives.
     */
    public void getChannelList() {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        channelData.clear();
        sortedChannelData.clear();
        StringRequest strReq = new StringRequest(
                Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                Log.d("RESPONSE", Response.toString());
                try {
                    // If the body does not parse, the constructor throws before the assignment, so
                    // the previous jsonArray is kept.
                    jsonArray = new JSONArray(Response);
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray ja_data = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (ja_data.length() != 0) {
                                for (int j = 0; j < ja_data.length(); j++) {
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(ja_data.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(ja_data.getJSONObject(j).getString("chname"));
                                    channelDataModel.setChUri(ja_data.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(ja_data.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(ja_data.getJSONObject(j).getString("chstatus"));
                                    // The same model objects go into both lists, so after this
                                    // load channelData and sortedChannelData have identical
                                    // contents.
                                    channelData.add(channelDataModel);
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                            categoryDataModel = new CategoryDataModel();
                            categoryDataModel.setCategoryName(jsonArray.getJSONObject(i).getString("cat"));
                            categoryDataModel.setChannelData(sortedChannelData);
                            categoryData.add(categoryDataModel);
                        }
                    }
                    Log.e("CategoryDataSize", "" + categoryData.size());

                    // After sorting, index 0 holds the lowest channel number, which is where
                    // playback starts.
                    Collections.sort(channelData, new Sortbyroll());
                    Collections.sort(sortedChannelData, new Sortbyroll());


                    if (channelData.size() != 0) {
                        channelPosition = 0;

                        // A first channel with status "0" shows the unsubscribe panel instead of
                        // playing.
                        if(channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0"))
                        {
                            mediaPlayer.stop();
                            releasePlayer();
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath = baseUrl + channelData.get(channelPosition).getChUri();
                            createPlayer(filePath);
                        }

                    }


                    // Adapters are bound only on success; an error leaves the channel lists
                    // without new adapters.
                    cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(PlayChannelActivity.this);
                    channelRecyclerView.setLayoutManager(mLayoutManager);
                    channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    channelRecyclerView.setAdapter(cAdapter);
                    cadapter = new chadapter(PlayChannelActivity.this, sortedChannelData);
                    olistview.setAdapter(cadapter);

                } catch (Exception e) {
                    // A parse or lookup error is printed and skipped; pd is dismissed afterwards
                    // either way.
                    e.printStackTrace();
                }
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only logs and closes the dialog, leaving the lists
                // empty.
                VolleyLog.d("ERRRRRRRRROR", "Error: " + error.getMessage());
                pd.dismiss();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Fetches the genre list, an array of objects each with a "genre" field, and binds it to both
     * genre views. It dismisses pd, the dialog created by getChannelList, on success and on error,
     * so getChannelList must have run first.
     */
    public void getGenrelList() {
        genreData.clear();
        StringRequest strReq = new StringRequest(
                Request.Method.GET, genreUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                Log.d("RESPONSE", Response.toString());
                try {
                    genreJsonArray = new JSONArray(Response);
                    if (genreJsonArray.length() != 0) {
                        for (int i = 0; i < genreJsonArray.length(); i++) {
                            genreDataModel = new GenreDataModel();
                            genreDataModel.setGenre(genreJsonArray.getJSONObject(i).getString("genre"));
                            genreData.add(genreDataModel);
                        }
                    }


                    // Each response creates fresh adapters over genreData for the RecyclerView and
                    // for the ListView that D-pad focus uses.
                    gAdapter = new GenreListAdapter(PlayChannelActivity.this, genreData);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(PlayChannelActivity.this);
                    genreRecyclerView.setLayoutManager(mLayoutManager);
                    genreRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    genreRecyclerView.setAdapter(gAdapter);

                    genereAdapter = new GenereAdapter(PlayChannelActivity.this, genreData);
                    generelistview.setAdapter(genereAdapter);

                    Log.e("GenreDataSize", "" + genreData.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both requests dismiss the same dialog, so it closes as soon as either one
                // finishes.
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("ERRRRRRRRROR", "Error: " + error.getMessage());
                pd.dismiss();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Reports a channel switch for the stored user id through the Retrofit API. The call is
     * asynchronous, so the switch never waits for it. With no connection, as judged by CommonCode,
     * nothing is sent and CommonCode's no-internet notice is shown instead.
     */
    public void insertChannelLogDetails(String chno, String chname) {
        if (commonCode.checkInternet()) {
            ApiInterface apiService = Api.getClient().create(ApiInterface.class);
            Call<ResponseDataModel> call = apiService.insertChannelLog(userId, chno, chname);
            call.enqueue(new Callback<ResponseDataModel>() {
                @Override
                public void onResponse(Call<ResponseDataModel> call, retrofit2.Response<ResponseDataModel> response) {
                    Log.e("Resposce", response.toString());
                    // A reply without a body is ignored.
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().response.equals("true")) {

                    }
                    else {
                        // A "logout" reply clears every stored preference, including id and
                        // username, and opens LoginActivity. This activity then finishes, which
                        // tears the player down through onPause and onDestroy. Any reply other
                        // than "true" or "logout" is ignored.
                        if (response.body().response.equals("logout")) {
                            editor.clear();
                            editor.apply();
                            Intent intent = new Intent(PlayChannelActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDataModel> call, Throwable t) {
                    // Log error here since request failed
                    Log.e("Faile Result", t.toString());
                    // Only the request failing is reported; playback is not affected.
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            commonCode.showNoInternetConnection();
        }
    }
    /**
     * Restarts playback when ConnectivityReceiver reports a connection. The local isConnected
     * shadows the field and leaves it unchanged.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    /**
     * Restarts playback of filePath when the flag is true; false does nothing.
     */
    private void showSnack(boolean isConnected) {
        if(isConnected) {
            createPlayer(filePath);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags whenever the window regains focus, for example on
        // returning from another activity, so the bars stay hidden.
        if (hasFocus){
            decorview.setSystemUiVisibility(hideSystembars());
        }
    }
    /**
     * The LAYOUT flags lay content out as if the bars were absent, so the surface does not shift
     * when they hide. HIDE_NAVIGATION and FULLSCREEN hide both bars, and IMMERSIVE_STICKY lets an
     * edge swipe show them briefly, then hide them again without clearing the flags.
     */
    private int hideSystembars(){
        return  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    /**
     * Resizes with the last known video size. Before any video layout has arrived that size is
     * 0x0, and setSize returns early.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        setSize(mVideoWidth, mVideoHeight);
    }

    /**
     * Starts playback of filePath each time the activity comes to the foreground. On first launch
     * this plays the intent's or the default path until the channel list response switches to the
     * first channel.
     */
    @Override
    protected void onResume() {

        super.onResume();

        createPlayer(filePath);

    }

    /**
     * Playback does not continue in the background; the whole LibVLC instance is released and
     * rebuilt in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mediaPlayer.stop();
        releasePlayer();
    }

    /**
     * Also releases the MediaPlayer object itself, which releasePlayer leaves alive, and
     * unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.stop();
        releasePlayer();
        mediaPlayer.release();
        unregisterReceiver(receiver);
    }

    /**
     * Stores the video size, then resizes the surface. A width times height of 1 or less, such as
     * 0x0, returns right after storing the values, as does a missing holder or surface.
     */
    private void setSize(int width, int height) {

        mVideoWidth = width;
        mVideoHeight = height;
        if (mVideoWidth * mVideoHeight <= 1)
            return;

        if(holder == null || surfaceView == null)
            return;

                /*Handle display width height*/

        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if(w > h && isPortrait || w < h && !isPortrait) {
            int i = w;
            w = h;
            h = i;
        }

        float videoAR = (float) mVideoWidth / (float) mVideoHeight;
        float screenAR = (float) w / (float) h;

        if (screenAR < videoAR)
            h = (int) (w / videoAR);
        else
            w = (int) (h * videoAR);

        // The surface buffer takes the video's pixel size, and the view is then stretched over the
        // full display.
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

        DisplayMetrics windowMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(windowMetrics);

        // navheight is added to the height here whatever prefudevice holds; a local lp shadows the
        // field, and both come from surfaceView.getLayoutParams().
        lp.height = windowMetrics.heightPixels;
        lp.width = windowMetrics.widthPixels;
        lp.height = lp.height + navheight;

        Log.e("widthuser", w + "---" + h);

        Log.e("widthuser1", lp.width + "----" + lp.height);

        // Applying the params triggers a new layout of the surface with the sizes above.
        surfaceView.setLayoutParams(lp);
        surfaceView.invalidate();

    }



    /**
     * Builds a fresh LibVLC instance and MediaPlayer for the given URL and starts playback on
     * surfaceView. It calls releasePlayer first, so the previous instance is always released
     * before a new one is made and callers need not release beforehand. Any exception during setup
     * is caught and reported with a toast, leaving whatever part was already built in place.
     */
    private void createPlayer(String media) {
        releasePlayer();
        try {
            // Options given to the LibVLC constructor apply to every media it plays. They cover
            // HTTP reconnection, OpenSL ES audio output, several MPEG-TS demuxer settings, and
            // -vvv for the most verbose logging.
            ArrayList<String> options = new ArrayList<>();

            options.add("--http-reconnect");

            options.add("--aout=opensles");
            options.add("--audio-time-stretch");
            options.add("--input-fast-seek");

            options.add("--no-avcodec-dr");

            options.add("--no-ts-trust-pcr");
            options.add("--no-ts-es-id-pid");

            options.add("--ts-seek-percent");
            options.add("--no-ts-split-es");

            options.add("-vvv");

            libvlc = new LibVLC(this,options);

            // releasePlayer stopped the previous MediaPlayer but did not release it; releasing it
            // here, before the reference is replaced, frees its native resources.
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer(libvlc);
            mediaPlayer.setEventListener(mPlayerListener);

            // Sets a 32-bit RGBX pixel format on the surface that VLC renders into, and keeps the
            // screen on while it shows.
            holder.setFormat(PixelFormat.RGBX_8888);
            holder.setKeepScreenOn(true);

             Log.e("widthm", mVideoWidth + "---" + mVideoHeight);

            // The video output must have its view and window size before attachViews. addCallback
            // registers the IVLCVout.Callback methods below, and attachViews(this) registers
            // onNewVideoLayout, which later reports the decoded video size.
            IVLCVout vout = mediaPlayer.getVLCVout();
            vout.setVideoView(surfaceView);
            vout.setWindowSize(lp.width, lp.height);
            Log.e("vout", lp.width + "----" + lp.height + "----" + navheight);

            vout.addCallback(this);
            vout.attachViews(this);

            // setMedia makes the player keep its own reference to the media, so the local one is
            // released straight away.
            Media m = new Media(libvlc, Uri.parse(media));
            m.addOption(":codec=fast seek");

            mediaPlayer.setMedia(m);
            m.release();

            // Forcing the surface's own ratio, for example "1920:1080" for a surface of that size,
            // makes the picture fill the surface instead of keeping the stream's ratio.
            mediaPlayer.setAspectRatio(lp.width + ":" + lp.height);
            mediaPlayer.play();

        } catch (Exception e) {
            Toast.makeText(this, "Error in creating player!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops playback, detaches the video output from the surface and releases the LibVLC instance.
     * It then clears libvlc, so a second call returns immediately. The MediaPlayer reference is
     * left set, for createPlayer or onDestroy to release.
     */
    private void releasePlayer() {
        if (libvlc == null)
            return;
        mediaPlayer.stop();
        IVLCVout vout = mediaPlayer.getVLCVout();
        vout.removeCallback(this);
        vout.detachViews();
        libvlc.release();
        libvlc = null;
    }

    /**
     * Called by the video output once the decoded size is known or changes. A zero width or height
     * is ignored; otherwise the size is stored and the surface resized.
     */
    @Override
    public void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        Log.e("onnewvlaout", String.valueOf(width));
        if (width * height == 0)
            return;

        mVideoWidth = width;
        mVideoHeight = height;

        setSize(width, height);
    }

    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {

    }

    /**
     * Tears the player down and tells the user. Nothing restarts it until the next createPlayer
     * call, such as a channel switch, onResume or a regained connection.
     */
    public void onHardwareAccelerationError(IVLCVout vlcVout) {
        Log.e(TAG, "Error with hardware acceleration");
        releasePlayer();
        Toast.makeText(this, "Error with hardware acceleration", Toast.LENGTH_LONG).show();
    }

    /**
     * Forwards player events to the activity through a WeakReference, so the listener held by the
     * player does not by itself keep the activity in memory.
     */
    private static class MyPlayerListener implements MediaPlayer.EventListener {
        private WeakReference<PlayChannelActivity> mOwner;

        MyPlayerListener(PlayChannelActivity owner) {
            mOwner = new WeakReference<>(owner);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            PlayChannelActivity player = mOwner.get();

            switch (event.type) {

                // When the stream ends the player is torn down. Playback resumes only with the
                // next createPlayer call.
                case MediaPlayer.Event.EndReached:
                   Log.d("PlayChannelActivity", "MediaPlayerEndReached");
                    player.releasePlayer();
                    break;
            }
        }
    }

    class Sortbyroll implements Comparator<ChannelDataModel> {
        // Used for sorting in ascending order of
        // channel number
        public int compare(ChannelDataModel a, ChannelDataModel b) {
            // Compares channel numbers as integers, so "9" sorts before "10" (9 - 10 = -1), unlike
            // string order. Every "chno" must parse as an int; otherwise parseInt throws a
            // NumberFormatException.
            return Integer.parseInt(a.getChNo()) - Integer.parseInt(b.getChNo());
        }
    }

    /**
     * A non-static inner receiver, so it reads and updates the activity's isConnected flag and
     * views directly.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.v("Play Channel", "Receieved notification about network status");
            isNetworkAvailable(context);

        }


        /**
         * Scans all networks for one in the CONNECTED state. Only a change from disconnected to
         * connected acts: it hides the no-internet panel and restarts filePath, so repeated
         * broadcasts while connected do not restart the stream. If no network is connected, the
         * flag is set false and the panel is shown.
         */
        private boolean isNetworkAvailable(Context context) {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            if(!isConnected){
                                Log.v("Play Channel Activity", "Now you are connected to Internet!");
                                isConnected = true;
                                if(noInternetDialogLinear.getVisibility() == View.VISIBLE)
                                {
                                    noInternetDialogLinear.setVisibility(View.GONE);
                                }

                                createPlayer(filePath);
                            }
                            return true;
                        }

                    }
                }
            }
            Log.v("Play Channel Activity", "You are not connected to Internet!");
            isConnected = false;
            noInternetDialogLinear.setVisibility(View.VISIBLE);

            return false;
        }
    }
}
