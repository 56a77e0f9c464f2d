/*
 * Opens the info battery screen whenever a broadcast reaches this receiver, as a new task since a
 * receiver's context is no activity.
 */
package com.dalvevan.magiclean.cleaning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BateryReceivers extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i=new Intent (context,info.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }
}
