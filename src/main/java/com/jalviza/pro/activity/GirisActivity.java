/*
 * Routes at launch by whether a session cookie is stored. With one, it opens MainActivity and
 * finishes itself; without one, it shows the sign-in layout, whose button opens WebViewActivity.
 */
package com.jalviza.pro.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalviza.pro.R;

import common.AppPreferences;
import common.PrefKeys;

/** Sign-in entry: a signed-in account goes straight to the dashboard, others sign in on the web page. */
public class GirisActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty stored value counts as signed out: unset keys read empty, and clearSession
        // stores an empty value.
        if (!AppPreferences.getInstance(this).getString(PrefKeys.SESSION).isEmpty()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // The return keeps setContentView from running on an activity that is already
            // finishing.
            return;
        }
        setContentView(R.layout.activity_giris);
        findViewById(R.id.girisLogin).setOnClickListener(v -> startActivity(new Intent(this, WebViewActivity.class)));
    }
}
