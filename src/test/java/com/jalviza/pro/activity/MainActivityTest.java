/*
 * Robolectric tests of what MainActivity does with the local test server's answers: dashboard
 * counters, rows written to MyApp.database, and the dialogs shown for server errors and logout.
 * Each test signs in through TestSupport, then checks views, preferences and row counts. answer
 * checks the positive button's label on the latest AlertDialog, presses it and returns the
 * dialog's message, and count runs raw SQL and returns the number of rows.
 */
package com.jalviza.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.jalviza.pro.TestSupport;

import common.AppPreferences;
import common.PrefKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @Test
    public void refreshAndSyncShowTheAccountsNumbers() throws Exception {
        // a close time that is not a number leaves the stored one
        TestSupport.editServerData(data -> data.replace("\"3000\"", "\"3 s\""));
        // A stored 3500 must survive the sync because the served value "3 s" cannot be read as a
        // number.
        prefs.putInt(PrefKeys.CLOSE_TIME_MILLIS, 3500);
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");

        assertEquals(3500, prefs.getInt(PrefKeys.CLOSE_TIME_MILLIS));
        // The served account has 12 followers and 11 followings, kept both as a preference and as
        // rows under owner 1001.
        assertEquals("12", TestSupport.text(main, R.id.proFollowersCount));
        assertEquals("11", TestSupport.text(main, R.id.proFollowingsCount));
        assertEquals("Demo User", TestSupport.text(main, R.id.proFullname));
        assertEquals(12, prefs.getInt(PrefKeys.FOLLOWER_COUNT));
        assertEquals(12, count("SELECT * FROM followers WHERE owner_id='1001'"));
        assertEquals(11, count("SELECT * FROM first_followings WHERE owner_id='1001'"));
        // Fan, mutual and un-follower counts are derived from the served lists; new and lost stay
        // 0 on this first sync.
        assertEquals("4", TestSupport.text(main, R.id.fanFollowersCount));
        assertEquals("8", TestSupport.text(main, R.id.mutualFollowersCount));
        assertEquals("3", TestSupport.text(main, R.id.unFollowersCount));
        assertEquals("0", TestSupport.text(main, R.id.newFollowersCount));
        assertEquals("0", TestSupport.text(main, R.id.lostFollowersCount));
        // the first five followers and the first five followings, each once
        assertEquals("7", TestSupport.text(main, R.id.visitorFollowersCount));
        // 5 followers plus 5 followings give 10 candidates but 7 visitors, so 3 accounts are in
        // both lists; each user id gets a single row.
        assertEquals(1, count("SELECT * FROM visitors WHERE userid='1006'"));
        // The progress text keeps its last percent but is hidden once the sync is done.
        assertTrue(TestSupport.text(main, R.id.proTextProgress).matches("\\d+%"));
        assertEquals(View.GONE, main.findViewById(R.id.proTextProgress).getVisibility());
        // A cleared FIRST_LOAD and a set last_reload both mark the sync as finished.
        assertFalse(prefs.getBoolean(PrefKeys.FIRST_LOAD, true));
        assertEquals(1, count("SELECT * FROM accounts WHERE username='demo' AND last_reload IS NOT NULL"));
    }

    @Test
    public void challengeFromTheServerSendsTheUserToTheSignInPage() throws Exception {
        // The server answers this account with a challenge, which raises the dialog read next.
        MainActivity main = TestSupport.signInAndSync("blocked_user", "pass2001");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertEquals(main.getString(R.string.challenge_required), message(dialog));
        // Pressing the positive button opens WebViewActivity, removes the account row and clears
        // the session.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(WebViewActivity.class.getName(), TestSupport.awaitStarted(main).getComponent().getClassName());
        assertEquals(0, count("SELECT * FROM accounts WHERE user_id='2001'"));
        assertEquals("", prefs.getString(PrefKeys.SESSION));
    }

    @Test
    public void syncErrorDialogsFollowTheServersMessage() throws Exception {
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");

        // showLoginError is called directly with a server message; each case checks the text, the
        // button label and where the press leads.
        main.showLoginError("rate limited");
        // A rate limit offers only OK and starts nothing.
        assertEquals(main.getString(R.string.rate_limited), answer(main, R.string.st_ok));
        assertNull(shadowOf(main).getNextStartedActivity());

        main.showLoginError("checkpoint_required");
        assertEquals(main.getString(R.string.challenge_required), answer(main, R.string.login_in));
        assertEquals(WebViewActivity.class.getName(), TestSupport.awaitStarted(main).getComponent().getClassName());

        main.showLoginError("feedback_required");
        // An unrecognised message is shown as it stands, with an st_cancel button, and still leads
        // to WebViewActivity.
        assertEquals("feedback_required", answer(main, R.string.st_cancel));
        assertEquals(WebViewActivity.class.getName(), TestSupport.awaitStarted(main).getComponent().getClassName());

        main.showLoginError("");
        // An empty message shows update_err; try again opens AcilisActivity after the followers
        // are deleted and IS_UPDATING is cleared.
        assertEquals(main.getString(R.string.update_err), answer(main, R.string.try_again));
        assertEquals(AcilisActivity.class.getName(), TestSupport.awaitStarted(main).getComponent().getClassName());
        assertEquals(0, count("SELECT * FROM followers WHERE owner_id='1001'"));
        assertFalse(prefs.getBoolean(PrefKeys.IS_UPDATING, true));
    }

    @Test
    public void logoutAsksThenDeletesTheAccountAndReturnsToSignIn() throws Exception {
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        // Logout asks first; menu_logout on the dialog confirms it.
        main.findViewById(R.id.drawerLogout).performClick();

        assertEquals(main.getString(R.string.logout_info), answer(main, R.string.menu_logout));
        assertEquals(GirisActivity.class.getName(), TestSupport.awaitStarted(main).getComponent().getClassName());
        assertEquals(0, count("SELECT * FROM followers WHERE owner_id='1001'"));
        assertEquals(0, count("SELECT * FROM accounts WHERE user_id='1001'"));
        assertEquals("", prefs.getString(PrefKeys.SESSION));
    }

    /** Presses the latest dialog's button, checking its label; returns the dialog's message. */
    private static String answer(MainActivity main, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button is checked and pressed.
        assertEquals(main.getString(button), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dismissal rather than asserting it at once.
        TestSupport.await(() -> !dialog.isShowing());
        return message(dialog);
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the standard message view inside an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static int count(String sql) {
        // try-with-resources closes the cursor; only the row count matters, not the selected
        // columns.
        try (Cursor cursor = MyApp.database.rawQuery(sql, null)) {
            return cursor.getCount();
        }
    }
}
