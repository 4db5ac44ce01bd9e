/*
 * Robolectric tests of the splash, AcilisActivity, which stores the served config in the
 * preferences and opens the stepper, a premium page or sign-in. The tests move the main looper's
 * clock by hand around the splash's timings: a request after 1.7 s and a timeout at 5.5 s. They
 * check what the splash stores from good, missing or malformed data. They also check that it opens
 * the next screen only once, and never after the splash has been left.
 */
package com.jalviza.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalviza.pro.TestSupport;

import common.AppPreferences;
import common.PrefKeys;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AcilisActivityTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @Test
    public void freshInstallStoresServedConfigAndOpensStepper() {
        AcilisActivity splash = Robolectric.buildActivity(AcilisActivity.class).setup().get();
        // Without STEPPER_COMPLETED the stepper opens, carrying the served page's name as
        // activePre.
        Intent next = TestSupport.awaitStarted(splash);

        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("pre3", prefs.getString(PrefKeys.ACTIVE_PREMIUM_PAGE));
        assertEquals("Start now", prefs.getString(PrefKeys.BUTTON_TEXT));
        assertEquals("3 days free, then %price%", prefs.getString(PrefKeys.KEY_TRIAL_TEXT));
        assertEquals(3000, prefs.getInt(PrefKeys.KEY_CLOSE_DELAY));
        assertTrue(prefs.getBoolean(PrefKeys.SHOW_TRIAL_TEXT, false));
        assertTrue(prefs.getBoolean(PrefKeys.SHOW_LONG_TEXT, false));
        assertEquals(StepperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pre3", next.getStringExtra("activePre"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterTheStepperTheServedPremiumPageOpensUnlessPremium() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // With the stepper done, the served page pre3 opens Premium3Activity; once IS_PREMIUM is
        // set, the splash goes to sign-in instead.
        prefs.putBoolean(PrefKeys.STEPPER_COMPLETED, true);
        AcilisActivity splash = Robolectric.buildActivity(AcilisActivity.class).setup().get();
        assertEquals(Premium3Activity.class.getName(), TestSupport.awaitStarted(splash).getComponent().getClassName());

        prefs.putBoolean(PrefKeys.IS_PREMIUM, true);
        AcilisActivity premium = Robolectric.buildActivity(AcilisActivity.class).setup().get();
        assertEquals(GirisActivity.class.getName(), TestSupport.awaitStarted(premium).getComponent().getClassName());
    }

    @Test
    public void unreadableOrMalformedConfigFallsBackToDefaultPage() throws Exception {
        // An empty folder leaves the server without data files, so the splash must fall back to
        // Premium4Activity and a close time of 3500.
        System.setProperty("jalviza.data", Files.createTempDirectory("nodata").toString());
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean(PrefKeys.STEPPER_COMPLETED, true);

        assertEquals(Premium4Activity.class.getName(), nextBeforeTheTimeout().getComponent().getClassName());
        assertEquals(3500, prefs.getInt(PrefKeys.CLOSE_TIME_MILLIS));
        assertEquals("", prefs.getString(PrefKeys.BUTTON_TEXT));

        // Putting 3 s in place of 3000 makes the served close delay unreadable as a number.
        TestSupport.editServerData(data -> data.replace("\"3000\"", "\"3 s\""));
        // Zeroing the stored time first shows that the 3500 checked below was written again by
        // this run.
        prefs.putInt(PrefKeys.CLOSE_TIME_MILLIS, 0);
        assertEquals(Premium4Activity.class.getName(), nextBeforeTheTimeout().getComponent().getClassName());
        assertEquals(3500, prefs.getInt(PrefKeys.CLOSE_TIME_MILLIS));
        assertEquals("", prefs.getString(PrefKeys.BUTTON_TEXT));
    }

    @Test
    public void theNextScreenOpensOnceAndNotAfterTheSplashIsLeft() {
        AcilisActivity late = Robolectric.buildActivity(AcilisActivity.class).setup().get();
        // The clock passes the 1.7 s request and the 5.5 s timeout before the answer is in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(StepperActivity.class.getName(), shadowOf(late).getNextStartedActivity().getComponent().getClassName());
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Duration.ZERO keeps the clock still while the late answer is stored, and no second
        // screen may open when it arrives.
        TestSupport.await(() -> prefs.getString(PrefKeys.BUTTON_TEXT).equals("Start now"), Duration.ZERO);
        assertNull(shadowOf(late).getNextStartedActivity());

        ActivityController<AcilisActivity> left = Robolectric.buildActivity(AcilisActivity.class).setup();
        // Back is pressed and the activity destroyed before any timer fires, so neither the
        // request nor the timeout may start a screen.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /** Starts the splash and returns the screen it opens, the clock staying short of the 5.5 s timeout. */
    private static Intent nextBeforeTheTimeout() {
        AcilisActivity splash = Robolectric.buildActivity(AcilisActivity.class).setup().get();
        // The clock moves past the 1.7 s request and then stays, so that the 5.5 s timeout never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Intent[] next = new Intent[1];
        // Duration.ZERO lets only tasks already due run, so this wait never moves the clock on to
        // the timeout.
        TestSupport.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, Duration.ZERO);
        return next[0];
    }
}
