/*
 * Walks the app from a fresh install's splash through each screen a user reaches, under
 * Robolectric, as one test that prints and saves every screen. start opens an activity and passes
 * it to show and then to goOn, which acts as the user would and returns the intent of the next
 * screen. open builds that activity, and the loop goes on until goOn returns null. Once the
 * dashboard has synced, then runs the -Dthen steps on it, and the walk ends there. The screens
 * counter numbers every picture show saves.
 */
package com.jalviza.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import com.jalviza.pro.activity.AcilisActivity;
import com.jalviza.pro.activity.GirisActivity;
import com.jalviza.pro.activity.MainActivity;
import com.jalviza.pro.activity.StepperActivity;
import com.jalviza.pro.activity.WebViewActivity;

import common.AppPreferences;
import common.PrefKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import localserver.LocalServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a new user would, under Robolectric: the local server (unless
 * -Dstub.server=off), then MyApp and the splash of a fresh install, and goes on through each
 * screen the way a user would (finish the stepper, close the premium page once its close button
 * shows, sign in with -Duser and -Dpassword, wait for the dashboard's sync, then the steps of
 * -Dthen). Prints each screen and saves it as target/screens/NN-Name.png. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * show increments this before naming each file, so the first screen is 01.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Only the exact value off skips the server; any other value, or none, starts it.
        if (!"off".equals(System.getProperty("stub.server"))) {
            LocalServer.start();
        }
        // setUpApp is used rather than setUp, so the secure-info dialog is not marked as seen and
        // shows as it would on a fresh install.
        TestSupport.setUpApp();
        Activity activity = Robolectric.buildActivity(AcilisActivity.class).setup().get();
        while (activity != null) {
            show(activity);
            Intent next = goOn(activity);
            activity = next == null ? null : open(next);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component. The class is loaded by that name and built with the
        // intent itself, so its extras reach the new activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Does what a user does on this screen; returns the next screen's intent, or null to stop. */
    private Intent goOn(Activity activity) throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(activity);
        if (activity instanceof AcilisActivity) {
            // The config is read once the next screen has started. If the splash opened that
            // screen on its timeout, this can happen before the served answer is stored.
            Intent next = TestSupport.awaitStarted(activity);
            System.out.println("CONFIG stored: page=" + prefs.getString(PrefKeys.ACTIVE_PREMIUM_PAGE)
                    + " button=" + prefs.getString(PrefKeys.BUTTON_TEXT) + " trial=" + prefs.getString(PrefKeys.ALT_BUTTON_TEXT)
                    + " closeMillis=" + prefs.getInt(PrefKeys.CLOSE_TIME_MILLIS));
            return next;
        } else if (activity instanceof StepperActivity) {
            activity.findViewById(R.id.stepperFinish).performClick();
        } else if (activity.getClass().getSimpleName().startsWith("Premium")) {
            // The close button's id name is premiumClose followed by the digits in the class name,
            // so Premium3Activity looks up premiumClose3.
            View close = activity.findViewById(activity.getResources().getIdentifier(
                    "premiumClose" + activity.getClass().getSimpleName().replaceAll("\\D", ""), "id", activity.getPackageName()));
            // The button appears only after a delay. The page is shown again once it is visible,
            // and then closed.
            TestSupport.await(() -> close.getVisibility() == View.VISIBLE);
            show(activity);
            close.performClick();
        } else if (activity instanceof GirisActivity && !activity.isFinishing()) {
            activity.findViewById(R.id.girisLogin).performClick();
        } else if (activity instanceof WebViewActivity) {
            try {
                // The test posts the form in place of the page's WebView, using demo and demo123
                // when -Duser and -Dpassword are unset. A failed connection ends the walk.
                System.out.println("SIGN-IN page answered HTTP " + TestSupport.browserSignIn(
                        System.getProperty("user", "demo"), System.getProperty("password", "demo123")));
            } catch (IOException e) {
                System.out.println("SIGN-IN page unreachable: " + e);
                return null;
            }
            TestSupport.pageFinished(activity);
            // If the page started nothing after being told it had finished loading, the sign-in
            // was turned down and the walk stops.
            if (Shadows.shadowOf(activity).peekNextStartedActivity() == null) {
                System.out.println("SIGN-IN refused: still on the sign-in page");
                return null;
            }
        } else if (activity instanceof MainActivity) {
            TestSupport.awaitSynced(activity);
            return then(activity);
        }
        return TestSupport.awaitStarted(activity);
    }

    /**
     * The dashboard's steps of -Dthen, comma-separated: click=ID (a view's id name), type=ID:TEXT,
     * tab=ID:N (selects a tab),
     * dialog=positive|negative (the latest dialog's button), grant=PERMISSION (the system's
     * permission dialog answered yes), resync=DIR (the server reads DIR and the dashboard syncs again). Each step's screen is shown; a step that opens another screen ends them.
     */
    private Intent then(Activity main) throws Exception {
        // An unset property yields one empty step, which the length check skips like any step
        // without an equals sign.
        for (String step : System.getProperty("then", "").split(",")) {
            String[] kv = step.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            if (kv[0].equals("click") || kv[0].equals("type") || kv[0].equals("tab")) {
                // The split is at the first colon only, so typed text may contain colons. A click
                // step has no second part and needs none.
                String[] target = kv[1].split(":", 2);
                View view = find(main, target[0]);
                // A tab step selects tab N by its index. A type step sets the text and then sends
                // the search editor action, as the keyboard's search key would.
                if (kv[0].equals("tab")) {
                    ((TabLayout) view).getTabAt(Integer.parseInt(target[1])).select();
                } else if (kv[0].equals("type")) {
                    ((TextView) view).setText(target[1]);
                    ((TextView) view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                } else {
                    // The id may name a view inside a clickable parent, such as a label on a card,
                    // so the click goes to the nearest clickable ancestor.
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                }
            } else if (kv[0].equals("dialog")) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(kv[1].equals("positive")
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            } else if (kv[0].equals("grant")) {
                Shadows.shadowOf(main.getApplication()).grantPermissions(kv[1]);
            } else if (kv[0].equals("resync")) {
                System.setProperty("jalviza.data", kv[1]);
                ((MainActivity) main).startFullSync();
                TestSupport.awaitSynced(main);
            }
            // Waits until some screen has started or 1.5 s of real time have passed, so a step's
            // work can settle before its screen is shown.
            long settled = System.currentTimeMillis() + 1500;
            TestSupport.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > settled);
            show(main);
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            // An intent without a component, such as one meant for another app, is only printed,
            // and the steps go on.
            if (next != null && next.getComponent() == null) {
                System.out.println("STARTED " + next + " " + next.getExtras());
            } else if (next != null) {
                Activity opened = open(next);
                // The opened screen gets 1.5 s of real time with the looper running before it is
                // shown, and no later step runs.
                long loaded = System.currentTimeMillis() + 1500;
                TestSupport.await(() -> System.currentTimeMillis() > loaded);
                show(opened);
                break;
            }
        }
        return null;
    }

    /** A view by its id name: in the shown fragment, the activity or the latest dialog. */
    private static View find(Activity activity, String idName) {
        // Looks in the visible fragment container first, so an id used both there and on the
        // dashboard resolves to the fragment's view. The activity is searched next, then the
        // latest dialog.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View frame = activity.findViewById(R.id.frame_main);
        View view = frame != null && frame.getVisibility() == View.VISIBLE ? frame.findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        return view != null ? view : ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void show(Activity activity) throws Exception {
        TestSupport.await(() -> true);
        // Texts come from the activity's window and, when a dialog is showing, from the latest
        // dialog under a [dialog] mark. The picture shows the activity's window only.
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("\n  [dialog]");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        System.out.println("SCREEN " + name + ":" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible is skipped along with all its children, so texts of hidden
        // screens and gone layouts are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
