/*
 * Robolectric tests that drive a signed-in, synced MainActivity through its dashboard actions: the
 * full-access card and try dialog, the one-time secure info dialog, the drawer items and the
 * settings tab. Each test stores values through the shared AppPreferences instance, clicks views,
 * then reads the next started Intent, the latest toast or the latest dialog from Robolectric
 * shadows. The started helper takes one Intent off the shadow's queue per call, so each click that
 * opens a page needs exactly one started call, or later assertions read the wrong Intent. Purchase
 * approval is switched on in one test and always switched off again in tearDown.
 */
package com.jalviza.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.jalviza.pro.R;
import com.jalviza.pro.TestSupport;

import billing.BillingManager;
import common.AppPreferences;
import common.PrefKeys;
import localserver.LocalServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardActionsTest {

    /**
     * The same singleton the activity reads, so a value put here decides what the next click
     * opens.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Every test begins with account "demo" signed in and synced; the settings test relies on
        // this for "Demo User" and "@demo".
        main = TestSupport.signInAndSync("demo", "demo123");
    }

    @After
    public void tearDown() {
        // Resets the static purchase switch so that no later test in the same run gets approved
        // purchases.
        BillingManager.approvePurchasesForTest(false);
    }

    @Test
    public void premiumPageFollowsTheStoredPage() {
        // "unknown" is not a page key; its expected value "1" in the parallel array shows that
        // unknown keys fall back to page 1.
        String[] pages = {PrefKeys.PREMIUM_PAGE_1, PrefKeys.PREMIUM_PAGE_2, PrefKeys.PREMIUM_PAGE_3, PrefKeys.PREMIUM_PAGE_4,
                PrefKeys.PREMIUM_PAGE_5, PrefKeys.PREMIUM_PAGE_6, PrefKeys.PREMIUM_PAGE_7, "unknown", PrefKeys.PREMIUM_PAGE_8};
        String[] opened = {"1", "2", "3", "4", "5", "6", "7", "1", "8"};
        for (int i = 0; i < pages.length; i++) {
            prefs.putString(PrefKeys.PREMIUM_PAGE, pages[i]);
            main.findViewById(R.id.fullAccessLayout).performClick();
            // The expected name comes from replacing "1" in Premium1Activity's full name, so "8"
            // gives Premium8Activity; this works only while "1" appears nowhere else in that name.
            assertEquals(Premium1Activity.class.getName().replace("1", opened[i]), started().getComponent().getClassName());
        }
        // Once premium, openPremiumPage shows only a toast and starts nothing.
        prefs.putBoolean(PrefKeys.IS_PREMIUM, true);
        main.openPremiumPage();
        assertEquals(main.getString(R.string.premium_activited), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tryDialogTextsPerPlaceAndItsButtons() throws Exception {
        // Each row holds the place passed to showTryDialog, then the string resource names
        // expected in the title and the description; "other" checks the fallback texts.
        String[][] places = {{"stalkers", "menu_visitors", "try_free_stalkers"}, {"blockers", "menu_blocks", "try_free_blockers"},
                {"bestliked", "menu_most_liked_post", "try_free_bestliked"},
                {"bestcommented", "menu_most_commented_post", "try_free_bestcomm"}, {"other", "menu_subscription", "try_free_dialog"}};
        prefs.putString(PrefKeys.PREMIUM_PAGE, PrefKeys.PREMIUM_PAGE_2);
        for (String[] place : places) {
            main.showTryDialog(place[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(string(place[1]), ((TextView) dialog.findViewById(R.id.tryTitle)).getText().toString());
            assertEquals(string(place[2]), ((TextView) dialog.findViewById(R.id.tryDesc)).getText().toString());
            // Closing the try dialog dismisses it and still opens the stored premium page, page 2
            // here.
            dialog.findViewById(R.id.tryClose).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(Premium2Activity.class.getName(), started().getComponent().getClassName());
        }

        BillingManager.approvePurchasesForTest(true);
        // The refusal count is taken first, so the new refusal is found at this index even when
        // earlier tests left entries on the server.
        int refused = LocalServer.start().refusedPurchases().size();
        main.showTryDialog("stalkers");
        // btnTryIt requests the SKU_TRIAL purchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTryIt).performClick();
        assertEquals(PrefKeys.SKU_TRIAL, BillingManager.lastPurchaseRequest());
        TestSupport.await(() -> LocalServer.start().refusedPurchases().size() > refused);
        JSONObject sent = new JSONObject(LocalServer.start().refusedPurchases().get(refused));
        // purchasePageNum arrives as Base64 of UTF-8 text; from the dashboard it reads "MainPage".
        assertEquals("MainPage", new String(Base64.decode(sent.getString("purchasePageNum"), Base64.DEFAULT), StandardCharsets.UTF_8));
        // the backend's refusal stores the unpaid state
        TestSupport.await(() -> !prefs.getBoolean(PrefKeys.IS_PREMIUM, true));
    }

    @Test
    public void secureInfoDialogShowsOnce() {
        // With the flag cleared, the next MainActivity shows the dialog.
        prefs.putBoolean(PrefKeys.SECURE_DIALOG_SHOWN, false);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the main looper by 1100 ms lets the delayed dialog appear before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The flag is set when the dialog is shown, before the user closes it.
        assertTrue(prefs.getBoolean(PrefKeys.SECURE_DIALOG_SHOWN, false));
        dialog.findViewById(R.id.dialogSecureClose).performClick();
        assertFalse(dialog.isShowing());

        // A second activity, built with the flag already set, must not add any dialog to this
        // count.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        first.finish();
    }

    @Test
    public void drawerItemsStartWhatTheySayAndWaitWhileUpdating() {
        prefs.putString(PrefKeys.PREMIUM_PAGE, PrefKeys.PREMIUM_PAGE_2);
        main.findViewById(R.id.drawerSubscription).performClick();
        assertEquals(Premium2Activity.class.getName(), started().getComponent().getClassName());
        // "demo" is not premium, so restore shows is_not_restored.
        main.findViewById(R.id.drawerRestore).performClick();
        assertEquals(main.getString(R.string.is_not_restored), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.drawerRate).performClick();
        // Rate opens the store URI for this app's id.
        assertEquals("market://details?id=com.jalviza.pro", started().getDataString());
        main.findViewById(R.id.drawerContact).performClick();
        // The started Intent carries the mail Intent as EXTRA_INTENT; the scheme-specific part of
        // its data is the address.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.contact_mail), mail.getData().getSchemeSpecificPart());
        main.findViewById(R.id.drawerPrivacyPolicy).performClick();
        assertEquals(main.getString(R.string.privacy_policy), started().getDataString());
        main.findViewById(R.id.drawerTermsOfUsage).performClick();
        assertEquals(main.getString(R.string.terms_of_usage), started().getDataString());
        main.findViewById(R.id.drawerClose).performClick();

        // While IS_UPDATING is set, each of these items only toasts; the toast is reset each time
        // so an older toast cannot pass the check.
        prefs.putBoolean(PrefKeys.IS_UPDATING, true);
        for (int item : new int[]{R.id.drawerSubscription, R.id.drawerRestore, R.id.drawerLogout, R.id.drawerContact, R.id.proMenu}) {
            ShadowToast.reset();
            main.findViewById(item).performClick();
            assertEquals(main.getString(R.string.its_updating), ShadowToast.getTextOfLatestToast());
        }
        // None of the five clicks started anything, and the queue was already emptied above.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsShowTheProfileAndStartWhatTheySay() {
        // The settings tab fills in asynchronously, so the test waits until settFull exists.
        main.bottomNav.setSelectedItemId(R.id.navigation_3);
        TestSupport.await(() -> main.findViewById(R.id.settFull) != null);
        assertEquals("Demo User", TestSupport.text(main, R.id.settFull));
        assertEquals("@demo", TestSupport.text(main, R.id.settUser));

        prefs.putString(PrefKeys.PREMIUM_PAGE, PrefKeys.PREMIUM_PAGE_4);
        main.findViewById(R.id.settSubscribe).performClick();
        assertEquals(Premium4Activity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.settRestore).performClick();
        assertEquals(main.getString(R.string.is_not_restored), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.settRate).performClick();
        assertEquals("market://details?id=com.jalviza.pro", started().getDataString());
        main.findViewById(R.id.settTerms).performClick();
        assertEquals(main.getString(R.string.terms_of_usage), started().getDataString());
        main.findViewById(R.id.settPrivacy).performClick();
        assertEquals(main.getString(R.string.privacy_policy), started().getDataString());
        main.findViewById(R.id.settSupport).performClick();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // As premium, subscribe turns into a toast and restore reports is_restored.
        prefs.putBoolean(PrefKeys.IS_PREMIUM, true);
        main.findViewById(R.id.settSubscribe).performClick();
        assertEquals(main.getString(R.string.premium_activited), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.settRestore).performClick();
        assertEquals(main.getString(R.string.is_restored), ShadowToast.getTextOfLatestToast());

        // Logout opens a confirmation dialog; only its message is checked and nothing is confirmed
        // here.
        main.findViewById(R.id.settLogout).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.logout_info),
                ((TextView) logout.findViewById(android.R.id.message)).getText().toString());
    }

    private Intent started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails with an assertion instead of a NullPointerException when nothing was started.
        assertTrue(intent != null);
        return intent;
    }

    private String string(String name) {
        // Resolves a resource name at run time; an unknown name gives id 0, and getString then
        // throws.
        return main.getString(main.getResources().getIdentifier(name, "string", main.getPackageName()));
    }
}
