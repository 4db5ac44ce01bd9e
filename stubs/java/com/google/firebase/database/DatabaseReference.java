// Stand-in for the Firebase Realtime Database client: one node, read once over HTTP; the listener
// hears the answer, or onCancelled on any failure, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import common.PrefKeys;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONTokener;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(PrefKeys.SERVER + "/" + path + ".json").openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() != 200) {
                    throw new IllegalStateException("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                Object value = new JSONTokener(new String(out.toByteArray(), StandardCharsets.UTF_8)).nextValue();
                main.post(() -> listener.onDataChange(new DataSnapshot(value)));
            } catch (Exception e) {
                // Any failure, timeouts and non-200 statuses included, cancels here; Firebase
                // waits while offline and cancels only when the server refuses the read.
                main.post(() -> listener.onCancelled(new DatabaseError()));
            }
        }).start();
    }
}
