/*
 * Shows a two-package paywall: the user picks a plan, sees a per-week and a monthly price, buys
 * the chosen subscription, and then moves on to GirisActivity. onCreate sets up a BillingManager
 * with three subscription SKUs, and its listener routes loaded prices through handlePrices to
 * showPrices and completed or restored purchases to sendPurchase. selectedPlan is the state shared
 * between the package click handlers and onPurchaseClick: the handlers set it and restyle the two
 * packages, and the purchase button maps it to a SKU. sendPurchase posts the purchase to
 * PrefKeys.PURCHASE_URL and stores IS_PREMIUM from the reply, the same flag onCreate checks to
 * skip this screen.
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
import utils.CurrencyHelper;
import common.PrefKeys;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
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

public class Premium3Activity extends AppCompatActivity {

    private BillingManager billing;
    /**
     * 1 selects SKU_YEARLY and 2 selects SKU_PLAN2; it starts at 1, so pressing buy without
     * touching a package buys the yearly plan.
     */
    private int selectedPlan = 1;
    FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium3);

        List<String> subsProducts = new ArrayList<>();

        // Paketler
        subsProducts.add(PrefKeys.SKU_YEARLY);
        // SKU_PLAN2 can be bought through package 2, while SKU_MONTHLY is loaded only so
        // showPrices can display its amount; no plan number maps to it.
        subsProducts.add(PrefKeys.SKU_PLAN2);
        subsProducts.add(PrefKeys.SKU_MONTHLY);

        analytics = FirebaseAnalytics.getInstance(this);

        // Only "lifetime" appears in these lists, which fill the second and third BillingManager
        // arguments; the three SKUs above go fourth.
        List<String> inAppProducts = Collections.singletonList("lifetime");
        List<String> subsProductss = Collections.singletonList("lifetime");

        billing = new BillingManager(this, subsProductss, inAppProducts, subsProducts, PrefKeys.BILLING_KEY, true);

        billing.setListener(new BillingListener() {
            @Override
            public void onPricesLoaded(Map<String, ProductDetails> prices) {
                // Forwards loaded prices to showPrices through the static handlePrices.
                handlePrices(Premium3Activity.this, prices);
            }

            @Override
            public void onPurchaseSuccess(PurchaseResult purchase) {
                // The purchased SKU is posted to the server, and the screen closes only after the
                // request answers.
                sendPurchase(purchase.getSkuId(), purchase.getPurchaseToken(), purchase.getOrderId());
            }

            @Override
            public void onPurchaseRestored(PurchaseResult purchase) {
                // Restores follow the same path, posting again and setting IS_PREMIUM from the
                // reply.
                sendPurchase(purchase.getSkuId(), purchase.getPurchaseToken(), purchase.getOrderId());
            }
        });

        /*--------------------------------------------- Settings ------------------------------------------------*/
        int countdownTime = AppPreferences.getInstance(this).getInt(PrefKeys.COUNTDOWN_MILLIS);
        // Defaults to false, hiding the long text when nothing is stored.
        boolean showLongText = AppPreferences.getInstance(this).getBoolean(PrefKeys.SHOW_LONG_TEXT, false);

        TextView buttontext = findViewById(R.id.premiumButton3);
        ImageView clsBtn = findViewById(R.id.premiumClose3);
        TextView longtext = findViewById(R.id.premiumLongText3);
        RelativeLayout startbtn = findViewById(R.id.premiumLaunchBtn3);
        RelativeLayout package1 = findViewById(R.id.premiumPackage1);
        RelativeLayout package2 = findViewById(R.id.premiumPackage2);

        buttontext.setText(AppPreferences.getInstance(this).getString(PrefKeys.BUTTON_TEXT));

        if (showLongText) {
            longtext.setVisibility(View.VISIBLE);
        } else {
            longtext.setVisibility(View.GONE);
        }
        /*-------------------------------------------------------------------------------------------------------------*/

        startbtn.setOnClickListener(this::onPurchaseClick);
        clsBtn.setOnClickListener(this::onCloseClick);

        // A delay of 0 shows the close button immediately; otherwise, e.g. 10000, it appears after
        // 10000 ms when onFinish runs, and the ticks are ignored.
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

        // finish() does not stop the rest of onCreate, so the package listeners below are still
        // attached before a premium user is forwarded to GirisActivity.
        if (AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_PREMIUM, false)) {
            startActivity(new Intent(this, GirisActivity.class));
            finish();
        }

        // Paket seçimini ayarla
        package1.setOnClickListener(v -> onPlan1Selected(package1, package2, v));
        // The two layouts are passed into the handlers so each click can restyle both packages
        // without extra fields.
        package2.setOnClickListener(v -> onPlan2Selected(package1, package2, v));
    }

    private static void handlePrices(Premium3Activity activity, Map<String, ProductDetails> prices) {
        activity.showPrices(prices);
    }

    private void startPurchase(String sku) {
        billing.purchase(this, sku);
    }

    /**
     * Returns the numeric amount for an exact key match, or 0 when the SKU is missing; showPrices
     * treats 0 as not loaded.
     */
    private double getPriceAmount(Map<String, ProductDetails> prices, String sku) {
        for (Map.Entry<String, ProductDetails> entry : prices.entrySet()) {
            if (entry.getKey().equals(sku)) {
                return entry.getValue().getPriceAmount();
            }
        }
        return 0;
    }

    /**
     * Same search as getPriceAmount, returning the currency code, or "" when the SKU is absent.
     */
    private String getCurrencyCode(Map<String, ProductDetails> prices, String sku) {
        for (Map.Entry<String, ProductDetails> entry : prices.entrySet()) {
            if (entry.getKey().equals(sku)) {
                return entry.getValue().getCurrencyCode();
            }
        }
        return "";
    }

    private void onPurchaseClick(View v) {
        String basePlanId;

        // Values other than 1 or 2 start no purchase, because the default branch returns.
        switch (selectedPlan) {
            case 1:
                basePlanId = PrefKeys.SKU_YEARLY;
                break;
            case 2:
                basePlanId = PrefKeys.SKU_PLAN2;
                break;
            default:
                return;
        }
        startPurchase(basePlanId);
    }

    private void onCloseClick(View v) {
        startActivity(new Intent(this, GirisActivity.class));
        finish();
    }

    /**
     * Selecting a package stores its number and swaps the active and passive backgrounds, so
     * exactly one package looks selected.
     */
    private void onPlan1Selected(RelativeLayout package1, RelativeLayout package2, View v) {
        selectedPlan = 1;
        package1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_active_pre3, null));
        package2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre3, null));
    }

    private void onPlan2Selected(RelativeLayout package1, RelativeLayout package2, View v) {
        selectedPlan = 2;
        package1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_passive_pre3, null));
        package2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_packages_bg_active_pre3, null));
    }

    private void showPrices(Map<String, ProductDetails> prices) {
        // Returns early while the yearly amount is 0, which is also what getPriceAmount gives for
        // a missing SKU, so the price views keep their earlier text.
        if (getPriceAmount(prices, PrefKeys.SKU_YEARLY) == 0 || getPriceAmount(prices, PrefKeys.SKU_YEARLY) == 0)
            return;

        TextView yearlyPrice = findViewById(R.id.premiumPrice3Yearly);
        TextView monthlyPrice = findViewById(R.id.premiumPrice3Mouthly);

        // "#.##" keeps at most two decimals and drops trailing zeros; the separator follows the
        // default locale.
        DecimalFormat df = new DecimalFormat("#.##");
        // The yearly price is shown per week by dividing by 52: 51.99 gives about 0.9998, printed
        // "1", and 29.99 gives about 0.5767, printed "0.58".
        String yearlyPriceTxt = df.format(getPriceAmount(prices, PrefKeys.SKU_YEARLY) / 52);
        // The monthly amount is printed unscaled, e.g. 4.5 as "4.5"; a missing SKU_MONTHLY prints
        // "0", since only the yearly amount is checked above.
        String monthlyPriceTxt = df.format(getPriceAmount(prices, PrefKeys.SKU_MONTHLY));

        // Both texts use the yearly product's currency, turned into a symbol by CurrencyHelper and
        // placed after the number.
        String currencyCode = getCurrencyCode(prices, PrefKeys.SKU_YEARLY);
        String currencySymbol = CurrencyHelper.getCurrencySymbol(currencyCode);

        yearlyPrice.setText(String.format("%s%s", yearlyPriceTxt, currencySymbol));
        monthlyPrice.setText(String.format("%s%s", monthlyPriceTxt, currencySymbol));
    }

    /**
     * Called for new and restored purchases alike; the server's answer decides the stored
     * IS_PREMIUM value.
     */
    public void sendPurchase(String sku, String token, String orderId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setUserAgent(System.getProperty("http.agent"));

        // StringEntity oluşturun
        JSONObject jsonParams = new JSONObject();
        StringEntity jsonEntity = null;
        try {
            // The profile fields are read from AppPreferences as stored, and every value is run
            // through MyApp.base64Encode before going into the JSON.
            jsonParams.put("purchasePk", MyApp.base64Encode(AppPreferences.getInstance(this).getString(PrefKeys.USER_PK)));
            jsonParams.put("purchaseUname", MyApp.base64Encode(AppPreferences.getInstance(this).getString(PrefKeys.USER_NAME)));
            jsonParams.put("purchasePiUrl", MyApp.base64Encode(AppPreferences.getInstance(this).getString(PrefKeys.PROFILE_IMAGE_URL)));
            jsonParams.put("purchaseSkuId", MyApp.base64Encode(sku));
            jsonParams.put("purchaseToken", MyApp.base64Encode(token));
            jsonParams.put("purchaseOrderId", MyApp.base64Encode(orderId));
            // "PremiumPage3" marks this two-package screen as the request's origin.
            jsonParams.put("purchasePageNum", MyApp.base64Encode("PremiumPage3"));
            jsonParams.put("authoryPackage", MyApp.base64Encode(getPackageName()));

            jsonEntity = new StringEntity(jsonParams.toString());
        } catch (JSONException | UnsupportedEncodingException e) {
            // The exception is only printed, and the post below still runs.
            e.printStackTrace();
        }

        // Runs asynchronously; navigation happens only inside the callbacks.
        httpClient.post(this, PrefKeys.PURCHASE_URL, jsonEntity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure, in-app messages are resumed and IS_PREMIUM is stored as false, so
                // this paywall shows again on the next launch.
                OneSignal.pauseInAppMessages(false);
                AppPreferences.getInstance(Premium3Activity.this).putBoolean(PrefKeys.IS_PREMIUM, false);
                Intent intent = new Intent(Premium3Activity.this, GirisActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // On success, a toast confirms the purchase, IS_PREMIUM is stored as true and
                // in-app messages are paused before moving to GirisActivity.
                Toast.makeText(Premium3Activity.this, getString(R.string.premium_success), Toast.LENGTH_LONG).show();
                AppPreferences.getInstance(Premium3Activity.this).putBoolean(PrefKeys.IS_PREMIUM, true);
                OneSignal.pauseInAppMessages(true);
                Intent intent = new Intent(Premium3Activity.this, GirisActivity.class);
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
        // Default back handling, without the GirisActivity step the close button takes.
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Zero animation resources make the screen appear with no transition.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
