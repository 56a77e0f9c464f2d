/*
 * Lists installed non-system apps and, on the boost tap, asks ActivityManager to kill each one's
 * background processes, naming each app as it goes before a toast and closing the screen.
 * Loadlistapp builds the list off the UI thread with getapp, binds it through CustomAdapter and
 * only then enables the boost button, which onCreate disables, so a tap cannot start clearapp
 * before the list exists. clearapp walks the same CustomListViewValuesArr that Loadlistapp stored.
 * The RAM label is the last value MainActivity left in its static Ram.
 */
package com.dalvevan.magiclean.cleaning;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class boosteractivty extends AppCompatActivity {
    ListView list;
    /**
     * Replaced wholesale by Loadlistapp with getapp's result and then read by the adapter and
     * clearapp; empty until loading ends.
     */
    public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<>();
    TextView tv_app = null;
    public ProgressBar pr = null;
    Button bt_boos = null;
    TextView tv_ram = null;

    /**
     * The home item is the up arrow enabled in onCreate and acts like back; other items go to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boosteractivty);
        list = (ListView) findViewById(R.id.lv_app);
        tv_app = (TextView) findViewById(R.id.tv_appname);
        pr = (ProgressBar) findViewById(R.id.progressBar);
        bt_boos = (Button) findViewById(R.id.bt_booster);
        tv_ram = (TextView) findViewById(R.id.tv_ram);
        // Shows MainActivity's last RAM label; it is empty if no sample has finished yet.
        tv_ram.setText(MainActivity.Ram);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        final ActivityManager systemService = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        bt_boos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the list and shows the progress bar while clearapp runs; the screen closes
                // when it ends, so they are never restored.
                list.setVisibility(list.INVISIBLE);
                pr.setVisibility(pr.VISIBLE);
                new clearapp().execute();

            }
        });
        new Loadlistapp().execute();
        // Runs after execute, yet before onPostExecute, which is posted to this same UI thread and
        // re-enables the button.
        bt_boos.setEnabled(false);
    }

    /**
     * True when the FLAG_SYSTEM bit is set, meaning the app is part of the system image.
     */
    private boolean isSystemPackage(ApplicationInfo pkgInfo) {
        return ((pkgInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
    }

    /**
     * Runs on Loadlistapp's worker thread: loads label, package name and icon for every installed
     * app, system ones included, and keeps only those for which isSystemPackage returns false, in
     * the order the package manager returns them.
     */
    public ArrayList<ListModel> getapp() {
        ListModel newInfo = null;
        ArrayList<ListModel> res = new ArrayList<>();
        PackageManager pkgmgr = getApplicationContext().getPackageManager();
        ActivityManager systemService = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ApplicationInfo> procInfos = pkgmgr.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < procInfos.size(); i++) {
            Log.d("Running Processes", "()()" + procInfos.get(i).processName);
            ApplicationInfo app = procInfos.get(i);
            newInfo = new ListModel();
            newInfo.Name = app.loadLabel(getPackageManager()).toString();
            newInfo.pk = app.packageName;
            newInfo.Icon = app.loadIcon(getPackageManager());
            if (!isSystemPackage(procInfos.get(i))) {
                res.add(newInfo);
            }
        }
        return res;
    }

    /**
     * Kills each listed package's background processes in list order, 100 ms apart, so 40 apps
     * take at least 4 seconds. An exception for one app is caught and the loop goes on. thutu is
     * only touched by the posted Runnables on the UI thread, which run in posting order, so the
     * names shown follow the list.
     */
    class clearapp extends AsyncTask<Void, Integer, String> {
        final ActivityManager am = (ActivityManager) getSystemService(
                ACTIVITY_SERVICE);
        int thutu = 0;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {
            for (int i = 0; i < CustomListViewValuesArr.size(); i++) {

                try {
                    // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
                    // does not touch foreground apps.
                    am.killBackgroundProcesses(CustomListViewValuesArr.get(i).pk);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_app.setText(CustomListViewValuesArr.get(thutu).Name);
                            thutu++;
                        }
                    });
                    Thread.sleep(100);
                } catch (Exception e) {

                }

            }
            return "You are at PostExecute";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(boosteractivty.this, "Done! Phone Boosted!", Toast.LENGTH_LONG).show();
            // Closing the screen returns to the one that opened it.
            boosteractivty.this.finish();

        }
    }


    /**
     * onPreExecute sets the progress bar indeterminate, doInBackground fetches the list, and
     * onPostExecute hides the bar, binds CustomAdapter and enables boosting.
     */
    class Loadlistapp extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {
            pr.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(Void... params) {
            CustomListViewValuesArr = getapp();
            return "You are at PostExecute";
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            pr.setVisibility(pr.INVISIBLE);
            CustomAdapter c = new CustomAdapter(boosteractivty.this, CustomListViewValuesArr);
            list.setAdapter(c);
            bt_boos.setEnabled(true);

        }
    }


}
