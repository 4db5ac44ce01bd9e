/*
 * Robolectric tests of the sign-in path: the stepper finishing into the served premium page, the
 * web sign-in storing the account and opening MainActivity, and a wrong password storing nothing.
 * TestSupport.browserSignIn returns a status code, 200 for accepted and 403 for refused
 * credentials here, and pageFinished is called on the page before its effects are checked.
 */
package com.jalviza.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;

import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.jalviza.pro.TestSupport;

import common.AppPreferences;
import common.PrefKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @Test
    public void stepperIsMarkedDoneAndGoesToTheServedPremiumPage() {
        // The activePre extra picks the page; finishing marks STEPPER_COMPLETED and opens
        // Premium5Activity.
        StepperActivity stepper = Robolectric.buildActivity(StepperActivity.class,
                new Intent().putExtra("activePre", PrefKeys.PREMIUM_PAGE_5)).setup().get();
        stepper.findViewById(R.id.stepperFinish).performClick();

        assertTrue(prefs.getBoolean(PrefKeys.STEPPER_COMPLETED, false));
        assertEquals(Premium5Activity.class.getName(), TestSupport.awaitStarted(stepper).getComponent().getClassName());
    }

    @Test
    public void signInOnTheWebPageStoresTheAccountAndOpensTheDashboard() throws Exception {
        GirisActivity giris = Robolectric.buildActivity(GirisActivity.class).setup().get();
        giris.findViewById(R.id.girisLogin).performClick();
        // The page is built from the Intent that GirisActivity started, so it gets whatever that
        // Intent carries.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, TestSupport.awaitStarted(giris)).setup().get();
        WebView webView = page.findViewById(R.id.loginWebView);
        // The web view loads the login path on PrefKeys.SERVER.
        assertEquals(PrefKeys.SERVER + "/accounts/login/", shadowOf(webView).getLastLoadedUrl());

        assertEquals(200, TestSupport.browserSignIn("demo", "demo123"));
        TestSupport.pageFinished(page);

        // A successful sign-in stores owner id 1001, a session containing "sessionid=" and one
        // account row.
        assertEquals("1001", prefs.getString(PrefKeys.OWNER_ID));
        assertTrue(prefs.getString(PrefKeys.SESSION).contains("sessionid="));
        try (Cursor row = MyApp.database.rawQuery("SELECT * FROM accounts WHERE user_id=?", new String[]{"1001"})) {
            assertEquals(1, row.getCount());
        }
        assertEquals(MainActivity.class.getName(), TestSupport.awaitStarted(page).getComponent().getClassName());

        // With an account stored, a new GirisActivity goes straight to MainActivity.
        GirisActivity signedIn = Robolectric.buildActivity(GirisActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), TestSupport.awaitStarted(signedIn).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(403, TestSupport.browserSignIn("demo", "wrong"));
        TestSupport.pageFinished(page);

        // A 403 starts nothing and leaves USER_ID empty.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("", prefs.getString(PrefKeys.USER_ID));
    }
}
