/*
 * Feeds a ListView from a list of ListModel entries, one row per entry. getView inflates the row
 * layout only when the list has no view to recycle, then fills its icon and label from the entry
 * at that position. Subclasses pass their own row layout through the package-private constructor
 * and reuse this filling.
 */
package com.dalvevan.magiclean.cleaning;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of installed apps, each with its icon and label.
 */
public class CustomAdapter extends BaseAdapter {
    /**
     * Package-visible so a subclass can start activities from this activity and look up entries in
     * data.
     */
    final Activity activity;
    final ArrayList<ListModel> data;
    private final int row;

    public CustomAdapter(Activity activity, ArrayList<ListModel> data) {
        this(activity, data, R.layout.row_app);
    }

    /**
     * The row layout must hold views with ids iv_icon and tv_name, because getView casts them to
     * ImageView and TextView.
     */
    CustomAdapter(Activity activity, ArrayList<ListModel> data, int row) {
        this.activity = activity;
        this.data = data;
        this.row = row;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params and leaves adding it to the ListView.
            convertView = activity.getLayoutInflater().inflate(row, parent, false);
        }
        ListModel app = data.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(app.Icon);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(app.Name);
        return convertView;
    }
}
