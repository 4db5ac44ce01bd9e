/*
 * Shows a paywall with three subscription packages and sells the chosen one through
 * BillingManager. onCreate wires the views, reads display settings from AppPreferences and
 * registers a listener. When product details arrive, their formatted prices fill the package
 * labels. When a purchase succeeds or is restored, verifyPurchase posts it to
 * PrefKeys.PURCHASE_VERIFY_URL. The last tapped package is held in selectedPackage, which the
 * select methods set and onPurchaseClicked reads to pick the SKU. Every exit path starts
 * GirisActivity and finishes this screen, whether it is the close button, either server reply or a
 * user who is already premium.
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
import androidx.core.content.res.ResourcesCompat;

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

public class Premium6Activity extends AppCompatActivity {
    /**
     * Built in onCreate, so launchPurchase depends on onCreate having run before any click reaches
     * it.
     */
    private BillingManager billing;
    /**
     * Chosen package: 1 is yearly, 2 is monthly, 3 is weekly. It starts at 1, so pressing buy
     * without touching a package buys the yearly SKU.
     */
    private int selectedPackage = 1;
    FirebaseAnalytics analytics;
    /**
     * Called from the BillingListener registered in onCreate, and it only forwards the map to
     * showPrices.
     */
    private void onPricesLoaded(Map<String, ProductDetails> productDetailsMap) {
        showPrices(productDetailsMap);
    }

    private void launchPurchase(String sku) {
        billing.purchase(this, sku);
    }
    /**
     * Walks the entries and compares keys with equals. It returns the formatted price of the first
     * match, or an empty string when the SKU is not in the map, and callers treat that empty
     * string as "no price". For example, a map holding only SKU_YEARLY gives its price for
     * SKU_YEARLY and an empty string for SKU_WEEKLY.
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
     * Maps selectedPackage to a SKU, so 2 gives SKU_MONTHLY and 3 gives SKU_WEEKLY. Any value
     * outside 1 to 3 returns before launchPurchase, and then no purchase flow starts.
     */
    private void onPurchaseClicked(View view) {
        String selected;
        switch(selectedPackage) {
            case 1:
                selected = PrefKeys.SKU_YEARLY;
                break;
            case 2:
                selected = PrefKeys.SKU_MONTHLY;
                break;
            case 3:
                selected = PrefKeys.SKU_WEEKLY;
                break;
            default:
                return;
        }
        launchPurchase(selected);
    }
    /**
     * Close button handler. finish() removes this screen, so going back from GirisActivity does
     * not land here again.
     */
    private void goToLogin(View view) {
        Intent newpage_in = new Intent(Premium6Activity.this, GirisActivity.class);
        startActivity(newpage_in);
        finish();
    }
    /**
     * Each select method stores its package number, gives the tapped layout the active background
     * and gives the other two the passive one. This keeps exactly one package looking selected,
     * and it always matches selectedPackage.
     */
    private void selectYearly(RelativeLayout yearly, RelativeLayout monthly, RelativeLayout weekly, View view) {
        selectedPackage = 1;
        yearly.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_active_pre6, null) );
        monthly.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre6, null) );
        weekly.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre6, null) );
    }
    private void selectMonthly(RelativeLayout yearly, RelativeLayout monthly, RelativeLayout weekly, View view) {
        selectedPackage = 2;
        yearly.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre6, null) );
        monthly.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_active_pre6, null) );
        weekly.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre6, null) );
    }
    private void selectWeekly(RelativeLayout yearly, RelativeLayout monthly, RelativeLayout weekly, View view) {
        selectedPackage = 3;
        yearly.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre6, null) );
        monthly.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre6, null) );
        weekly.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_active_pre6, null) );
    }
    /**
     * The yearly price is the gate: if it is missing, nothing is updated and the labels keep their
     * layout text. Once it is present, the monthly and weekly labels are filled too, each with an
     * empty string when its own SKU is absent from the map.
     */
    private void showPrices(Map<String, ProductDetails> productDetailsMap) {
        String yearlyPrice = findPrice(productDetailsMap, PrefKeys.SKU_YEARLY);
        if(!yearlyPrice.isEmpty()){
            TextView premiumPrice6Yearly = findViewById(R.id.premiumPrice6Yearly);
            TextView premiumPrice6Monthly = findViewById(R.id.premiumPrice6Mouthly);
            TextView premiumPrice6Weekly = findViewById(R.id.premiumPrice6Weekly);

            // Repeats the lookup already held in yearlyPrice, and gives the same string.
            String premium6Yearly = findPrice(productDetailsMap, PrefKeys.SKU_YEARLY);
            String premium6Monthly = findPrice(productDetailsMap, PrefKeys.SKU_MONTHLY);
            String premium6Weekly = findPrice(productDetailsMap, PrefKeys.SKU_WEEKLY);

            premiumPrice6Yearly.setText(premium6Yearly);
            premiumPrice6Monthly.setText(premium6Monthly);
            premiumPrice6Weekly.setText(premium6Weekly);
        }
    }
    // Reports the purchase to the server, stores the premium state and returns to GirisActivity.
    public void verifyPurchase(final String productId, String purchaseToken, String orderId) {
        // A new client is made on every call, and its user agent is the platform's http.agent
        // system property.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        String useragent = System.getProperty("http.agent");
        asyncHttpClient.setUserAgent(useragent);
        StringEntity entity = null;

        try {
            // Every value, including the stored user fields and the fixed page tag, goes through
            // MyApp.base64Encode before it is put in the JSON body. The tag PremiumPage6 is the
            // only field that differs from the Premium7 and Premium8 screens.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("purchasePk", MyApp.base64Encode(AppPreferences.getInstance(Premium6Activity.this).getString(PrefKeys.KEY_USER_PK)));
            jsonParams.put("purchaseUname", MyApp.base64Encode(AppPreferences.getInstance(Premium6Activity.this).getString(PrefKeys.KEY_USERNAME)));
            jsonParams.put("purchasePiUrl", MyApp.base64Encode(AppPreferences.getInstance(Premium6Activity.this).getString(PrefKeys.KEY_PROFILE_PIC_URL)));
            jsonParams.put("purchaseSkuId", MyApp.base64Encode(productId));
            jsonParams.put("purchaseToken", MyApp.base64Encode(purchaseToken));
            jsonParams.put("purchaseOrderId", MyApp.base64Encode(orderId));
            jsonParams.put("purchasePageNum", MyApp.base64Encode("PremiumPage6"));
            jsonParams.put("authoryPackage", MyApp.base64Encode(getPackageName()));
            entity = new StringEntity(jsonParams.toString());
        } catch ( JSONException | UnsupportedEncodingException e) {
            // If building the body throws, the stack trace is printed, entity stays null and the
            // post below still runs.
            e.printStackTrace();
        }
        // Both handlers end by starting GirisActivity and finishing, so the user leaves this
        // screen whatever the server answers. Only the stored KEY_PREMIUM flag and the OneSignal
        // in-app message pause differ between them.
        asyncHttpClient.post(this, PrefKeys.PURCHASE_VERIFY_URL, entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure, OneSignal in-app messages are resumed and KEY_PREMIUM is written
                // false, which clears any earlier premium state.
                OneSignal.pauseInAppMessages(false);
                AppPreferences.getInstance(Premium6Activity.this).putBoolean(PrefKeys.KEY_PREMIUM, false);
                Intent newpage_in = new Intent(Premium6Activity.this, GirisActivity.class);
                startActivity(newpage_in);
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Toast.makeText(Premium6Activity.this, getString(R.string.premium_success), Toast.LENGTH_LONG).show();
                // Storing true makes the premium check in onCreate send later visits of this
                // screen straight on to GirisActivity. In-app messages are then paused.
                AppPreferences.getInstance(Premium6Activity.this).putBoolean(PrefKeys.KEY_PREMIUM, true);
                OneSignal.pauseInAppMessages(true);
                Intent newpage_in = new Intent(Premium6Activity.this, GirisActivity.class);
                startActivity(newpage_in);
                finish();
            }
        });
    }
    /**
     * Keeps the default back handling, which does not start GirisActivity the way the close button
     * does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every findViewById below, or those lookups find no
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium6);

        // Subscription SKUs to query. Their order here does not affect display, because findPrice
        // looks prices up by key.
        List<String> subList = new ArrayList<>();
        subList.add(PrefKeys.SKU_YEARLY); // YEARLY
        subList.add(PrefKeys.SKU_WEEKLY); // WEEKLY
        subList.add(PrefKeys.SKU_MONTHLY); // MONTHLY

        // The same single-entry list is passed as both the permanent product list and the one-time
        // product list.
        List<String> oneTimeProductList = Collections.singletonList("lifetime");
        List<String> permenantList = Collections.singletonList("lifetime");
        analytics = FirebaseAnalytics.getInstance(this);

        billing = new BillingManager(this, permenantList, oneTimeProductList,  subList, PrefKeys.BILLING_KEY, true);
        // A restored purchase goes through the same server call as a new one, so both end in the
        // same stored state and the same navigation.
        billing.setListener(new BillingListener() {
            @Override
            public void onPricesLoaded(Map<String, ProductDetails> productDetailsMap) {
                Premium6Activity.this.onPricesLoaded(productDetailsMap);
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

        // Delay in milliseconds before the close button appears. For example, 5000 keeps it hidden
        // until the timer below finishes about five seconds later.
        final int closeDelayMillis = AppPreferences.getInstance(Premium6Activity.this).getInt(PrefKeys.KEY_CLOSE_DELAY);
        boolean showLongText = AppPreferences.getInstance(Premium6Activity.this).getBoolean(PrefKeys.KEY_SHOW_LONG_TEXT, false);

        TextView button = findViewById(R.id.premiumButton6);
        ImageView close = findViewById(R.id.premiumClose6);
        TextView longText = findViewById(R.id.premiumLongText6);
        RelativeLayout launch = findViewById(R.id.premiumLaunchBtn6);
        RelativeLayout yearly = findViewById(R.id.premium6Package1);
        RelativeLayout monthly = findViewById(R.id.premium6Package2);
        RelativeLayout weekly = findViewById(R.id.premium6Package3);

        // The button label and the long-text visibility come from stored settings rather than from
        // the layout.
        button.setText(AppPreferences.getInstance(Premium6Activity.this).getString(PrefKeys.KEY_BUTTON_TEXT));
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
            // The one-second tick does nothing. Only onFinish matters, and it makes the close
            // button visible once the whole delay has passed.
            new CountDownTimer(closeDelayMillis, 1000) {
                public void onTick(long millisUntilFinished) { }
                public void onFinish() {
                    close.setVisibility(View.VISIBLE);
                }
            }.start();
        }
        // Already premium: skip this screen.
        if(AppPreferences.getInstance(Premium6Activity.this).getBoolean(PrefKeys.KEY_PREMIUM, false)){
            // This check runs after billing, the views and the timer are set up, so those steps
            // still happen for a premium user. finish() does not end onCreate, so the package
            // listeners below are also attached.
            Intent newpage_in = new Intent(Premium6Activity.this, GirisActivity.class);
            startActivity(newpage_in);
            finish();
        }

        // Package clicks only change the selection; the purchase itself starts from the launch
        // button.
        yearly.setOnClickListener(v -> {
            selectYearly(yearly, monthly, weekly, v);
        });
        monthly.setOnClickListener(v -> {
            selectMonthly(yearly, monthly, weekly, v);
        });
        weekly.setOnClickListener(v -> {
            selectWeekly(yearly, monthly, weekly, v);
        });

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
        // Passing 0 for both animations turns off the window transition each time the activity
        // starts.
        overridePendingTransition( 0, 0);
    }

}
