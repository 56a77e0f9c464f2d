/*
 * Adds an uninstall button to each app row; a click sends the system's delete request for the
 * package in that row.
 */
package com.dalvevan.magiclean.cleaning;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Rows of installed apps with an uninstall button, which asks the system to uninstall that app.
 */
public class customuninstall extends CustomAdapter {

    public customuninstall(Activity activity, ArrayList<ListModel> data) {
        super(activity, data, R.layout.row_uninstall);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.findViewById(R.id.bt_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DELETE takes the app as a package: URI. The listener is set again on
                // every getView, so a recycled row targets the app it now shows.
                Uri uri = Uri.parse("package:" + data.get(position).pk);
                activity.startActivity(new Intent(Intent.ACTION_DELETE, uri));
            }
        });
        return row;
    }
}
