/*
 * Reads the stored name set from preferences into set_ringname and hands it to favorite_adapter. A
 * row tap maps the position back into that set, looks the name up in HomeScreen.ringname to get
 * its index, and passes the name, raw id and index to Ringtone. The set is read again on every
 * restart, so changes made on the Ringtone screen show on return.
 */
package com.eldafen.jiomusic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the names kept in the "favorite" preferences. A tap opens that tune's Ringtone screen with
 * the extras HomeScreen sends for it.
 */
public class Favorite_Ringtone extends AppCompatActivity {
    ListView lv_fav_ringtones;
    /**
     * This is replaced on each showlist call, and the click handler copies it to a list at tap
     * time, so positions refer to the set the adapter was last given.
     */
    Set<String> set_ringname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_ringtone);

        lv_fav_ringtones = findViewById(R.id.lv_fav_ringtones);
        showlist();

        lv_fav_ringtones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Same order as favorite_adapter's rows; the index in ringname gives the raw id.
                String name = new ArrayList<String>(set_ringname).get(position);
                // indexOf gives the index into HomeScreen's arrays, where ringtone[pos] is the raw
                // resource id of the same tune as ringname[pos].
                int pos = Arrays.asList(HomeScreen.ringname).indexOf(name);
                Intent i = new Intent(Favorite_Ringtone.this, Ringtone.class);
                i.putExtra("ringname", name);
                i.putExtra("ringtone", HomeScreen.ringtone[pos]);
                i.putExtra("position", pos);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Ringtone writes a new set, so the list is read again when coming back from it.
     */
    void showlist() {
        set_ringname = getSharedPreferences("favorite", Context.MODE_PRIVATE).getStringSet("ringnames", new HashSet<String>());
        lv_fav_ringtones.setAdapter(new favorite_adapter(this, set_ringname));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showlist();
    }

    @Override
    public void onBackPressed() {
        // The reverse slide pair is set before finishing, so the screen leaves the way it came in.
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }
}
