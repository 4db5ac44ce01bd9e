/*
 * Sends each account-service call as one HttpURLConnection request on a shared background thread,
 * parses the body as a JSON object and reports back on the main thread. Every public fetch only
 * builds a path from its Uri.encode'd arguments and hands it to send. send reads the stored
 * session cookie, runs the request and posts either onSuccess or onFailure. clearSession empties
 * that stored cookie and the WebView cookie store, so later calls send an empty Cookie header.
 */
package api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import common.AppPreferences;
import common.PrefKeys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the account service at {@link PrefKeys#SERVER}. Each call is one HTTP request carrying
 * the stored session cookies; answers reach the listener on the main thread, in the order the calls
 * were made.
 */
public class ProfileRequester {

    /**
     * Exactly one method fires per call, on the main thread. onFailure gets status 0 when the
     * connection failed before a code came back, a null throwable for a plain HTTP status of 400
     * or more, and the parsed error body or null.
     */
    public interface ResponseListener {
        void onSuccess(JSONObject response);

        void onFailure(int statusCode, Throwable throwable, JSONObject errorResponse);
    }

    /**
     * One static thread serves every instance, so requests run one at a time in submission order
     * and their answers are posted in that same order. A slow request delays all later ones.
     */
    private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor();

    private final Context context;

    private ProfileRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Builds a new instance on every call; instances hold only the application context and share
     * the static executor.
     */
    public static ProfileRequester getInstance(Context context) {
        return new ProfileRequester(context);
    }

    public void fetchUserInfo(String userId, ResponseListener listener) {
        send("GET", "/api/v1/users/" + Uri.encode(userId) + "/info/", listener);
    }

    public void requestFollowers(String cursor, String userId, ResponseListener listener) {
        send("GET", "/api/v1/friendships/" + Uri.encode(userId) + "/followers/?after=" + Uri.encode(cursor), listener);
    }

    public void requestFollowings(String cursor, String userId, ResponseListener listener) {
        send("GET", "/api/v1/friendships/" + Uri.encode(userId) + "/following/?after=" + Uri.encode(cursor), listener);
    }

    public void fetchStoryTray(ResponseListener listener) {
        send("GET", "/api/v1/feed/reels_tray/", listener);
    }

    public void fetchStories(String reelId, ResponseListener listener) {
        send("GET", "/api/v1/feed/reels_media/?reel_ids=" + Uri.encode(reelId), listener);
    }

    /** The friendship with an account: "blocking" tells whether it blocks the signed-in user. */
    public void fetchFriendship(String username, ResponseListener listener) {
        send("GET", "/api/v1/friendships/show/" + Uri.encode(username) + "/", listener);
    }

    public void fetchProfile(String username, ResponseListener listener) {
        send("GET", "/api/v1/users/web_profile_info/?username=" + Uri.encode(username), listener);
    }

    public void fetchPost(String link, ResponseListener listener) {
        send("GET", "/api/v1/media/by_link/?url=" + Uri.encode(link), listener);
    }

    public void logout(ResponseListener listener) {
        send("POST", "/api/v1/accounts/logout/", listener);
    }

    /** Forgets the session, here and in the sign-in page's cookies. */
    public void clearSession() {
        AppPreferences.getInstance(context).putString(PrefKeys.SESSION, "");
        CookieManager.getInstance().removeAllCookies(null);
    }

    private void send(String method, String path, ResponseListener listener) {
        // Read on the caller's thread when the call is made, so a session stored after this point
        // reaches only later calls.
        String cookie = AppPreferences.getInstance(context).getString(PrefKeys.SESSION);
        Handler main = new Handler(Looper.getMainLooper());
        REQUESTS.execute(() -> {
            int status = 0;
            JSONObject body = null;
            Throwable error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(PrefKeys.SERVER + path).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                connection.setRequestProperty("Cookie", cookie);
                status = connection.getResponseCode();
                // For status 400 and above the body comes from the error stream; a null stream
                // leaves body null.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = in == null ? null : new JSONObject(read(in));
                connection.disconnect();
            } catch (IOException | JSONException e) {
                error = e;
            }
            // Effectively final copies for the main-thread lambda, which cannot capture the
            // reassigned locals.
            int code = status;
            JSONObject answer = body;
            Throwable failure = error;
            main.post(() -> {
                // For example, status 200 with a non-JSON body throws JSONException and gives
                // onFailure(200, exception, null); status 404 with a JSON body gives
                // onFailure(404, null, body).
                if (failure == null && code < 400) {
                    listener.onSuccess(answer);
                } else {
                    listener.onFailure(code, failure, answer);
                }
            });
        });
    }

    /**
     * Copies the stream to its end in 8192-byte chunks and decodes it as UTF-8, holding the whole
     * body in memory.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
