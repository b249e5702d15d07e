/*
 * Lists favourite tune names as one text row per set entry for the favourites screen. getView
 * copies the set into a list on every call and reads position i from it. This relies on the set
 * keeping the same iteration order between calls while it is unchanged.
 */
package com.eldafen.jiomusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class favorite_adapter extends BaseAdapter {

    Context context;

    Set<String> set_ringname = new HashSet<>();

    /**
     * Keeps the caller's set object itself, so getCount and the rows reflect later changes to that
     * set when the list redraws.
     */
    public favorite_adapter(Favorite_Ringtone favorite_ringtone, Set<String> set_ringname) {
        this.context = favorite_ringtone;
        this.set_ringname = set_ringname;
    }

    @Override
    public int getCount() {
        return set_ringname.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.favorite_adapter, null);
        TextView tv_ring = rowView.findViewById(R.id.tv_fav_ring);
        // The copy is rebuilt for each row, so drawing n rows performs n copies of the set.
        List<String> list = new ArrayList<String>(set_ringname);
        tv_ring.setText(list.get(i));
        return rowView;
    }
}
