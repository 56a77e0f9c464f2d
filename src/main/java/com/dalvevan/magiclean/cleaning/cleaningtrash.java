/*
 * Shows the installed non-system apps in a list backed by customuninstall, under the title
 * "Uninstall Applications". onCreate sets up the toolbar and banner ad and starts Loadlistapp,
 * whose worker step fills CustomListViewValuesArr with getapp and whose UI step binds the ListView
 * and hides the progress bar. getapp and isSystemPackage repeat the same filtering used by the
 * booster screen.
 */
package com.dalvevan.magiclean.cleaning;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class cleaningtrash extends AppCompatActivity {
    public ListView lv;
    public ProgressBar prcess=null;

    /**
     * The home item is the toolbar's up arrow and acts like back.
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
        setContentView(R.layout.activity_cleaningtrash);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
       // Hidden by Loadlistapp.onPostExecute once the list is bound.
       prcess=(ProgressBar) findViewById(R.id.pro);
        setTitle("Uninstall Applications");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        new Loadlistapp().execute();

    }

    /**
     * Replaced by Loadlistapp with getapp's result; empty until then.
     */
    public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<>();

    class Loadlistapp extends AsyncTask<Void, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread; the list is first read in onPostExecute, after this
            // returns.
            CustomListViewValuesArr=getapp();
                return "You are at PostExecute";
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // lv is looked up only here, so it stays null until the list has loaded.
            lv = (ListView) findViewById(R.id.lv_uninstall);
            customuninstall c = new customuninstall(cleaningtrash.this, CustomListViewValuesArr);
            lv.setAdapter(c);

            prcess.setVisibility(prcess.INVISIBLE);

        }
    }

    /**
     * Loads label, package name and icon for every installed app, then keeps only those without
     * the FLAG_SYSTEM bit, in package-manager order; called off the UI thread.
     */
    public ArrayList<ListModel> getapp() {
        ListModel newInfo=null;
        ArrayList<ListModel> res = new ArrayList<>();
        PackageManager pkgmgr = getApplicationContext().getPackageManager();
        ActivityManager systemService = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ApplicationInfo> procInfos = pkgmgr.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i =0; i < procInfos.size(); i++) {
            Log.d("Running Processes","()()"+procInfos.get(i).processName);
            ApplicationInfo app = procInfos.get(i);
            newInfo = new ListModel();
            newInfo.Name = app.loadLabel(getPackageManager()).toString();
            newInfo.pk = app.packageName;
            newInfo.Icon = app.loadIcon(getPackageManager());
            if (! isSystemPackage(procInfos.get(i))) {
                res.add(newInfo);
            }
        }
        return res;
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the app's flags.
     */
    private boolean isSystemPackage(ApplicationInfo pkgInfo) {
        return ((pkgInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
    }
}
