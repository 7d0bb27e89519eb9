/*
 * Supplies CountrycodeActivity.CountryItem entries to a list, one row from R.layout.listitem per
 * item, showing its name and flag. Rows are recycled: a newly inflated row keeps its two child
 * views in a ViewHolder stored as its tag, and every later getView for that row rebinds text and
 * image through the tag.
 */
package com.valrelin.godlivewallpaper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<CountrycodeActivity.CountryItem> {
    private final Activity activity;
    private final List<CountrycodeActivity.CountryItem> items;

    static class ViewHolder {
        protected TextView name;
        protected ImageView flag;
    }

    public CountryAdapter(Activity activity, List<CountrycodeActivity.CountryItem> items) {
        super(activity, R.layout.listitem, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // A null convertView means there is no row to reuse, so one is inflated and its two
        // lookups are cached once.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.listitem, null);
            ViewHolder holder = new ViewHolder();
            holder.name = view.findViewById(R.id.name);
            holder.flag = view.findViewById(R.id.flag);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        // Read from the tag in both branches, so a recycled row skips findViewById entirely.
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.name.setText(items.get(position).getName());
        holder.flag.setImageDrawable(items.get(position).getFlag());

        return view;
    }
}
