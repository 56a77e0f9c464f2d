/*
 * Runs the home screen: two circle displays show RAM and storage use, four buttons open the
 * cleaning, booster and battery screens or a store search, and banner and interstitial ads load.
 * RAM is sampled by checkrame, whose background step getrame fills percentRam from
 * ActivityManager; its onPostExecute then updates cd and the static Ram label that boosteractivty
 * shows. A Timer starts one sample at once and then every 15 seconds, onPause adds one more, and
 * onDestroy cancels the timer. Storage figures come from memoryhelper and are read once in
 * onCreate.
 */
package com.dalvevan.magiclean.cleaning;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    Button bt_clean, bt_booster, bt_info,bt_more;
    CircleDisplay cd = null;
    File external = null;
    TextView tv_memory = null;
    /**
     * Static so boosteractivty can read the latest label, such as "75% Ram"; empty until the first
     * checkrame finishes.
     */
    public static String Ram = "";
    InterstitialAd mInterstitialAd;
    int totalSpaceMb = 0;
    String placeholders[] = null;
    ActivityManager actManager = null;
    ActivityManager.MemoryInfo memInfo = null;
    long totalMemory = 0;
    memoryhelper me = new memoryhelper();
    /**
     * Percent of RAM in use, set by getrame on a worker thread and read in
     * checkrame.onPostExecute; null until getrame first runs.
     */
    public Long percentRam;
    Timer myTimer = null;

    @Override
    public void onPause() {
        super.onPause();
        // Takes one extra RAM sample when the screen is paused, apart from the 15-second timer.
        new checkrame().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the RAM readings, so a closed or recreated screen leaves no timer behind.
        myTimer.cancel();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static long getAvailableBytes(StatFs stat) {
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }
    private void clearPreferences() {
        try {
            Runtime.getRuntime().exec("pm clear YOUR_APP_PACKAGE_GOES HERE");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh request and loads it into the single interstitial; it is called in onCreate,
     * after each close and after each button's show attempt.
     */
    private void requestNewInterstitial() {AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
            .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Once a shown ad is closed, the next one starts loading right away.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }


        });

        requestNewInterstitial();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        bt_clean = (Button) findViewById(R.id.button);
        bt_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cleaning screen starts first; the ad is shown only if one has finished
                // loading, so a tap never waits for an ad.
                startActivity(new Intent(MainActivity.this, cleaningtrash.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                requestNewInterstitial();

            }
        });
        bt_booster = (Button) findViewById(R.id.bt_booster);

        bt_info = (Button) findViewById(R.id.button3);
        bt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                requestNewInterstitial();
                Intent in=new Intent(MainActivity.this,info.class);
                startActivity(in);
            }
        });

        bt_booster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                requestNewInterstitial();
                startActivity(new Intent(MainActivity.this, boosteractivty.class));
            }
        });
        bt_more = (Button) findViewById(R.id.button2);
        bt_more.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The market scheme is handled by the store app; with no app to handle it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://search?q=pub:Example+Developer");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }

        });
        tv_memory = (TextView) findViewById(R.id.tv_me);
        // Shows memoryhelper's usage over its total external size, read once here and not
        // refreshed by the timer.
        tv_memory.setText(me.getUsage() + "/" + me.getTotalExternalMemorySize());

        // cd shows RAM in use from checkrame, and cd_storage shows me.percentme. Both are scaled
        // against 100 with a step of 0.5.
        cd = (CircleDisplay) findViewById(R.id.cc_ram);
        cd.setAnimDuration(3000);
        cd.setValueWidthPercent(20f);
        cd.setTextSize(18f);
        cd.setColor(Color.parseColor("#0066FF"));
        cd.setFormatDigits(0);
        cd.setTouchEnabled(false);
        cd.setUnit("%");
        cd.setStepSize(.5f);
        final CircleDisplay cd_storage = (CircleDisplay) findViewById(R.id.circle);
        cd_storage.setAnimDuration(3000);
        cd_storage.setValueWidthPercent(20f);
        cd_storage.setTextSize(18f);
        cd_storage.setColor(Color.parseColor("#0066FF"));
        cd_storage.setFormatDigits(0);
        cd_storage.setTouchEnabled(false);
        cd_storage.setUnit("%");
        cd_storage.setStepSize(.5f);
        // getUsage runs again right before me.percentme is read, and the storage circle animates
        // to it once; unlike RAM, it is not sampled again later.
        me.getUsage();
        cd_storage.showValue(me.percentme, 100f, true);
        myTimer = new Timer();

        // Delay 0, period 15000 ms: the first sample starts at once, then one every 15 seconds;
        // run executes on the timer's own thread, not the UI thread.
        myTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                new checkrame().execute();
            }
        }, 0, 15000);
    }

    /**
     * Computes percentRam with integer math: freem = availMem × 100 / totalMem, then 100 − freem.
     * With 4,000,000,000 bytes total and 1,030,000,000 free, freem = 25 (25.75 truncated), so
     * percentRam = 75; multiplying before dividing keeps the whole percent.
     */
    public void getrame() {
        external = Environment.getExternalStorageDirectory();
        actManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Total size of the external storage volume in decimal megabytes, e.g. 32,000,000,000
        // bytes gives 32000.
        totalSpaceMb = (int) (external.getTotalSpace() / 1000000);
        System.out.println("  aa "+totalSpaceMb);
        placeholders = new String[totalSpaceMb];
        memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        totalMemory = memInfo.totalMem;
        Long freem = (memInfo.availMem * 100) / totalMemory;
        percentRam = 100 - freem;
    }

    /**
     * doInBackground runs getrame off the UI thread and its return value is ignored; onPostExecute
     * runs on the UI thread, so only it touches Ram and cd.
     */
    private class checkrame extends AsyncTask<URL, Integer, Integer> {

        protected Integer doInBackground(URL... urls) {

            getrame();
            return 1;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        protected void onPostExecute(Integer result) {
            System.out.println(percentRam + "aaa");
            Ram = percentRam + "% Ram";
            // Animates the RAM circle to the new percent out of 100.
            cd.showValue(percentRam, 100f, true);

        }
    }
}
