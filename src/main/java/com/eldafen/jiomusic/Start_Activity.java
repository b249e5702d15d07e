/*
 * Inflates two buttons and gives each a click listener that starts one screen and then applies the
 * slide_in/slide_out pair. This screen is not finished, so backing out of either target returns
 * here.
 */
package com.eldafen.jiomusic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen that the splash opens: one button opens the tune list, the other the SIM gallery.
 */
public class Start_Activity extends AppCompatActivity {
    Button btn_start_ringtones, btn_start_simcards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        btn_start_ringtones = findViewById(R.id.btn_start_ringtones);
        btn_start_simcards = findViewById(R.id.btn_start_simcards);

        btn_start_ringtones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity.this, HomeScreen.class));
                // overridePendingTransition has to come right after startActivity to apply to that
                // transition, and called earlier it has no transition to change.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        btn_start_simcards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity.this, Select_Card.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }
}
