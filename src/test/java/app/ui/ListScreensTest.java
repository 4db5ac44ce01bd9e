/*
 * Robolectric tests of the dashboard's list screens, each opened by clicking a card on a
 * MainActivity signed in as demo and synced against the local server. open clicks a card, waits
 * until the fragment container holds a view and returns the usernames in its list. back leaves the
 * screen and checks that the bottom navigation is visible again. Some tests edit the server's data
 * or clear the jalviza.data property and sync again, to see who the app reports as new or lost
 * followers. Others set preference flags to check the premium gate and the block while a sync
 * runs.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.jalviza.pro.TestSupport;
import com.jalviza.pro.activity.MainActivity;
import com.jalviza.pro.activity.Premium6Activity;

import common.AppPreferences;
import common.PrefKeys;
import models.UserItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @Test
    public void followersAndFollowings() throws Exception {
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        assertEquals(12, open(main, R.id.followersLayout).size());
        assertEquals(main.getString(R.string.folowers), TestSupport.text(main, R.id.allTitle));
        back(main, R.id.backBtn);
        assertEquals(11, open(main, R.id.followingsLayout).size());
    }

    @Test
    public void fansMutualsAndUnfollowers() throws Exception {
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        // sorted orders the names in place, so these checks do not depend on the order the screen
        // lists them in.
        assertEquals(Arrays.asList("irem.su", "kaan_b", "lale.n", "mert_o"), sorted(open(main, R.id.fanFollowers)));
        back(main, R.id.backBtn);
        assertEquals(Arrays.asList("ayla.sun", "bora_k", "cem.dag", "deniz_ay", "ece.yel", "fatih_t", "gul.ok", "hakan_e"),
                sorted(open(main, R.id.mutualFollowers)));
        back(main, R.id.backBtn);
        assertEquals(Arrays.asList("nil.ak", "onur_g", "pelin.c"), sorted(open(main, R.id.unFollowers)));
    }

    @Test
    public void visitorsAndTheEmptyState() throws Exception {
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        assertEquals(7, open(main, R.id.stalkers).size());
        // the same fragment gets a new view, as when it is detached and attached again
        Fragment visitors = main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        main.getSupportFragmentManager().beginTransaction().detach(visitors).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(visitors).commitNow();
        assertEquals(7, usernames(main).size());
        back(main, R.id.backBtn);

        // Right after the first sync no one counts as a new follower, so the list is empty and the
        // no-data layout shows its message. That screen is left through goback instead of backBtn.
        assertEquals(0, open(main, R.id.newFollowers).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nodataLayout).getVisibility());
        assertEquals(main.getString(R.string.newfollowers_nodata), TestSupport.text(main, R.id.nodata));
        back(main, R.id.goback);
    }

    @Test
    public void aLaterSyncFindsNewAndLostFollowersShownAfterTheRateDialog() throws Exception {
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        // mert_o (1013) stops following demo, rana_d (1017) starts
        TestSupport.editServerData(data -> data.replaceFirst("\"1013\", \"1009\"]", "\"1009\", \"1017\"]"));
        main.startFullSync();
        TestSupport.awaitSynced(main);
        assertEquals("1", TestSupport.text(main, R.id.newFollowersCount));
        assertEquals("1", TestSupport.text(main, R.id.lostFollowersCount));
        // Each change is kept as one row in the lost_earned table, typed newFollowers or
        // lostFollower.
        assertEquals(1, DatabaseUtils.queryNumEntries(MyApp.database, "lost_earned", "type='newFollowers' AND username='rana_d'"));
        assertEquals(1, DatabaseUtils.queryNumEntries(MyApp.database, "lost_earned", "type='lostFollower' AND username='mert_o'"));
        assertEquals(Collections.singletonList("rana_d"), open(main, R.id.newFollowers));
        back(main, R.id.backBtn);

        // The first click on the lost-followers card shows a dialog instead of the list. Its rate
        // button starts an ACTION_VIEW intent, and the next click, made by open, shows the list.
        main.findViewById(R.id.lostFollowers).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRateUs).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(Collections.singletonList("mert_o"), open(main, R.id.lostFollowers));
        back(main, R.id.backBtn);

        // back as at the first sync: neither is new or lost any more
        System.clearProperty("jalviza.data");
        main.startFullSync();
        TestSupport.awaitSynced(main);
        assertEquals("0", TestSupport.text(main, R.id.newFollowersCount));
        assertEquals("0", TestSupport.text(main, R.id.lostFollowersCount));
    }

    @Test
    public void blockersNeedPremium() throws Exception {
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        // With this page chosen, the blockers screen's button must open Premium6Activity, because
        // demo is not premium here.
        prefs.putString(PrefKeys.PREMIUM_PAGE, PrefKeys.PREMIUM_PAGE_6);
        main.findViewById(R.id.blockers).performClick();
        TestSupport.await(() -> main.findViewById(R.id.blocksButton) != null);
        main.findViewById(R.id.blocksButton).performClick();
        assertEquals(Premium6Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumBlockersAreSeededOnceThenCheckedWithTheServer() throws Exception {
        // rana_d and selim.u, who both block demo, follow demo at the first sync and are gone at the next
        TestSupport.editServerData(data -> data.replaceFirst("\"1013\", \"1009\"]", "\"1013\", \"1009\", \"1017\", \"1018\"]"));
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        // Clearing the property makes the second sync run against the unedited data, where the two
        // added followers are missing.
        System.clearProperty("jalviza.data");
        main.startFullSync();
        TestSupport.awaitSynced(main);
        prefs.putBoolean(PrefKeys.IS_PREMIUM, true);

        open(main, R.id.blockers);
        // EMPLOYEE_COUNT holds the number of sample rows written, and SEEDED marks the seeding as
        // done. The list fills later, so the test waits for those rows plus the two blockers the
        // server reports.
        int seeded = prefs.getInt(PrefKeys.EMPLOYEE_COUNT);
        assertTrue(prefs.getBoolean(PrefKeys.SEEDED, false));
        TestSupport.await(() -> usernames(main).size() == seeded + 2);
        List<String> blockers = usernames(main);
        assertEquals(Arrays.asList("selim.u", "rana_d"), blockers.subList(0, 2));
        assertEquals(seeded, blockers.stream().filter(name -> name.startsWith("sample")).distinct().count());
    }

    @Test
    public void cardsWaitWhileASyncRuns() throws Exception {
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        // With IS_UPDATING set as during a sync, every card must answer with the its_updating
        // toast and open nothing.
        prefs.putBoolean(PrefKeys.IS_UPDATING, true);
        for (int card : new int[]{R.id.followersLayout, R.id.followingsLayout, R.id.fanFollowers, R.id.mutualFollowers,
                R.id.unFollowers, R.id.newFollowers, R.id.lostFollowers, R.id.stalkers, R.id.blockers, R.id.secretSotryLayout}) {
            // Toasts are reset before each click, so the text checked is the one this click
            // showed.
            ShadowToast.reset();
            main.findViewById(card).performClick();
            assertEquals(main.getString(R.string.its_updating), ShadowToast.getTextOfLatestToast());
        }
        TestSupport.await(() -> true);
        assertEquals(View.GONE, main.findViewById(R.id.frame_main).getVisibility());
    }

    private static List<String> open(MainActivity main, int card) {
        main.findViewById(card).performClick();
        // The screen is in place only after the looper has run, so the container has no child
        // until then.
        TestSupport.await(() -> ((ViewGroup) main.findViewById(R.id.frame_main)).getChildCount() > 0);
        assertEquals(View.GONE, main.bottomNav.getVisibility());
        return usernames(main);
    }

    private static List<String> usernames(MainActivity main) {
        // Rows are read from the adapter, not from the drawn child views, so rows outside the
        // visible part are counted too.
        ListView list = main.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((UserItem) list.getAdapter().getItem(i)).getUsername());
        }
        return names;
    }

    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    private static void back(MainActivity main, int button) {
        main.findViewById(button).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.frame_main).getVisibility());
        assertEquals(View.VISIBLE, main.bottomNav.getVisibility());
    }
}
