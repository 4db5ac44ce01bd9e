/*
 * Application class that opens the app's SQLite database at startup and offers static helpers for
 * activities. onCreate makes two startup calls, starts the OneSignal client and prepares the
 * database, then stores the writable handle in the static database field. That field stays null
 * until onCreate has run. showMediaDialog shows an image or video from an https URL in a dialog;
 * its callbacks swap the progress bar for the media, report load or playback errors with a toast
 * and close the dialog, and a download button goes through DownloadHelper. Other helpers encode
 * strings to Base64, delete one account's rows, show a dialog and record that it was shown, and
 * scan network interfaces for a VPN.
 */
package com.jalviza.pro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import common.AppPreferences;
import helper.DatabaseHelper;
import helper.DownloadHelper;
import common.PrefKeys;

import models.StoryItem;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadLocalRandom;

public class MyApp extends Application {

    /**
     * Shared writable handle set at the end of onCreate; it is null before that, so any static
     * helper using it must run after the Application has been created.
     */
    public static SQLiteDatabase database;

    /**
     * Encodes the UTF-8 bytes of data; Base64.DEFAULT wraps long output and ends it with a
     * newline, so "abc" becomes "YWJj" plus a newline rather than a bare token. A null data throws
     * NullPointerException.
     */
    public static String base64Encode(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * Shows the dialog only when mediaUrl starts with "https"; any other URL, plain "http"
     * included, gets an error toast and no dialog. For a video, playback starts at once and the
     * progress bar is hidden straight away. For an image, Picasso drives the progress bar through
     * the Target callbacks below.
     */
    public static void showMediaDialog(Activity activity, String mediaUrl, boolean video) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_buyut);
        dialog.setCancelable(true);

        // Width and height are set on a copied params object and applied to the window only after
        // show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog spans the full width and is as tall as its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ProgressBar progressBar = dialog.findViewById(R.id.dialogImageProgress);
        VideoView videoView = dialog.findViewById(R.id.dialogImageVideo);

        ImageView downloadButton = dialog.findViewById(R.id.dialogImageDownload);

        ImageView imageView = dialog.findViewById(R.id.dialogImageView);
        if (mediaUrl.startsWith("https")) {
            if (video) {
                videoView.setVideoURI(Uri.parse(mediaUrl));
                videoView.setMediaController(new MediaController(activity));
                videoView.start();

                progressBar.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);


                videoView.setOnCompletionListener(mediaPlayer -> hideVideoOnCompletion(videoView, dialog, mediaPlayer));
                videoView.setOnErrorListener((mediaPlayer, what, extra) -> onVideoError(activity, videoView, progressBar, dialog, mediaPlayer, what, extra));

            } else {
                // onPrepareLoad hides the image behind the spinner, a failed load toasts and
                // closes the dialog, and a loaded bitmap replaces the spinner.
                Picasso.get().load(mediaUrl).into(new Target() {

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                        imageView.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBitmapFailed(Exception exc, Drawable drawable) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.user_requests_error), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        imageView.setImageBitmap(bitmap);

                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);

                    }
                });
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.user_requests_error), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            // The dialog is not shown yet, so returning here keeps it closed.
            return;
        }
        // The download and close buttons are wired only on the https path, since other URLs
        // returned above.
        downloadButton.setOnClickListener(v -> downloadMedia(activity, video, mediaUrl, v));
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.findViewById(R.id.dialogImageClose).setOnClickListener(v -> dismissDialog(dialog, v));
    }

    /**
     * Runs when playback ends, so the dialog closes by itself after one play of the video.
     */
    private static void hideVideoOnCompletion(VideoView videoView, Dialog dialog, MediaPlayer mediaPlayer) {
        videoView.setVisibility(View.GONE);

        dialog.dismiss();
    }

    /**
     * Returning false tells VideoView this listener did not handle the error, so VideoView's own
     * error handling still runs after the dialog is closed here.
     */
    private static boolean onVideoError(Activity activity, VideoView videoView, ProgressBar progressBar, Dialog dialog, MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(activity, activity.getResources().getString(R.string.user_requests_error), Toast.LENGTH_SHORT).show();

        videoView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        dialog.dismiss();
        return false;
    }

    /**
     * Without storage permission a tap only requests it and downloads nothing, so the user has to
     * tap again after granting. With permission the file name is a fixed prefix plus a random
     * number from 100000000 to 499999999, since the upper bound is exclusive. It ends in .mp4 for
     * video and .jpg otherwise. Because the number is random, two downloads can get the same name.
     */
    private static void downloadMedia(Activity activity, boolean video, String mediaUrl, View view) {
        if (DownloadHelper.hasPermission(activity)) {
            if (video) {
                DownloadHelper.download(activity, mediaUrl, "InstaPicture_" + ThreadLocalRandom.current().nextInt(100000000, 500000000) + ".mp4");
            } else {
                DownloadHelper.download(activity, mediaUrl, "InstaPicture_" + ThreadLocalRandom.current().nextInt(100000000, 500000000) + ".jpg");
            }
        } else {
            DownloadHelper.requestPermission(activity);
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * cancel() rather than dismiss() also fires any cancel listener set on the dialog.
     */
    private static void cancelDialog(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    public static ArrayList<StoryItem> stories = new ArrayList<>();

    /**
     * Removes every row tied to user_id: the accounts row matched by user_id and the rows of seven
     * per-owner tables matched by owner_id. The id is bound as an argument, not pasted into the
     * SQL text. Each statement runs by itself, so an exception partway through leaves the earlier
     * deletes in place. database must already be set by onCreate.
     */
    public static void deleteAccountData(String user_id) {
        database.execSQL("DELETE FROM accounts WHERE user_id=?", new Object[]{user_id});
        database.execSQL("DELETE FROM visitors WHERE owner_id=?", new Object[]{user_id});
        database.execSQL("DELETE FROM blockers WHERE owner_id=?", new Object[]{user_id});
        database.execSQL("DELETE FROM followers WHERE owner_id=?", new Object[]{user_id});
        database.execSQL("DELETE FROM followings WHERE owner_id=?", new Object[]{user_id});
        database.execSQL("DELETE FROM lost_earned WHERE owner_id=?", new Object[]{user_id});
        database.execSQL("DELETE FROM first_followers WHERE owner_id=?", new Object[]{user_id});
        database.execSQL("DELETE FROM first_followings WHERE owner_id=?", new Object[]{user_id});
    }

    /**
     * The shown flag is saved as soon as the dialog appears, whether or not the user later closes
     * it with the button.
     */
    public static void showSecureDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RoundDialog);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_secured, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
        AppPreferences.getInstance(activity).putBoolean(PrefKeys.SECURE_DIALOG_SHOWN, true);
        dialogView.findViewById(R.id.dialogSecureClose).setOnClickListener(v -> cancelDialog(dialog, v));
    }

    /**
     * Returns true as soon as a name contains "tun", "ppp" or "pptp", for example "tun0" or
     * "ppp0". iface keeps the name of the most recent interface that was up, so an interface that
     * is down is tested with that earlier name. Before any up interface is seen, the empty name
     * matches nothing. A SocketException is printed and counts as no VPN.
     */
    public static boolean isVpnActive() {
        try {

            String iface = "";
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    iface = networkInterface.getName();
                }
                Log.d("DEBUG", "IFACE NAME: " + iface);
                // tun, ppp and pptp interfaces belong to VPN connections
                if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @SuppressLint({"HardwareIds"})
    @Override
    public void onCreate() {
        super.onCreate();
        o0.a_2.l(this);
        c5.d_2.p(this);

        OneSignal.initWithContext(this);
        OneSignal.setAppId(PrefKeys.ONESIGNAL_APP_ID);


        // prepareDatabase runs before the database is opened, and the writable handle is stored
        // last, so the static field is set only after both steps have returned.
        DatabaseHelper databaseHelper = new DatabaseHelper(this);

        databaseHelper.prepareDatabase();
        databaseHelper.openDatabase();
        database = databaseHelper.getWritableDatabase();
    }
}
