/*
 * Robolectric tests of the story features: the tray on MainActivity, the HiddenStoriesFragment
 * list it opens, and the HikayeActivity viewer paging through one reel. Some tests rewrite the
 * local server's data with regexes before signing in, so those patterns must keep matching the
 * served JSON. openReel starts a viewer for a pk with fixed extras, page fetches pager pages from
 * the FragmentStatePagerAdapter, press clicks a page's button once its view exists, and tap sends
 * a touch down and up at a tray row's centre.
 */
package com.jalviza.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.jalviza.pro.TestSupport;

import app.ui.HiddenStoriesFragment;
import app.ui.StoryPageFragment;
import app.ui.VideoStoryFragment;
import common.AppPreferences;
import common.PrefKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @Test
    public void trayShowsAtMostThreeAndOpensTheStoryList() throws Exception {
        // pelin.c, the last account demo follows, gets a story too: four accounts with stories, three in the tray
        TestSupport.editServerData(data -> data.replaceFirst("(\"pk\": \"1016\".*?\"stories\": \\[)",
                "$1{\"__typename\": \"GraphStoryImage\", \"display_url\": \"https://media.invalid/story/1016_1.jpg\"}"));
        // The data is edited before sign-in, since the sync reads it then.
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        RecyclerView tray = main.findViewById(R.id.secretStoriesRecycler);
        // Four accounts have stories but the tray holds three, and MyApp.stories keeps the same
        // three.
        TestSupport.await(() -> tray.getChildCount() == 3);
        assertEquals("ayla.sun", ((TextView) tray.getChildAt(0).findViewById(R.id.storyUsername)).getText().toString());
        assertEquals(3, MyApp.stories.size());

        // A touch pair at the row's centre, not performClick, opens the list.
        tap(tray, tray.getChildAt(1));
        TestSupport.await(() -> ((ViewGroup) main.findViewById(R.id.frame_main)).getChildCount() > 0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof HiddenStoriesFragment);
        RecyclerView list = main.findViewById(R.id.gizliRecyxler);
        TestSupport.await(() -> list.getChildCount() == 3);
        // The second row is deniz_ay, pk 1005, passed as both contentId and contentUserId.
        list.getChildAt(1).performClick();

        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(HikayeActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("1005", viewer.getStringExtra("contentId"));
        assertEquals("1005", viewer.getStringExtra("contentUserId"));
        assertEquals("deniz_ay", viewer.getStringExtra("contentUsername"));
        assertEquals("Deniz Ay", viewer.getStringExtra("contentFullname"));
        assertEquals("https://media.invalid/pic/1005.jpg", viewer.getStringExtra("contentProfile"));
    }

    @Test
    public void emptyTrayOrFailureHidesTheTray() throws Exception {
        // (?m) makes $ match at each line end, so every stories list closing a line is emptied
        // while $1 keeps the trailing comma.
        TestSupport.editServerData(data -> data.replaceAll("(?m)\"stories\": \\[.*\\]}(,?)$", "\"stories\": []}$1"));
        MainActivity main = TestSupport.signInAndSync("demo", "demo123");
        // With no stories the tray layout is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.secretSotryLayout).getVisibility());
        assertTrue(MyApp.stories.isEmpty());

        // The expired session makes the story request fail, giving the storieanalyze_nodata toast
        // and a hidden tray.
        AppPreferences.getInstance(main).putString(PrefKeys.SESSION, "sessionid=expired");
        MainActivity expired = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> ShadowToast.showedToast(expired.getString(R.string.storieanalyze_nodata)));
        assertEquals(View.GONE, expired.findViewById(R.id.secretSotryLayout).getVisibility());
        // The expired session also signs out; its answer must not reach the next test.
        TestSupport.await(expired::isFinishing);
    }

    @Test
    public void viewerPagesThroughImageAndVideoAndWrapsAround() throws Exception {
        TestSupport.signInAndSync("demo", "demo123");
        // Reel 1002 holds two items, an image page and then a video page.
        HikayeActivity viewer = openReel("1002");
        ViewPager pager = viewer.findViewById(R.id.trayViewPager);
        TestSupport.await(() -> pager.getAdapter().getCount() == 2);
        assertEquals("ayla.sun", TestSupport.text(viewer, R.id.trayUsername));
        assertTrue(page(pager, 0) instanceof StoryPageFragment);
        assertTrue(page(pager, 1) instanceof VideoStoryFragment);

        // Next on the last page wraps to the first, and Prev on the first wraps to the last.
        press(pager, 0, R.id.sListViewNext);
        assertEquals(1, pager.getCurrentItem());
        press(pager, 1, R.id.sListViewNext);
        assertEquals(0, pager.getCurrentItem());
        press(pager, 0, R.id.sListViewPrev);
        assertEquals(1, pager.getCurrentItem());
        press(pager, 1, R.id.sListViewPrev);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void emptyOrUnknownReelClosesTheViewer() throws Exception {
        TestSupport.signInAndSync("demo", "demo123");
        // Reel 1003 is empty: a nodata toast, then the viewer finishes.
        HikayeActivity empty = openReel("1003");
        TestSupport.await(empty::isFinishing);
        assertEquals(empty.getString(R.string.storieanalyze_nodata), ShadowToast.getTextOfLatestToast());

        HikayeActivity unknown = openReel("999");
        TestSupport.await(unknown::isFinishing);
        // The unknown reel's toast only starts with storie_load_error, so extra detail after it is
        // allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(unknown.getString(R.string.storie_load_error)));
    }

    private static HikayeActivity openReel(String pk) {
        // Username and full name are fixed whatever the pk; only the ids and the profile URL
        // follow it.
        Intent intent = new Intent().putExtra("contentId", pk).putExtra("contentUserId", pk)
                .putExtra("contentUsername", "ayla.sun").putExtra("contentFullname", "Ayla Sun")
                .putExtra("contentProfile", "https://media.invalid/pic/" + pk + ".jpg");
        return Robolectric.buildActivity(HikayeActivity.class, intent).setup().get();
    }

    private static Fragment page(ViewPager pager, int position) {
        // The cast throws if the viewer uses another adapter type.
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static void press(ViewPager pager, int position, int button) {
        // A page's view exists only after it is laid out, so the button lookup waits for it.
        TestSupport.await(() -> page(pager, position).getView() != null);
        page(pager, position).getView().findViewById(button).performClick();
        TestSupport.await(() -> true);
    }

    private static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the RecyclerView, so for a row at left 0 and width
        // 200, x is 100 in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up 50 ms after the down at the same point reads as a tap, not a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
