/*
 * Shows a three-tier subscription paywall, starts a store purchase for the highlighted tier, and
 * reports completed or restored purchases to a verification endpoint. onCreate builds the
 * BillingManager and its listener, wires the package tiles and buttons, and leaves at once for
 * GirisActivity when IS_PREMIUM is already set. Tile clicks only record selectedPackage and swap
 * backgrounds, and the launch button reads that field to pick the SKU. Prices arrive
 * asynchronously through onPricesLoaded into updatePrices. Purchase results flow through
 * verifyPurchase, whose JSON-object reply, success or failure, sets IS_PREMIUM and ends this
 * screen.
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

public class Premium4Activity extends AppCompatActivity {

    /**
     * Assigned in onCreate before any click listener is attached, so startPurchase can rely on it
     * being set.
     */
    private BillingManager billing;
    FirebaseAnalytics analytics;
    /**
     * Chosen tier as read by onPurchaseClick: 1 yearly, 2 monthly, 3 weekly. It starts at 1, so
     * tapping the launch button before any tile buys the yearly SKU.
     */
    private int selectedPackage = 1;

    private void startPurchase(String skuId) {
        billing.purchase(this, skuId);
    }

    /**
     * Scans every entry for a key equal to skuId and returns its formatted price. It returns an
     * empty string when the SKU is not among the loaded prices, which updatePrices takes to mean
     * the label should be left alone.
     */
    private String getPriceText(Map<String, ProductDetails> prices, String skuId) {
        for (Map.Entry<String, ProductDetails> entry : prices.entrySet()) {
            if (entry.getKey().equals(skuId)) {
                return entry.getValue().getFormattedPrice();
            }
        }
        return "";
    }

    private void onPurchaseClick(View v) {
        String selectedSku;

        // Only the three tile handlers and the initial value set the field, so it holds 1, 2 or 3.
        // Any other value would return without starting a purchase.
        if (selectedPackage == 1) {
            selectedSku = PrefKeys.SKU_YEARLY;
        } else if (selectedPackage == 2) {
            selectedSku = PrefKeys.SKU_MONTHLY;
        } else if (selectedPackage == 3) {
            selectedSku = PrefKeys.SKU_WEEKLY;
        } else {
            return;
        }

        startPurchase(selectedSku);
    }

    private void onCloseClick(View v) {
        // Closing moves forward to GirisActivity rather than back, and finish ends this paywall so
        // back navigation from there does not return to it.
        startActivity(new Intent(Premium4Activity.this, GirisActivity.class));
        finish();
    }

    /**
     * Exactly one tile gets the active background and the other two get the passive one, so the
     * highlight always matches selectedPackage.
     */
    private void selectPackageOne(RelativeLayout packageOne, RelativeLayout packageTwo, RelativeLayout packageThree, View view) {
        selectedPackage = 1;
        packageOne.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_active_pre4, null));
        packageTwo.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre4, null));
        packageThree.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre4, null));
    }

    private void selectPackageTwo(RelativeLayout packageOne, RelativeLayout packageTwo, RelativeLayout packageThree, View view) {
        selectedPackage = 2;
        packageOne.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre4, null));
        packageTwo.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_active_pre4, null));
        packageThree.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre4, null));
    }

    private void selectPackageThree(RelativeLayout packageOne, RelativeLayout packageTwo, RelativeLayout packageThree, View view) {
        selectedPackage = 3;
        packageOne.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre4, null));
        packageTwo.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre4, null));
        packageThree.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_active_pre4, null));
    }

    /**
     * The labels are looked up on every call, and each SKU's price is fetched twice: once for the
     * emptiness check and once for the text. For example, if only the yearly and weekly prices
     * came back, the monthly label keeps its current text.
     */
    private void updatePrices(Map<String, ProductDetails> prices) {
        TextView premiumPrice4Yearly = findViewById(R.id.premiumPrice4Yearly);
        TextView premiumPrice4Monthly = findViewById(R.id.premiumPrice4Mouthly);
        TextView premiumPrice4Weekly = findViewById(R.id.premiumPrice4Weekly);

        if (!getPriceText(prices, PrefKeys.SKU_YEARLY).isEmpty()) {
            premiumPrice4Yearly.setText(getPriceText(prices, PrefKeys.SKU_YEARLY));
        }

        if (!getPriceText(prices, PrefKeys.SKU_MONTHLY).isEmpty()) {
            premiumPrice4Monthly.setText(getPriceText(prices, PrefKeys.SKU_MONTHLY));
        }

        if (!getPriceText(prices, PrefKeys.SKU_WEEKLY).isEmpty()) {
            premiumPrice4Weekly.setText(getPriceText(prices, PrefKeys.SKU_WEEKLY));
        }
    }

    /**
     * Sends the purchase details, with the stored user fields, to PURCHASE_VERIFY_URL, and lets
     * the server reply decide the premium flag. It is reached from both onPurchaseSuccess and
     * onPurchaseRestored.
     */
    public void verifyPurchase(String skuId, String purchaseToken, String orderId) {
        AsyncHttpClient client = new AsyncHttpClient();

        client.setUserAgent(System.getProperty("http.agent"));

        JSONObject params = new JSONObject();

        StringEntity entity = null;

        try {
            // Every value, including the fixed page tag and the package name, passes through
            // MyApp.base64Encode before it goes into the JSON body.
            params.put("purchasePk", MyApp.base64Encode(AppPreferences.getInstance(this).getString(PrefKeys.USER_PK)));
            params.put("purchaseUname", MyApp.base64Encode(AppPreferences.getInstance(this).getString(PrefKeys.USERNAME)));
            params.put("purchasePiUrl", MyApp.base64Encode(AppPreferences.getInstance(this).getString(PrefKeys.PROFILE_PIC_URL)));
            params.put("purchaseSkuId", MyApp.base64Encode(skuId));
            params.put("purchaseToken", MyApp.base64Encode(purchaseToken));
            params.put("purchaseOrderId", MyApp.base64Encode(orderId));
            // Tells the server which paywall screen produced the purchase; Premium5Activity sends
            // its own tag here.
            params.put("purchasePageNum", MyApp.base64Encode("PremiumPage4"));
            params.put("authoryPackage", MyApp.base64Encode(getPackageName()));

            // On JSONException or UnsupportedEncodingException the stack trace is printed, and
            // entity is still null when the post below is made.
            entity = new StringEntity(params.toString());
        } catch (JSONException | UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // The post is asynchronous, so onCreate-time code is long finished when these callbacks
        // run. The body is sent with an application/json content type.
        client.post(this, PrefKeys.PURCHASE_VERIFY_URL, entity, "application/json", new JsonHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Toast.makeText(Premium4Activity.this, getString(R.string.premium_success), Toast.LENGTH_LONG).show();

                // Persisting the flag makes onCreate of this screen skip straight to GirisActivity
                // on later visits.
                AppPreferences.getInstance(Premium4Activity.this).putBoolean(PrefKeys.IS_PREMIUM, true);

                // In-app messages are paused once the user is premium and resumed in onFailure.
                OneSignal.pauseInAppMessages(true);

                Intent intent = new Intent(Premium4Activity.this, GirisActivity.class);
                startActivity(intent);
                finish();
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                OneSignal.pauseInAppMessages(false);

                // A failed verification clears the flag even if it was true before, and the user
                // is still sent on to GirisActivity.
                AppPreferences.getInstance(Premium4Activity.this).putBoolean(PrefKeys.IS_PREMIUM, false);

                Intent intent = new Intent(Premium4Activity.this, GirisActivity.class);
                startActivity(intent);
                finish();
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium4);

        // These are the subscription, in-app and consumable ID lists for BillingManager.
        // "lifetime" is listed both as a product and as a consumable.
        List<String> subsIds = new ArrayList<String>();
        subsIds.add(PrefKeys.SKU_YEARLY); // yearly
        subsIds.add(PrefKeys.SKU_WEEKLY); // weekly
        subsIds.add(PrefKeys.SKU_MONTHLY); // monthly

        List<String> productIds = Collections.singletonList("lifetime");

        List<String> consumableIds = Collections.singletonList("lifetime");

        analytics = FirebaseAnalytics.getInstance(this);

        billing = new BillingManager(this, consumableIds, productIds, subsIds, PrefKeys.BILLING_KEY, true);

        // Prices and purchase outcomes arrive through this listener. Restored purchases go through
        // the same server verification as new ones.
        billing.setListener(new BillingListener() {
            @Override
            public void onPricesLoaded(Map<String, ProductDetails> prices) {
                updatePrices(prices);
            }

            @Override
            public void onPurchaseSuccess(PurchaseResult p) {
                verifyPurchase(p.getSkuId(), p.getPurchaseToken(), p.getOrderId());
            }

            @Override
            public void onPurchaseRestored(PurchaseResult p) {
                verifyPurchase(p.getSkuId(), p.getPurchaseToken(), p.getOrderId());
            }
        });

        // Delay in milliseconds before the close button is shown.
        int closeButtonDelayMillis = AppPreferences.getInstance(this).getInt(PrefKeys.CLOSE_BUTTON_DELAY);

        boolean showLongText = AppPreferences.getInstance(this).getBoolean(PrefKeys.SHOW_LONG_TEXT, false);

        TextView premiumButton = findViewById(R.id.premiumButton4);
        ImageView closePremiumBtn = findViewById(R.id.premiumClose4);
        TextView premiumLongText = findViewById(R.id.premiumLongText4);
        RelativeLayout premiumLaunchBtn = findViewById(R.id.premiumLaunchBtn4);
        RelativeLayout premiumPackageOne = findViewById(R.id.premium4Package1);
        RelativeLayout premiumPackageTwo = findViewById(R.id.premium4Package2);
        RelativeLayout premiumPackageThree = findViewById(R.id.premium4Package3);

        premiumButton.setText(AppPreferences.getInstance(this).getString(PrefKeys.PREMIUM_BUTTON_TEXT));

        if (showLongText) {
            premiumLongText.setVisibility(View.VISIBLE);
        } else {
            premiumLongText.setVisibility(View.GONE);
        }

        premiumLaunchBtn.setOnClickListener(view -> onPurchaseClick(view));

        closePremiumBtn.setOnClickListener(view -> onCloseClick(view));

        // A stored delay of 0 shows the button immediately. For example, 5000 runs the timer with
        // a 1000 ms tick and makes the button visible after about five seconds. onTick does
        // nothing, so no countdown is displayed.
        if (closeButtonDelayMillis == 0) {
            closePremiumBtn.setVisibility(View.VISIBLE);
        } else {
            // CountDownTimer(millisInFuture,countDownInterval)
            new CountDownTimer(closeButtonDelayMillis, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    closePremiumBtn.setVisibility(View.VISIBLE);
                }
            }.start();
        }

        boolean isPremium = AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_PREMIUM, false);

        // This check runs after the billing manager and views are set up, so an already-premium
        // user still creates them before the screen hands off to GirisActivity and finishes.
        if (isPremium) {
            startActivity(new Intent(this, GirisActivity.class));
            finish();
        }

        // Each tile listener passes all three tiles, so the chosen one is highlighted and the
        // others are reset.
        premiumPackageOne.setOnClickListener(view -> selectPackageOne(premiumPackageOne, premiumPackageTwo, premiumPackageThree, view));
        premiumPackageTwo.setOnClickListener(view -> selectPackageTwo(premiumPackageOne, premiumPackageTwo, premiumPackageThree, view));
        premiumPackageThree.setOnClickListener(view -> selectPackageThree(premiumPackageOne, premiumPackageTwo, premiumPackageThree, view));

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

        // Zero resource IDs turn off the enter and exit transition animation when this activity
        // starts.
        overridePendingTransition(0, 0);
    }
}
