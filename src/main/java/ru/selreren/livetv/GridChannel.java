/*
 * Shows the downloaded channels as a grid and opens VerboseChannel with the chosen channel's
 * stream links, with analytics and ads around it. onCreate logs a screen view, and addData parses
 * the channel JSON bytes from the intent and builds a grid of 4 or 6 columns by orientation.
 * onCreate then sets up an interstitial. Onselect maps a tap back to a channel, and
 * onActivityResult decides on each return whether to show the interstitial. A SharedPreferences
 * start time, stored in seconds, lets isShowAd and isShowAdTime schedule a separate full-screen Ad
 * activity.
 */
package ru.selreren.livetv;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class GridChannel extends AppCompatActivity implements ChannelAdapterRV.OnSelectChannelListner {
    /**
     * Intent extra key under which the launching screen must put the channel JSON bytes that
     * addData reads.
     */
    public static final String AGR_DATA_CHANNEL = "";
    private RecyclerView channel;
    private GridLayoutManager mLayoutManager;
    private ChannelAdapterRV adapter;
    private ChannelModel data;
    Tracker tracker;


    Toolbar toolbar;

    InterstitialAd mInterstitialAd;
    /**
     * Counts returns from VerboseChannel since the last interstitial was shown; 0 means none has
     * been shown yet.
     */
    int indexResume = 0;

    /**
     * Orientation captured once in addData; the adapter and Onselect both use it to place and skip
     * the ad row, so they stay in step.
     */
    int display_mode;
    private int numberColum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_layout);
        // Get tracker.
        tracker =
                ((GoogleAnalyticsApp)getApplication()).getTracker(
                        GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        // Set screen name.
        tracker.setScreenName("GridChannel");

        // Send a screen view.
        tracker.send(new HitBuilders.AppViewBuilder().build());


        toolbar = findViewById(R.id.toolbar_channel);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        toolbar.setLogo(R.mipmap.ic_launcher);
        channel = findViewById(R.id.table_channel);
        addData();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_full_screen));
        // Only onAdClosed adds behaviour: it loads the next interstitial at once so that one is
        // ready for a later return. The other overrides just defer to the base class.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });


        // Preloading here lets the first return in onActivityResult find an ad already loaded.
        requestNewInterstitial();
        if (isShowAd()) startActivity(new Intent(this, Ad.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this screen comes back after being stopped, such as after
        // VerboseChannel closes. It shows Ad again only once a full day has passed since the
        // stored time.
        if (isShowAdTime()) startActivity(new Intent(this, Ad.class));
    }

    private void addData() {
        // The launching intent must carry this extra, since the stream is built directly over the
        // array.
        byte bytes[] = getIntent().getByteArrayExtra(AGR_DATA_CHANNEL);
        ByteArrayInputStream byteis = new ByteArrayInputStream(bytes);
        Reader reader = new InputStreamReader(byteis);
        Gson gson = new Gson();
        // Gson maps the JSON onto ChannelModel; data.channels is the list that both the adapter
        // and Onselect index into.
        data = gson.fromJson(reader, ChannelModel.class);

        channel.setHasFixedSize(true);


        display_mode = getResources().getConfiguration().orientation;
        if (display_mode == Configuration.ORIENTATION_PORTRAIT ) {
            numberColum = 4;
        }else {
            numberColum = 6;
        }
        mLayoutManager = new GridLayoutManager(this,numberColum);
        channel.setLayoutManager(mLayoutManager);
        adapter = new ChannelAdapterRV(this, data.channels,this,display_mode);
        assDataView();

    }

    private void assDataView() {
        channel.setAdapter(adapter);
        // Channel cells take one column and the ad row takes all numberColum, so the ad always
        // sits alone on a full row. In portrait, positions 0 to 3 fill the first row and the ad at
        // position 4 fills the second.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

            @Override
            public int getSpanSize (int position){
                switch(adapter.getItemViewType(position)){
                    case ChannelAdapterRV.TYPE_ITEM:
                        return 1;
                    case ChannelAdapterRV.TYPE_AD:
                        return numberColum;
                    default:
                        return -1;
                }
            }
        });

    }

    @Override
    protected void onStart() {
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void Onselect(int index) {
        // Skip the ad row when mapping the adapter position to a channel.
        if (display_mode == Configuration.ORIENTATION_PORTRAIT && index>4) index--;
        if (display_mode == Configuration.ORIENTATION_LANDSCAPE && index>6) index--;

        // Connectivity is checked before anything is logged or launched; without it only a notice
        // dialog appears.
        CheckInthernet checkInthernet = new CheckInthernet(getApplicationContext());
        if(checkInthernet.isConnectingToInternet()) {
            // The event label is the chosen channel's name, sent only for selections that go on to
            // open the channel.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("name_channel")
                    .setAction("select_on_android")
                    .setLabel(this.data.channels.get(index).name)
                    .build());
            Intent intent = new Intent(this, VerboseChannel.class);
            intent.putExtra("content_link",data.channels.get(index).stream);
            // The stream array extra is added only when present, so the receiver can tell from the
            // extra's absence that there is no array.
            if (data.channels.get(index).stream_array != null) intent.putExtra("content_link_array",data.channels.get(index).stream_array);
            startActivityForResult(intent,1);
        }else {
            openNotInternetDialog();
        }
    }

    // The interstitial is shown on the first return and later only after a few returns with RESULT_OK.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Trace: the first return shows a loaded ad and sets the counter to 1, and the next two
        // returns raise it to 2 and then 3. The following return with RESULT_OK shows the ad again
        // and resets the counter to 1. A non-OK return at 3 or more only keeps counting.
        if(indexResume == 0 || (indexResume >= 3 && resultCode == RESULT_OK))  {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                indexResume = 1;
            }else {
                // With no ad ready the counter is left unchanged, so the next return tries again.
                requestNewInterstitial();
            }
        }else incrementIndexResume(true);
        }


    private void incrementIndexResume(boolean toPlus){
        if(toPlus) indexResume++;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    private void openNotInternetDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);

        dialog.setTitle(getString(R.string.title_internet));
        dialog.setMessage(R.string.description_internet);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The about link opens in an external viewer; the item is still passed to the base class,
        // and its result is returned.
        if(item.getItemId() == R.id.link_about_us) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.channels-site.example/contacts/"));
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decides at creation whether to open Ad and stores that decision. The first run saves the
     * current time in seconds and shows nothing. Later, once 60*60*24 = 86400 seconds have passed
     * since the stored time, the time is reset and Ad shows; otherwise Ad shows only while the
     * showing flag is false, and the flag is then set. Nothing in this class sets the flag back to
     * false.
     */
    private boolean isShowAd() {

        SharedPreferences mSettings;
        mSettings = getSharedPreferences(Util.APP_PREFERENCES, Context.MODE_PRIVATE);
        long lastTimeStart = mSettings.getLong(Util.APP_PREFERENCES_LAST_TIME_START, System.currentTimeMillis());
        boolean firstStart = mSettings.getBoolean(Util.APP_PREFERENCES_FIRS_START, true);
        boolean isadTodayIsShowing = mSettings.getBoolean(Util.APP_PREFERENCES_AD_TODAY_ISSHOWING, false);

        SharedPreferences.Editor editor = mSettings.edit();
        if(firstStart) {
           editor.putBoolean(Util.APP_PREFERENCES_FIRS_START, false);
            editor.putLong(Util.APP_PREFERENCES_LAST_TIME_START, System.currentTimeMillis()/1000);
            editor.apply();
            return false;
        }else if (System.currentTimeMillis()/1000 - lastTimeStart >= 60*60*24){
            editor.putLong(Util.APP_PREFERENCES_LAST_TIME_START, System.currentTimeMillis()/1000);
            editor.putBoolean(Util.APP_PREFERENCES_AD_TODAY_ISSHOWING, true);
            editor.apply();
            return  true;
        }else if (!isadTodayIsShowing && !firstStart){
            editor.putBoolean(Util.APP_PREFERENCES_AD_TODAY_ISSHOWING, true);
            editor.apply();
            return true;
        }else return false;
    }

    /**
     * Restart-time check: shows Ad only when 86400 seconds have passed since the stored start
     * time. It then moves that time to now and sets the showing flag, so the next day is counted
     * from this showing.
     */
    private boolean isShowAdTime() {

        SharedPreferences mSettings;
        mSettings = getSharedPreferences(Util.APP_PREFERENCES, Context.MODE_PRIVATE);
        long lastTimeStart = mSettings.getLong(Util.APP_PREFERENCES_LAST_TIME_START, System.currentTimeMillis());


        SharedPreferences.Editor editor = mSettings.edit();
        if (System.currentTimeMillis()/1000 - lastTimeStart >= 60*60*24){
            editor.putLong(Util.APP_PREFERENCES_LAST_TIME_START, System.currentTimeMillis()/1000);
            editor.putBoolean(Util.APP_PREFERENCES_AD_TODAY_ISSHOWING, true);
            editor.apply();
            return  true;
        }else return false;
    }


}
