/*
 * Robolectric tests of the screen behind the dashboard's second bottom tab, run on a signed-in
 * MainActivity against the local server's data. Each test types into the screen's field through
 * search, which clicks the search button and waits for the progress bar to leave. The tests then
 * check the text, image and field error shown for a username, a post link or a refused input. The
 * last test calls MyApp.showMediaDialog directly and checks the download it queues, and the toast
 * shown instead of a dialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.jalviza.pro.TestSupport;
import com.jalviza.pro.activity.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnlargeFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // signInAndSync returns only once the first sync is over, so the tab is selected on a
        // settled dashboard.
        main = TestSupport.signInAndSync("demo", "demo123");
        main.bottomNav.setSelectedItemId(R.id.navigation_2);
        // The fragment's views exist only after the tab switch has run on the main looper, so the
        // tests wait for the field before touching it.
        TestSupport.await(() -> main.findViewById(R.id.fragmentEnlargeEditText) != null);
    }

    @Test
    public void usernameShowsTheHdProfilePictureOrNotFound() {
        search("ayla.sun");
        assertEquals(main.getString(R.string.click_to_enlarge), TestSupport.text(main, R.id.fragmentEnlargeText));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragmentEnlargeImage).getVisibility());

        // A second search on the same screen must hide the image the first one showed, not only
        // change the text.
        search("nobody.here");
        assertEquals(main.getString(R.string.no_userfound), TestSupport.text(main, R.id.fragmentEnlargeText));
        assertEquals(View.GONE, main.findViewById(R.id.fragmentEnlargeImage).getVisibility());
    }

    @Test
    public void postLinkShowsPhotoOrVideoOrNoPosts() {
        ((TabLayout) main.findViewById(R.id.fragmentEnlargeTab)).getTabAt(1).select();
        // A link with a query string after the post's path still counts as that post.
        search("https://www.example.com/p/PHOTO1/?utm=share");
        assertEquals(main.getString(R.string.click_to_enlarge), TestSupport.text(main, R.id.fragmentEnlargeText));

        search("https://www.example.com/p/VIDEO1/");
        assertEquals(main.getString(R.string.click_to_watch), TestSupport.text(main, R.id.fragmentEnlargeText));
        main.findViewById(R.id.fragmentEnlargeImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogImageVideo).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialogImageProgress).getVisibility());

        search("https://www.example.com/p/NOPOST/");
        // Only the start of the message is fixed; more text may follow it.
        assertTrue(TestSupport.text(main, R.id.fragmentEnlargeText).startsWith(main.getString(R.string.no_userposts)));
    }

    @Test
    public void refusedInputShowsTheFieldError() {
        EditText field = main.findViewById(R.id.fragmentEnlargeEditText);
        // With the first tab still selected, both an empty field and a post link get the username
        // error; after the switch to the second tab, a bare username gets the post-link error.
        search("");
        assertEquals(main.getString(R.string.required_username), field.getError().toString());
        search("https://www.example.com/p/PHOTO1/");
        assertEquals(main.getString(R.string.required_username), field.getError().toString());

        ((TabLayout) main.findViewById(R.id.fragmentEnlargeTab)).getTabAt(1).select();
        search("ayla.sun");
        assertEquals(main.getString(R.string.required_postlink), field.getError().toString());
    }

    @Test
    public void mediaDialogDownloadsOnTheFirstTapAndCloses() {
        MyApp.showMediaDialog(main, "https://media.invalid/post/VIDEO1.mp4", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // A probe request is queued first to learn the manager's current id. The dialog's download
        // must then have the next id, and the manager holds two requests in all.
        long before = manager.enqueue(new DownloadManager.Request(Uri.parse("https://media.invalid/probe")));
        dialog.findViewById(R.id.dialogImageDownload).performClick();
        // No permission is requested before the download is queued.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertEquals(2, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(before + 1);
        // The title is InstaPicture_ followed by nine digits, the first from 1 to 4, and then
        // .mp4, the URL's extension.
        assertTrue(shadowOf(request).getTitle().toString().matches("InstaPicture_[1-4]\\d{8}\\.mp4"));
        assertEquals("https://media.invalid/post/VIDEO1.mp4", shadowOf(request).getUri().toString());

        dialog.findViewById(R.id.dialogImageClose).performClick();
        assertFalse(dialog.isShowing());

        // The count of shown dialogs is taken first, so the check below proves that the http URL
        // opened no new dialog and only showed a toast.
        int shown = ShadowDialog.getShownDialogs().size();
        MyApp.showMediaDialog(main, "http://media.invalid/post/PHOTO1.jpg", false);
        assertEquals(main.getString(R.string.user_requests_error), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private void search(String text) {
        ((EditText) main.findViewById(R.id.fragmentEnlargeEditText)).setText(text);
        main.findViewById(R.id.fragmentEnlargeSearch).performClick();
        TestSupport.await(() -> main.findViewById(R.id.fragmentEnlargeProgressBar).getVisibility() != View.VISIBLE);
    }
}
