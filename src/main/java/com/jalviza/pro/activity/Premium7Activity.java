/*
 * Shows a single-offer paywall that sells only the yearly subscription through BillingManager.
 * onCreate fills the trial label with the stored trial text, shows or hides parts of the screen
 * from stored flags and registers a listener. Once product details arrive, showPrices rewrites the
 * trial label with the yearly price. A successful or restored purchase goes to verifyPurchase,
 * which posts it to PrefKeys.PURCHASE_VERIFY_URL. Privacy and terms links open URLs held in string
 * resources, and every exit path starts GirisActivity and finishes this screen.
 */
package com.jalviza.pro.activity;

import android.content.Intent;
import android.net.Uri;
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

public class Premium7Activity extends AppCompatActivity {

    /**
     * Created in onCreate; the launch button handler uses it, so clicks depend on onCreate having
     * run first.
     */
    private BillingManager billing;
    FirebaseAnalytics analytics;

    /**
     * Listener entry point for loaded prices, and it only forwards the map to showPrices.
     */
    private void onPricesLoaded(Map<String, ProductDetails> productDetailsMap) {
        showPrices(productDetailsMap);
    }

    private void launchPurchase(String sku) {
        billing.purchase(this, sku);
    }

    /**
     * Linear scan comparing keys with equals. It returns the first match's formatted price, or an
     * empty string when the SKU is absent, and showPrices reads the empty string as "price not
     * loaded".
     */
    private String findPrice(Map<String, ProductDetails> map, String sku) {
        for (Map.Entry<String, ProductDetails> entry : map.entrySet()) {
            if (entry.getKey().equals(sku)) {
                return entry.getValue().getFormattedPrice();
            }
        }
        return "";
    }

    /**
     * This screen has no package choice, so the launch button always buys SKU_YEARLY.
     */
    private void onPurchaseClicked(View view) {
        launchPurchase(PrefKeys.SKU_YEARLY);
    }

    /**
     * Close button handler. finish() drops this screen so back from GirisActivity does not return
     * to it.
     */
    private void goToLogin(View view) {
        Intent newpage_in = new Intent(Premium7Activity.this, GirisActivity.class);
        startActivity(newpage_in);
        finish();
    }

    /**
     * Hands the privacy policy URL from resources to whatever app handles ACTION_VIEW. This
     * activity stays open underneath.
     */
    private void openPrivacy(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.privacy_policy)));
        startActivity(intent);
    }
    /**
     * Same as openPrivacy, using the terms of usage URL.
     */
    private void openTerms(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.terms_of_usage)));
        startActivity(intent);
    }

    /**
     * Runs only when the yearly price is known; otherwise the label keeps the raw stored text set
     * in onCreate. With no stored trial text, the premium_try7 resource is formatted with the
     * price. Otherwise every %price% in the stored text is replaced, so "Then %price% a year" with
     * the price €9.99 becomes "Then €9.99 a year". Only the text changes, never the visibility
     * chosen in onCreate.
     */
    private void showPrices(Map<String, ProductDetails> productDetailsMap) {
        TextView premiumTry = findViewById(R.id.premium7Days7);
        String yearlyPrice = findPrice(productDetailsMap, PrefKeys.SKU_YEARLY);
        if(!yearlyPrice.isEmpty()){
            if (AppPreferences.getInstance(Premium7Activity.this).getString(PrefKeys.KEY_TRIAL_TEXT).isEmpty()) {
                premiumTry.setText(String.format(getString(R.string.premium_try7), findPrice(productDetailsMap, PrefKeys.SKU_YEARLY)));
            } else {
                premiumTry.setText(AppPreferences.getInstance(Premium7Activity.this).getString(PrefKeys.KEY_TRIAL_TEXT).replace("%price%", findPrice(productDetailsMap, PrefKeys.SKU_YEARLY)));
            }
        }
    }

    // Reports the purchase to the server, stores the premium state and returns to GirisActivity.
    public void verifyPurchase(final String productId, String purchaseToken, String orderId) {
        // A new client per call, with the platform's http.agent property as its user agent.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        String userAgent = System.getProperty("http.agent");
        asyncHttpClient.setUserAgent(userAgent);
        StringEntity entity = null;

        try {
            // Each field, the stored user values included, is passed through MyApp.base64Encode
            // before going into the JSON body. PremiumPage7 marks this screen as the source.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("purchasePk", MyApp.base64Encode(AppPreferences.getInstance(Premium7Activity.this).getString(PrefKeys.KEY_USER_PK)));
            jsonParams.put("purchaseUname", MyApp.base64Encode(AppPreferences.getInstance(Premium7Activity.this).getString(PrefKeys.KEY_USERNAME)));
            jsonParams.put("purchasePiUrl", MyApp.base64Encode(AppPreferences.getInstance(Premium7Activity.this).getString(PrefKeys.KEY_PROFILE_PIC_URL)));
            jsonParams.put("purchaseSkuId", MyApp.base64Encode(productId));
            jsonParams.put("purchaseToken", MyApp.base64Encode(purchaseToken));
            jsonParams.put("purchaseOrderId", MyApp.base64Encode(orderId));
            jsonParams.put("purchasePageNum", MyApp.base64Encode("PremiumPage7"));
            jsonParams.put("authoryPackage", MyApp.base64Encode(getPackageName()));
            entity = new StringEntity(jsonParams.toString());
        } catch ( JSONException | UnsupportedEncodingException e) {
            // A failure here only prints the stack trace and leaves entity null; the post below
            // still runs.
            e.printStackTrace();
        }
        // Either reply sends the user on to GirisActivity and finishes this screen. The two
        // handlers differ only in the KEY_PREMIUM value written and the OneSignal in-app message
        // pause.
        asyncHttpClient.post(this, PrefKeys.PURCHASE_VERIFY_URL, entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Resumes in-app messages and writes KEY_PREMIUM false, overwriting any earlier
                // true.
                OneSignal.pauseInAppMessages(false);
                AppPreferences.getInstance(Premium7Activity.this).putBoolean(PrefKeys.KEY_PREMIUM, false);
                Intent newpage_in = new Intent(Premium7Activity.this, GirisActivity.class);
                startActivity(newpage_in);
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Toast.makeText(Premium7Activity.this, getString(R.string.premium_success), Toast.LENGTH_LONG).show();
                // With KEY_PREMIUM true, the premium check in onCreate skips this screen on later
                // visits.
                AppPreferences.getInstance(Premium7Activity.this).putBoolean(PrefKeys.KEY_PREMIUM, true);
                OneSignal.pauseInAppMessages(true);
                Intent newpage_in = new Intent(Premium7Activity.this, GirisActivity.class);
                startActivity(newpage_in);
                finish();
            }
        });
    }

    /**
     * Default back handling; unlike the close button, it does not start GirisActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium7);

        // Only the yearly SKU is queried, matching the single product this screen sells.
        List<String> subList = new ArrayList<>();
        subList.add(PrefKeys.SKU_YEARLY); // YEARLY

        // One single-entry list serves as both the permanent product list and the one-time product
        // list.
        List<String> oneTimeProductList = Collections.singletonList("lifetime");
        List<String> permenantList = Collections.singletonList("lifetime");
        analytics = FirebaseAnalytics.getInstance(this);

        billing = new BillingManager(this, permenantList, oneTimeProductList,  subList, PrefKeys.BILLING_KEY, true);
        // New and restored purchases both go through verifyPurchase, so they end in the same
        // stored state and navigation.
        billing.setListener(new BillingListener() {
            @Override
            public void onPricesLoaded(Map<String, ProductDetails> productDetailsMap) {
                Premium7Activity.this.onPricesLoaded(productDetailsMap);
            }
            @Override
            public void onPurchaseSuccess(PurchaseResult purchase) {
                verifyPurchase(purchase.getSkuId(), purchase.getPurchaseToken(), purchase.getOrderId());
            }
            @Override
            public void onPurchaseRestored(PurchaseResult purchase) {
                verifyPurchase(purchase.getSkuId(), purchase.getPurchaseToken(), purchase.getOrderId());
            }
        });

        // Delay in milliseconds before the close button shows. For example, 3000 keeps it hidden
        // until the timer's onFinish about three seconds later.
        final int closeDelayMillis = AppPreferences.getInstance(Premium7Activity.this).getInt(PrefKeys.KEY_CLOSE_DELAY);
        boolean showTrialText = AppPreferences.getInstance(Premium7Activity.this).getBoolean(PrefKeys.KEY_SHOW_TRIAL_TEXT, false);
        boolean showLongText = AppPreferences.getInstance(Premium7Activity.this).getBoolean(PrefKeys.KEY_SHOW_LONG_TEXT, false);

        TextView premiumTry = findViewById(R.id.premium7Days7);
        ImageView close = findViewById(R.id.premiumClose7);
        TextView button = findViewById(R.id.premiumButton7);
        TextView longText = findViewById(R.id.premiumLongText7);
        RelativeLayout launch = findViewById(R.id.premiumLaunchBtn7);

        button.setText(AppPreferences.getInstance(Premium7Activity.this).getString(PrefKeys.KEY_BUTTON_TEXT));
        // Shows the stored trial text as it is, placeholder included, until showPrices replaces it
        // with a priced version. showTrialText decides whether the label is shown at all.
        premiumTry.setText(AppPreferences.getInstance(Premium7Activity.this).getString(PrefKeys.KEY_TRIAL_TEXT));
        if(showTrialText){
            premiumTry.setVisibility(View.VISIBLE);
        } else{
            premiumTry.setVisibility(View.GONE);
        }
        if(showLongText){
            longText.setVisibility(View.VISIBLE);
        } else{
            longText.setVisibility(View.GONE);
        }

        launch.setOnClickListener(this::onPurchaseClicked);
        close.setOnClickListener(this::goToLogin);
        // The close button shows up only after the configured delay.
        if (closeDelayMillis == 0) {
            close.setVisibility(View.VISIBLE);
        } else {

            // The tick every second is empty; onFinish alone reveals the close button after the
            // full delay.
            new CountDownTimer(closeDelayMillis, 1000) {
                public void onTick(long millisUntilFinished) { }
                public void onFinish() {
                    close.setVisibility(View.VISIBLE);
                }
            }.start();
        }
        // Already premium: skip this screen.
        if(AppPreferences.getInstance(Premium7Activity.this).getBoolean(PrefKeys.KEY_PREMIUM, false)){
            // Runs after billing, the views and the timer are set up. finish() does not stop
            // onCreate, so the privacy and terms links below are still wired.
            Intent newpage_in = new Intent(Premium7Activity.this, GirisActivity.class);
            startActivity(newpage_in);
            finish();
        }

        // Both links are plain view clicks and leave this screen open.
        findViewById(R.id.premium7Privacy).setOnClickListener(this::openPrivacy);
        findViewById(R.id.premium7Terms).setOnClickListener(this::openTerms);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Zero for both animations turns off the window transition on every start.
        overridePendingTransition( 0, 0);
    }

}
