/*
 * Static helpers shared by the Robolectric tests here. setUp prepares the local server and clears
 * what an earlier test left behind. signInAndSync plays the WebView's part in signing in and
 * returns a dashboard whose sync is over. await runs the main looper in steps of virtual time
 * until a condition holds, and awaitStarted, awaitSynced and the tests build on it. editServerData
 * and the jalviza.data property choose which data the server reads.
 */
package com.jalviza.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalviza.pro.activity.MainActivity;
import com.jalviza.pro.activity.WebViewActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import common.AppPreferences;
import common.PrefKeys;
import localserver.LocalServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: the local server, the main looper, the browser's part of signing in. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the local server (once) and what Robolectric does not start itself. The secure-info
     * dialog counts as seen, so that the dialogs a test looks at are the latest.
     */
    public static void setUp() {
        LocalServer.start();
        setUpApp();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean(PrefKeys.SECURE_DIALOG_SHOWN, true);
    }

    public static void setUpApp() {
        // Clears a data folder an earlier test chose with editServerData, so each test starts
        // without it.
        System.clearProperty("jalviza.data");
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Removes the session cookies browserSignIn stored for an earlier test.
        CookieManager.getInstance().removeAllCookies(null);
        MyApp.stories.clear();
    }

    /** Signs in through the app's sign-in page, the test playing the browser, and returns the dashboard after its sync. */
    public static MainActivity signInAndSync(String username, String password) throws Exception {
        // The steps run in this order: the activity exists before the form is posted, and its
        // client is told the page has finished only after the cookies are stored. The intent that
        // client then starts is used to build MainActivity, with its extras.
        WebViewActivity signIn = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        browserSignIn(username, password);
        pageFinished(signIn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStarted(signIn)).setup().get();
        awaitSynced(main);
        return main;
    }

    /** Tells the sign-in page's WebView client that the page has finished loading, as the WebView would. */
    public static void pageFinished(Activity signInPage) {
        WebView page = signInPage.findViewById(R.id.loginWebView);
        shadowOf(page).getWebViewClient().onPageFinished(page, PrefKeys.SERVER + "/accounts/login/");
    }

    public static void awaitSynced(Activity activity) {
        // A missing IS_UPDATING counts as false, so this returns at once if no sync was ever
        // started.
        await(() -> !AppPreferences.getInstance(activity).getBoolean(PrefKeys.IS_UPDATING, false));
    }

    /** Points the local server at a copy of its data whose files the edit has changed. */
    public static void editServerData(UnaryOperator<String> edit) throws IOException {
        Path dir = Files.createTempDirectory("data");
        // Both files get the same edit, and each is read from stubs/data rather than from an
        // earlier copy, so edits never stack.
        for (String name : new String[]{"accounts.json", "database.json"}) {
            String text = new String(Files.readAllBytes(Paths.get("stubs/data", name)), StandardCharsets.UTF_8);
            Files.write(dir.resolve(name), edit.apply(text).getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("jalviza.data", dir.toString());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the main looper run, and its clock move on in small steps, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        await(condition, Duration.ofMillis(50));
    }

    /** Lets the main looper run, its clock moving on by step each time, until the condition holds. */
    public static void await(BooleanSupplier condition, Duration step) {
        // The 20 s limit is measured in real time, not on the looper's virtual clock.
        long deadline = System.currentTimeMillis() + 20000;
        // The condition is checked before any idling, so a condition that already holds returns
        // without running the looper at all.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // idleFor moves the virtual clock on by step and runs the tasks that fall due; with
            // Duration.ZERO, only tasks already due run. The short real sleep gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one found is kept in the
        // array for the return.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Plays the browser on the server's sign-in page: posts the form and keeps the cookies it sets,
     * as the WebView would. Returns the HTTP status.
     */
    public static int browserSignIn(String username, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(PrefKeys.SERVER + "/accounts/login/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer, which must arrive before the
        // headers can be read.
        int status = connection.getResponseCode();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String cookie : header.getValue()) {
                    // Each Set-Cookie value is stored under the server's base URL, where the
                    // WebView would keep it.
                    CookieManager.getInstance().setCookie(PrefKeys.SERVER, cookie);
                }
            }
        }
        return status;
    }
}
