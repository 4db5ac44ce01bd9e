/*
 * Static helpers that check and request the legacy storage write permission and queue a download
 * into the public Downloads directory.
 */
package helper;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Saves media to the public Downloads folder through the system DownloadManager. */
public final class DownloadHelper {

    private DownloadHelper() {
    }

    public static boolean hasPermission(Activity activity) {
        // From Android Q onwards this counts as permitted without asking; older versions need
        // WRITE_EXTERNAL_STORAGE granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // The request is asynchronous: the answer reaches the activity's
        // onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Returns at once with the id from enqueue while the system fetches the file, with a
     * notification during the download and after it. fileName is both the notification title and
     * the saved file's name.
     */
    public static long download(Activity activity, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
