/*
 * Runs the battery screen: a circle shows the charge percent and text views show charging state,
 * voltage and temperature. mBroadcastReceiver gets ACTION_BATTERY_CHANGED; on each delivery it
 * sets the status text, icon and voltage, and registers a one-shot receiver that reads level and
 * scale and animates the circle when the percent changed. Temperature is read once in onCreate
 * through batteryTemperature, and isPlugged and batteryTemperature both read the sticky battery
 * intent without keeping a receiver. The charger button only toggles its own label.
 */
package com.dalvevan.magiclean.cleaning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class info extends AppCompatActivity {
    public CircleDisplay mCircleDisplay=null;
    public ImageView im=null;
    public TextView tv_tem,tv_voltage,tv_status;
    public Button bt_charger;
    /**
     * Last percent drawn on the circle, starting at 0; a first reading of 0 is therefore not
     * drawn.
     */
    int phatram = 0;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A new one-shot receiver is registered on each outer delivery; it unregisters itself
            // on its first broadcast, and since the battery broadcast is sticky that comes right
            // after registering.
            BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    context.unregisterReceiver(this);
                    int rawlevel = intent.getIntExtra("level", -1);
                    int scale = intent.getIntExtra("scale", -1);
                    int level = -1;
                    // Percent = rawlevel × 100 / scale with integer division: 37 of 40 gives 92
                    // (92.5 truncated); a missing level or a scale of 0 leaves -1.
                    if (rawlevel >= 0 && scale > 0) {
                        level = (rawlevel * 100) / scale;
                    }
                    // Redraws only on a change, so repeat broadcasts don't restart the animation.
                    if (phatram != level) {
                        mCircleDisplay.showValue(level, 100f, true);

                    }
                    phatram = level;

                }
            };
            IntentFilter batteryLevelFilter = new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryLevelReceiver, batteryLevelFilter);
            int voltage = intent.getIntExtra("voltage", 0);
            double volt = voltage * 0.001;
            DecimalFormat newFormat = new DecimalFormat("#,#");
            double roundedOff = Double.valueOf(newFormat.format(volt)).doubleValue();
            // -1 when the extra is absent, matching neither plug constant.
            int chargePlug = intent.getIntExtra("plugged", -1);
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
            // isPlugged reads a fresh sticky intent instead of this one; when plugged into a
            // source other than USB or AC, such as wireless, neither branch runs and the previous
            // text and icon stay.
            if (info.isPlugged(info.this)) {
                if (usbCharge) {
                    tv_status.setText("USB Charging");
                    im.setImageResource(R.drawable.charger48);
                } else if (acCharge) {
                    tv_status.setText("Plugged Charging");
                    im.setImageResource(R.drawable.charging);
                }
            } else {
                tv_status.setText("Unplugged");
                im.setImageResource(R.drawable.unplug);
            }
            // Shows the raw millivolt value from the intent, e.g. "Voltage: 4200mV"; 0 when the
            // extra is absent.
            tv_voltage.setText("Voltage: "+voltage+"mV");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Boost Charger");
        bt_charger = (Button) findViewById(R.id.bt_start);
        bt_charger.setText("START CHARGER");
        // Flips only the label: exactly "START CHARGER" becomes "STOP ", and any other text goes
        // back to "START CHARGER".
        bt_charger.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if("START CHARGER".equals(bt_charger.getText().toString())){
                    bt_charger.setText("STOP ");
                }else{bt_charger.setText("START CHARGER");}
            }
        });
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        tv_tem=(TextView) findViewById(R.id.tv_temperature);
        tv_voltage=(TextView) findViewById(R.id.tv_vol);
        tv_status=(TextView) findViewById(R.id.tv_charger);
        mCircleDisplay = (CircleDisplay) findViewById(R.id.circle);
        im=(ImageView) findViewById(R.id.imageView2);
        // Animates over 2 s, shows whole percents and ignores touches.
        mCircleDisplay.setAnimDuration(2000);
        mCircleDisplay.setValueWidthPercent(25f);
        mCircleDisplay.setFormatDigits(0);
        mCircleDisplay.setDimAlpha(80);
        mCircleDisplay.setTouchEnabled(false);
        mCircleDisplay.setUnit("%");
        mCircleDisplay.setStepSize(1f);
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBroadcastReceiver, iFilter);

        registerReceiver(mBroadcastReceiver, iFilter);

        // Read once; the temperature isn't refreshed by later broadcasts.
        tv_tem.setText(batteryTemperature(info.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both registrations above, so a closed screen gets no more battery broadcasts.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Passing a null receiver returns the sticky battery intent without registering anything.
     * EXTRA_TEMPERATURE is in tenths of a degree, and the cast to float comes before dividing, so
     * 315 becomes 31.5; a missing extra gives 0.0.
     */
    public static String batteryTemperature(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        float temp = (float) intent.getIntExtra(
                BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        return "Temperature: " + String.valueOf(temp) + " \u00b0C";
    }
    /**
     * Reads the sticky battery intent; AC or USB count as plugged, wireless is added by the
     * version check below, and a missing extra (-1) gives false.
     */
    public static boolean isPlugged(Context context) {
        boolean isPlugged = false;
        Intent intent = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        isPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        // Android 4.2+ only
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isPlugged = isPlugged
                    || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }
        return isPlugged;
    }
}
