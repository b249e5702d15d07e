/*
 * Shows one row per ringtone entry, each row inflated from a layout and labelled with the matching
 * name. The view-type overrides give every position its own type, so a view passed back for reuse
 * only ever comes from the same position.
 */
package com.eldafen.jiomusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class homescreen_adapter extends BaseAdapter {
    Context context;
    /**
     * Only the length of ringtones is read here; it sets the row count.
     */
    Integer[] ringtones;
    /**
     * ringname must have at least as many entries as ringtones, or getView throws an index error
     * on the later rows.
     */
    String[] ringname;

    public homescreen_adapter(HomeScreen context, Integer[] ringtones, String[] ringname) {
        this.context = context;
        this.ringtones = ringtones;
        this.ringname = ringname;
    }

    @Override
    public int getItemViewType(int position) {
        // With getViewTypeCount returning the row count, the types run from 0 to count minus one,
        // one per position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getCount() {
        return ringtones.length;
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return no real item data, so callers must look rows up by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        GridHolders holder = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (vi == null) {
            vi = inflater.inflate(R.layout.homescreen_adapter, null);
            holder = new GridHolders();
            holder.tv_ha_ring = vi.findViewById(R.id.tv_ha_ring);
            // The name is set only when the view is first inflated, because a reused view was
            // built for this same position.
            holder.tv_ha_ring.setText(ringname[position]);
            vi.setTag(holder);
        } else {
            // every position has its own view type, so a recycled view already shows this row's text
            holder = (GridHolders) vi.getTag();
        }
        return vi;
    }


    private class GridHolders {
        TextView tv_ha_ring;
    }
}
