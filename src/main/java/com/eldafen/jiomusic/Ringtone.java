/*
 * Reads the tune's name and raw id from the intent once, then wires three buttons. Play toggles
 * the single MediaPlayer held in player, set copies the raw bytes to a file and registers it as
 * the default ringtone, and the heart flips the name's membership in the "favorite" set and
 * redraws itself through showfav. stop is the one place the player is released, and it runs on a
 * second tap, on playback completion and in onPause.
 */
package com.eldafen.jiomusic;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * One tune, from the extras ringname and ringtone (its raw id): plays and stops it, sets it as the
 * phone's ringtone, and adds it to or removes it from the "favorite" set that HomeScreen reads.
 */
public class Ringtone extends AppCompatActivity {
    TextView tv_ring_name;
    Button btn_ring_play, btn_ring_set, btn_ring_fav;
    String name;
    int ringtone;
    /**
     * This is null whenever nothing is playing, and the play button uses that null test to choose
     * between starting and stopping.
     */
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);

        name = getIntent().getStringExtra("ringname");
        ringtone = getIntent().getIntExtra("ringtone", 0);

        tv_ring_name = findViewById(R.id.tv_ring_name);
        btn_ring_play = findViewById(R.id.btn_ring_play);
        btn_ring_set = findViewById(R.id.btn_ring_set);
        btn_ring_fav = findViewById(R.id.btn_ring_fav);

        tv_ring_name.setText(name);
        showfav();

        btn_ring_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    player = MediaPlayer.create(Ringtone.this, ringtone);
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Reaching the end also releases the player, so the next tap starts
                            // the tune again instead of stopping it.
                            stop();
                        }
                    });
                    player.start();
                } else {
                    stop();
                }
            }
        });

        btn_ring_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setringtone();
            }
        });

        btn_ring_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new set is written: the one getStringSet returns must not be changed.
                SharedPreferences spu = getSharedPreferences("favorite", Context.MODE_PRIVATE);
                Set<String> set_ringname = new HashSet<>(spu.getStringSet("ringnames", new HashSet<String>()));
                // remove returns false only when the name was absent, so one call both tests and
                // removes, and an absent name is added instead, which makes each tap a toggle.
                if (!set_ringname.remove(name)) {
                    set_ringname.add(name);
                }
                // apply updates the in-memory preferences at once, so showfav below already reads
                // the new set even though the disk write finishes later.
                spu.edit().putStringSet("ringnames", set_ringname).apply();
                showfav();
            }
        });
    }

    /**
     * Picks the heart drawable by whether the stored set holds this name. It runs after creation
     * and after each toggle, so the button follows the preferences.
     */
    void showfav() {
        Set<String> set_ringname = getSharedPreferences("favorite", Context.MODE_PRIVATE).getStringSet("ringnames", new HashSet<String>());
        if (set_ringname.contains(name)) {
            btn_ring_fav.setBackground(getResources().getDrawable(R.drawable.heartfill));
        } else {
            btn_ring_fav.setBackground(getResources().getDrawable(R.drawable.heartblank));
        }
    }

    /**
     * This does nothing when player is null, so the completion callback, a second tap and onPause
     * can call it in any order.
     */
    void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Copies the tune into the ringtones folder on external storage (what WRITE_EXTERNAL_STORAGE is
     * asked for) and makes it the default ringtone (what WRITE_SETTINGS is asked for).
     */
    void setringtone() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_RINGTONES);
        // The file name is the display name plus .wav, so setting the same tune again overwrites
        // its earlier copy.
        File file = new File(dir, name + ".wav");
        dir.mkdirs();
        try (InputStream in = getResources().openRawResource(ringtone);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1, writing only the n bytes read, since
            // the last chunk can be shorter than the buffer.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Toast.makeText(this, "Could not store " + name, Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must match the provider declared for this app, and the file must lie under
        // a path that provider shares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(this, name + " set as ringtone", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stop();
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }
}
