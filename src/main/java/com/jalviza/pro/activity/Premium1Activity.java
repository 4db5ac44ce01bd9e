/*
 * Shows a single-offer paywall that sells the yearly subscription and then sends the user on to
 * GirisActivity. onCreate builds a BillingManager whose listener drives the rest: loaded prices
 * pass through handlePrices and showPrice into the trial text, and finished or restored purchases
 * pass into sendPurchase. The stored texts, the visibility flags and the close-button delay all
 * come from AppPreferences. sendPurchase reports the purchase to PrefKeys.PURCHASE_URL and writes
 * IS_PREMIUM from the server's answer, and onCreate reads that same flag to skip the screen on
 * later launches.
 */
package com.jalviza.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.onesignal.OneSignal;
import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import common.AppPreferences;
import common.PrefKeys;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import billing.BillingListener;
import billing.BillingManager;
import billing.ProductDetails;
import billing.PurchaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class Premium1Activity extends AppCompatActivity {

    /**
     * Created once in onCreate; every purchase request and every price or purchase callback goes
     * through this instance.
     */
    private BillingManager billing;
    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium1);

        // Holds only the yearly SKU and fills the fourth BillingManager argument;
        // PrefKeys.SKU_YEARLY is also the key that showPrice and onPurchaseClick use.
        List<String> subsProductss = new ArrayList<>();
        subsProductss.add(PrefKeys.SKU_YEARLY);

        // Both single-item lists hold just "lifetime" and fill the second and third BillingManager
        // arguments; nothing in this class buys or prices that id.
        List<String> inAppProducts = Collections.singletonList("lifetime");
        List<String> subsProducts = Collections.singletonList("lifetime");

        analytics = FirebaseAnalytics.getInstance(this);

        billing = new BillingManager(this, subsProducts, inAppProducts, subsProductss, PrefKeys.BILLING_KEY, true);
        billing.setListener(new BillingListener() {
            @Override
            public void onPricesLoaded(Map<String, ProductDetails> prices) {
                // Prices go through the static handlePrices, which only forwards them to
                // showPrice.
                handlePrices(Premium1Activity.this, prices);
            }

            @Override
            public void onPurchaseSuccess(PurchaseResult purchase) {
                // A completed purchase is posted to the server, and the screen closes only when
                // that request answers.
                sendPurchase(purchase.getSkuId(), purchase.getPurchaseToken(), purchase.getOrderId());
            }

            @Override
            public void onPurchaseRestored(PurchaseResult purchase) {
                // Restored purchases take the same path as new ones, so a restore also posts to
                // PURCHASE_URL and sets IS_PREMIUM from the reply.
                sendPurchase(purchase.getSkuId(), purchase.getPurchaseToken(), purchase.getOrderId());
            }
        });

        /*--------------------------------------------- Settings ------------------------------------------------*/
        int countdownTime = AppPreferences.getInstance(this).getInt(PrefKeys.COUNTDOWN_MILLIS);
        // Both flags default to false, so with no stored value the trial and long texts are
        // hidden.
        boolean showTrialText = AppPreferences.getInstance(this).getBoolean(PrefKeys.SHOW_TRIAL_TEXT, false);
        boolean showLongText = AppPreferences.getInstance(this).getBoolean(PrefKeys.SHOW_LONG_TEXT, false);

        TextView trialtext = findViewById(R.id.premium7Days1);
        TextView buttontext = findViewById(R.id.premiumButton1);
        ImageView clsBtn = findViewById(R.id.premiumClose1);
        TextView longtext = findViewById(R.id.premiumLongtext1);
        RelativeLayout startbtn = findViewById(R.id.premiumLaunchBtn1);

        // The trial text set here is later overwritten by showPrice once a yearly price is known.
        buttontext.setText(AppPreferences.getInstance(this).getString(PrefKeys.BUTTON_TEXT));
        trialtext.setText(AppPreferences.getInstance(this).getString(PrefKeys.PREMIUM_TRY_TEXT));

        if (showTrialText) {
            trialtext.setVisibility(View.VISIBLE);
        } else {
            trialtext.setVisibility(View.GONE);
        }

        if (showLongText) {
            longtext.setVisibility(View.VISIBLE);
        } else {
            longtext.setVisibility(View.GONE);
        }
        /*-------------------------------------------------------------------------------------------------------------*/

        startbtn.setOnClickListener(this::onPurchaseClick);
        clsBtn.setOnClickListener(this::onCloseClick);

        // A stored delay of 0 shows the close button at once; any other value, e.g. 5000, waits
        // that many milliseconds until onFinish reveals it, and the ticks every 1000 ms do
        // nothing.
        if (countdownTime == 0) {
            clsBtn.setVisibility(View.VISIBLE);
        } else {
            new CountDownTimer(countdownTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Geri kalan zamanda bir şey yapılmaz.
                }

                public void onFinish() {
                    clsBtn.setVisibility(View.VISIBLE);
                }
            }.start();
        }

        // Checked after billing and the views are set up, because finish() only schedules the
        // close; a user who is already premium goes straight to GirisActivity.
        if (AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_PREMIUM, false)) {
            startActivity(new Intent(this, GirisActivity.class));
            finish();
        }
    }

    private static void handlePrices(Premium1Activity activity, Map<String, ProductDetails> prices) {
        // UI'yı güncelle
        activity.showPrice(prices);
    }

    private void startPurchase(String sku) {
        billing.purchase(this, sku);
    }

    /**
     * A linear search by exact key that returns the matching product's formatted price, or "" when
     * the SKU was not returned, which showPrice reads as no price.
     */
    private String getPrice(Map<String, ProductDetails> prices, String sku) {
        for (Map.Entry<String, ProductDetails> entry : prices.entrySet()) {
            if (entry.getKey().equals(sku)) {
                return entry.getValue().getFormattedPrice();
            }
        }
        return "";
    }

    /**
     * The launch button always buys the yearly subscription.
     */
    private void onPurchaseClick(View v) {
        startPurchase(PrefKeys.SKU_YEARLY);
    }

    /**
     * Closing skips the purchase and goes to GirisActivity without touching IS_PREMIUM.
     */
    private void onCloseClick(View v) {
        startActivity(new Intent(this, GirisActivity.class));
        finish();
    }

    /**
     * Looks the trial view up again; its text is updated even when SHOW_TRIAL_TEXT has hidden it.
     */
    private void showPrice(Map<String, ProductDetails> prices) {
        TextView trialText = findViewById(R.id.premium7Days1);

        String yearlyPrice = getPrice(prices, PrefKeys.SKU_YEARLY);

        if (!yearlyPrice.isEmpty()) {
            // An empty stored PREMIUM_TRY_TEXT falls back to premium_try7 formatted with the
            // price; otherwise every "%price%" is replaced, e.g. "then %price% a year" with
            // "€9.99" becomes "then €9.99 a year".
            trialText.setText(AppPreferences.getInstance(this).getString(PrefKeys.PREMIUM_TRY_TEXT).isEmpty() ? String.format(getString(R.string.premium_try7), yearlyPrice) : AppPreferences.getInstance(this).getString(PrefKeys.PREMIUM_TRY_TEXT).replace("%price%", yearlyPrice));
        }
    }

    public void sendPurchase(String sku, String token, String orderId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setUserAgent(System.getProperty("http.agent"));

        // StringEntity oluşturun
        JSONObject jsonParams = new JSONObject();
        StringEntity jsonEntity = null;
        try {
            // The user key, name and image URL are whatever AppPreferences holds, and each field
            // passes through MyApp.base64Encode before going into the JSON.
            jsonParams.put("purchasePk", MyApp.base64Encode(AppPreferences.getInstance(this).getString(PrefKeys.USER_PK)));
            jsonParams.put("purchaseUname", MyApp.base64Encode(AppPreferences.getInstance(this).getString(PrefKeys.USER_NAME)));
            jsonParams.put("purchasePiUrl", MyApp.base64Encode(AppPreferences.getInstance(this).getString(PrefKeys.PROFILE_IMAGE_URL)));
            jsonParams.put("purchaseSkuId", MyApp.base64Encode(sku));
            jsonParams.put("purchaseToken", MyApp.base64Encode(token));
            jsonParams.put("purchaseOrderId", MyApp.base64Encode(orderId));
            // The fixed tag "PremiumPage1" marks which premium screen sent the request; the other
            // screens send their own tag.
            jsonParams.put("purchasePageNum", MyApp.base64Encode("PremiumPage1"));
            jsonParams.put("authoryPackage", MyApp.base64Encode(getPackageName()));

            jsonEntity = new StringEntity(jsonParams.toString());
        } catch (JSONException | UnsupportedEncodingException e) {
            // Errors are only printed, and the request below is still sent.
            e.printStackTrace();
        }

        // The post is asynchronous, so sendPurchase returns at once and the callbacks below choose
        // the next screen.
        httpClient.post(this, PrefKeys.PURCHASE_URL, jsonEntity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure, in-app messages are resumed and IS_PREMIUM is stored as false, so
                // onCreate will show this paywall again on the next launch.
                OneSignal.pauseInAppMessages(false);
                AppPreferences.getInstance(Premium1Activity.this).putBoolean(PrefKeys.IS_PREMIUM, false);
                Intent intent = new Intent(Premium1Activity.this, GirisActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // On success, premium_success is shown, IS_PREMIUM becomes true and in-app
                // messages are paused; both outcomes end on GirisActivity.
                Toast.makeText(Premium1Activity.this, getString(R.string.premium_success), Toast.LENGTH_LONG).show();
                AppPreferences.getInstance(Premium1Activity.this).putBoolean(PrefKeys.IS_PREMIUM, true);
                OneSignal.pauseInAppMessages(true);
                Intent intent = new Intent(Premium1Activity.this, GirisActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back uses the default handling, which does not open GirisActivity as the close button
        // does.
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Zero animations make the screen appear without a transition.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
