/*
 * Robolectric tests of the eight premium pages, Premium1Activity to Premium8Activity, each opened
 * by class name through open. setUp stores the button texts, the text flags and a 3000 ms close
 * delay that the pages read, and tearDown clears BillingManager's test prices and purchase
 * approval so neither reaches the next test. Views are found by resource name, so TRIAL and every
 * id string must match the layout ids exactly. The tests cover the served texts, the delayed close
 * button, price formatting, package choice and what a refused purchase leaves behind.
 */
package com.jalviza.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.jalviza.pro.TestSupport;

import billing.BillingManager;
import billing.ProductDetails;
import common.AppPreferences;
import common.PrefKeys;
import localserver.LocalServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumPagesTest {

    /**
     * Indexed by page number, index 0 unused; null means that page has no trial text to check.
     */
    private static final String[] TRIAL = {null, "premium7Days1", "premium7Days2", null, null, null, null, "premium7Days7", "premium8Days7"};

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestSupport.setUp();
        prefs.putString(PrefKeys.BUTTON_TEXT, "Start now");
        // The %price% token stays as written when no store prices are set and is replaced once
        // they are.
        prefs.putString(PrefKeys.ALT_BUTTON_TEXT, "3 days free, then %price%");
        prefs.putBoolean(PrefKeys.SHOW_P_TEXT, true);
        prefs.putBoolean(PrefKeys.SHOW_TEXT_ALT, false);
        // The close button stays hidden for this many milliseconds after a page opens.
        prefs.putInt(PrefKeys.CLOSE_TIME_MILLIS, 3000);
    }

    @After
    public void tearDown() {
        BillingManager.setPricesForTest(Collections.emptyMap());
        BillingManager.approvePurchasesForTest(false);
    }

    @Test
    public void everyPageShowsTheServedTextsAndClosesAfterTheDelay() throws Exception {
        for (int n = 1; n <= 8; n++) {
            Activity page = open(n);
            assertEquals("Start now", text(page, "premiumButton" + n));
            // Page 1's id is spelt "premiumLongtext1" with a lower-case t, so the name is chosen
            // per page.
            assertEquals(View.GONE, view(page, n == 1 ? "premiumLongtext1" : "premiumLongText" + n).getVisibility());
            if (TRIAL[n] != null) {
                assertEquals(View.VISIBLE, view(page, TRIAL[n]).getVisibility());
                assertEquals("3 days free, then %price%", text(page, TRIAL[n]));
            }
            View close = view(page, "premiumClose" + n);
            // At 2900 ms, still under the 3000 ms delay, the button is invisible; the await then
            // runs until it shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertEquals(View.INVISIBLE, close.getVisibility());
            TestSupport.await(() -> close.getVisibility() == View.VISIBLE);
            close.performClick();
            // Closing any page leads to GirisActivity.
            assertEquals(GirisActivity.class.getName(), TestSupport.awaitStarted(page).getComponent().getClassName());
        }
        // A zero delay shows the close button at once.
        prefs.putInt(PrefKeys.CLOSE_TIME_MILLIS, 0);
        assertEquals(View.VISIBLE, view(open(5), "premiumClose5").getVisibility());
    }

    @Test
    public void pricesFromTheStoreAreShownAsEachPageFormatsThem() throws Exception {
        // Three store prices, one each for the yearly, monthly and weekly SKUs.
        Map<String, ProductDetails> prices = new HashMap<>();
        prices.put(PrefKeys.SKU_YEARLY, new ProductDetails("$52.00", 52.0, "USD"));
        prices.put(PrefKeys.SKU_MONTHLY, new ProductDetails("$9.99", 9.99, "USD"));
        prices.put(PrefKeys.SKU_WEEKLY, new ProductDetails("$2.49", 2.49, "USD"));
        BillingManager.setPricesForTest(prices);

        // Pages 1 and 8 put the yearly formatted price "$52.00" into %price%.
        assertEquals("3 days free, then $52.00", shown(1, "premium7Days1"));
        // Pages 3 and 5 show "1$" for yearly, page 3 shows the monthly amount followed by "$", and
        // pages 4 and 6 show the store's formatted text as given.
        assertEquals("1$", shown(3, "premiumPrice3Yearly"));
        assertEquals("9.99$", shown(3, "premiumPrice3Mouthly"));
        assertEquals("$2.49", shown(4, "premiumPrice4Weekly"));
        assertEquals("1$", shown(5, "premiumPrice5Yearly"));
        assertEquals("$9.99", shown(6, "premiumPrice6Mouthly"));
        assertEquals("3 days free, then $52.00", shown(8, "premium8Days7"));
        // With an empty alternative text, page 7 falls back to premium_try7 filled with the yearly
        // price.
        prefs.putString(PrefKeys.ALT_BUTTON_TEXT, "");
        Activity page = open(7);
        TestSupport.await(() -> true);
        assertEquals(page.getString(com.jalviza.pro.R.string.premium_try7, "$52.00"), text(page, "premium7Days7"));
    }

    @Test
    public void choosingAPackageSwitchesItsBackgroundAndWhatIsBought() throws Exception {
        // The active and passive drawables must differ, or the colour checks below would prove
        // nothing.
        int active = color(com.jalviza.pro.R.drawable.ic_packages_bg_active_pre3);
        assertFalse(active == color(com.jalviza.pro.R.drawable.ic_packages_bg_passive_pre3));
        // Each case holds the page, the package chosen at start, the package clicked and the SKU
        // the launch button must then request.
        Object[][] cases = {{3, "premiumPackage1", "premiumPackage2", PrefKeys.SKU_PLAN2},
                {4, "premium4Package1", "premium4Package3", PrefKeys.SKU_WEEKLY},
                {5, "premium5Package1", "premium5Package2", PrefKeys.SKU_WEEKLY},
                {6, "premium6Package1", "premium6Package2", PrefKeys.SKU_MONTHLY}};
        for (Object[] c : cases) {
            Activity page = open((int) c[0]);
            view(page, (String) c[2]).performClick();
            // The clicked package takes the active colour and the other one loses it.
            assertEquals(active, ((GradientDrawable) view(page, (String) c[2]).getBackground()).getColor().getDefaultColor());
            assertFalse(active == ((GradientDrawable) view(page, (String) c[1]).getBackground()).getColor().getDefaultColor());
            view(page, "premiumLaunchBtn" + c[0]).performClick();
            assertEquals(c[3], BillingManager.lastPurchaseRequest());
        }
    }

    @Test
    public void aPurchaseTheBackendRefusesLeavesTheUserUnpaid() throws Exception {
        // The server refuses approved purchases; the refusal count is taken first so the new entry
        // can be found by index.
        BillingManager.approvePurchasesForTest(true);
        int refused = LocalServer.start().refusedPurchases().size();
        Activity page = open(7);
        view(page, "premiumLaunchBtn7").performClick();

        // After the refusal the page goes to GirisActivity and IS_PREMIUM stays false.
        assertEquals(GirisActivity.class.getName(), TestSupport.awaitStarted(page).getComponent().getClassName());
        assertFalse(prefs.getBoolean(PrefKeys.IS_PREMIUM, true));
        JSONObject sent = new JSONObject(LocalServer.start().refusedPurchases().get(refused));
        // Both the page name and the SKU arrive Base64-encoded.
        assertEquals("PremiumPage7", decode(sent.getString("purchasePageNum")));
        assertEquals(PrefKeys.SKU_YEARLY, decode(sent.getString("purchaseSkuId")));

        // For a premium user a page finishes at once and forwards to GirisActivity.
        prefs.putBoolean(PrefKeys.IS_PREMIUM, true);
        Activity skipped = open(2);
        assertTrue(skipped.isFinishing());
        assertEquals(GirisActivity.class.getName(), TestSupport.awaitStarted(skipped).getComponent().getClassName());
    }

    private static Activity open(int n) throws Exception {
        // Class.forName throws for page numbers outside 1 to 8, and asSubclass throws if the class
        // is not an Activity.
        return Robolectric.buildActivity(Class.forName("com.jalviza.pro.activity.Premium" + n + "Activity")
                .asSubclass(Activity.class)).setup().get();
    }

    private static String shown(int n, String id) throws Exception {
        Activity page = open(n);
        TestSupport.await(() -> true);
        return text(page, id);
    }

    private static View view(Activity page, String id) {
        // An unknown name gives id 0 and findViewById returns null, so callers fail with a
        // NullPointerException.
        return page.findViewById(page.getResources().getIdentifier(id, "id", page.getPackageName()));
    }

    private static String text(Activity page, String id) {
        return ((android.widget.TextView) view(page, id)).getText().toString();
    }

    private static int color(int drawable) {
        return ((GradientDrawable) ResourcesCompat.getDrawable(RuntimeEnvironment.getApplication().getResources(), drawable, null))
                .getColor().getDefaultColor();
    }

    private static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
