/*
 * Loads the service's sign-in page and, after every finished page load, checks the cookie store
 * for a user id and a non-empty session cookie. Once both are present, it saves the id and the
 * full cookie string and flags a fresh first load. It then adds the account row if missing and
 * replaces the task with MainActivity.
 */
package com.jalviza.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;

import common.AppPreferences;
import common.PrefKeys;

/**
 * The account service's sign-in page. When a page has finished loading with the session cookies
 * set, the signed-in account is stored and the dashboard opens.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.loginWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                readSession();
            }
        });
        webView.loadUrl(PrefKeys.SERVER + "/accounts/login/");
    }

    private void readSession() {
        String cookies = CookieManager.getInstance().getCookie(PrefKeys.SERVER);
        String userId = null;
        boolean session = false;
        // getCookie can return null; String.valueOf turns that into one token that matches neither
        // name, so nothing is stored.
        for (String cookie : String.valueOf(cookies).split(";")) {
            // Limit 2 keeps any further equals signs inside the value; for example, a=b=c gives a
            // and b=c.
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("ds_user_id")) {
                userId = pair[1];
            } else if (pair.length == 2 && pair[0].equals("sessionid") && !pair[1].isEmpty()) {
                session = true;
            }
        }
        if (userId == null || !session) {
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance(this);
        preferences.putString(PrefKeys.USER_ID, userId);
        // The whole cookie header, with every pair, is what ProfileRequester later sends.
        preferences.putString(PrefKeys.SESSION, cookies);
        // A new sign-in starts a fresh sync and a fresh first snapshot.
        preferences.putBoolean(PrefKeys.FIRST_LOAD, true);
        preferences.putString(PrefKeys.FORCE_RELOAD, "true");
        // INSERT OR IGNORE leaves an existing row for this user_id untouched, relying on that
        // column's UNIQUE constraint.
        MyApp.database.execSQL("INSERT OR IGNORE INTO accounts (user_id, first_load) VALUES(?, 'true')",
                new Object[]{userId});
        // Clearing the task also drops this page and GirisActivity from the back stack.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
