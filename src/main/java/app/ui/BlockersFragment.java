/*
 * Shows the accounts recorded as blocking the current owner, or, for non-premium users, a locked
 * screen whose button opens the premium page. For premium users onCreateView seeds the blockers
 * table once from a bundled JSON asset. It then calls loadFirstFollowers, which picks people from
 * the first follower snapshot who no longer follow, asks the friendship endpoint about each and
 * stores those reported as blocking. Every friendship answer, success or failure, calls
 * loadBlockers, which rereads the table into the shared blockers list and ends in
 * updateEmptyState, where the progress bar is hidden. Every query is scoped by the OWNER_ID
 * preference.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.jalviza.pro.activity.MainActivity;

import common.AppPreferences;
import common.PrefKeys;

import adapters.BlockListAdapter;

import api.ProfileRequester;

import models.UserItem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockersFragment extends Fragment {


    /**
     * Backing list handed to the adapter; the fragment instance can outlive its view, so
     * onCreateView empties it before loading again.
     */
    private final ArrayList<UserItem> blockers = new ArrayList<>();
    private BlockListAdapter adapter;
    private ProfileRequester requester;
    private ListView blockersList;
    private ContentLoadingProgressBar loadingBar;


    /**
     * Returns true when the blockers table has no row for this user id under the current owner, so
     * callers insert a user at most once per owner; the cursor is only used for its row count and
     * is closed before returning.
     */
    @SuppressLint("Recycle")
    private boolean isNotBlocked(String userId, Context context) {
        @SuppressLint("Recycle") Cursor cursor = MyApp.database.rawQuery("SELECT * FROM blockers WHERE user_id=? AND owner_id=?",
                new String[]{userId, AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID)});
        boolean notBlocked = cursor.getCount() == 0;
        cursor.close();
        return notBlocked;
    }

    @SuppressLint("Range")
    private void loadFirstFollowers(View view, Context context) {
        // Stays visible until updateEmptyState runs, which happens after the first friendship
        // answer, or at once when there is nothing to check.
        loadingBar.setVisibility(View.VISIBLE);
        try {
            // Selects this owner's first-snapshot followers whose username is missing from the
            // current followers table, i.e. accounts that stopped following. The subquery drops
            // NULL usernames because one NULL inside NOT IN makes the test unknown for every row
            // and the query would return nothing.
            Cursor followers = MyApp.database.rawQuery(
                    "SELECT * FROM first_followers WHERE owner_id=?" +
                            " AND username NOT IN(SELECT username FROM followers" +
                            " WHERE owner_id=?" +
                            " AND username IS NOT NULL)",
                    new String[]{AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID),
                            AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID)});
            // With no candidates there are no callbacks to trigger a reload, so the stored list is
            // shown directly.
            if (followers.getCount() != 0) {

                String id, username, fullname, profilePicURL;
                while (followers.moveToNext()){
                    id = followers.getString(followers.getColumnIndex("userid"));
                    username = followers.getString(followers.getColumnIndex("username"));
                    fullname = followers.getString(followers.getColumnIndex("fullname"));
                    profilePicURL = followers.getString(followers.getColumnIndex("profile_pic_url"));
                    // One network request per candidate, and each answer reloads the list, so with
                    // three candidates loadBlockers runs three times.
                    checkBlockStatus(id, username, fullname, profilePicURL, context, view);

                }
            } else {
                loadBlockers(view, context);
            }
            followers.close();
        } catch (SQLiteException e) {
            // A missing table or failed query still shows whatever is stored, so the screen
            // doesn't stay on the progress bar.
            loadBlockers(view,context);
        }

    }

    /**
     * Looks up the friendship by username and stores the user when the response's blocking flag is
     * true and no row exists yet. Either outcome then redraws from the table, so an account found
     * blocking appears in the redraw triggered by its own answer.
     */
    private void checkBlockStatus(String userId, String username, String fullName, String profilePicUrl, Context context, View view) {
        requester.fetchFriendship(username, new ProfileRequester.ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A response without a blocking key throws JSONException, which is logged and
                    // treated as not blocking.
                    if(response.getBoolean("blocking") && isNotBlocked(userId, context)) {
                        String ownerID = AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID);
                        MyApp.database.execSQL("INSERT or replace INTO blockers " +
                                "(user_id, username, fullname, profile_pic_url, owner_id)" +
                                " VALUES(?,?,?,?,?)",
                                new Object[]{userId, username, fullName, profilePicUrl, ownerID});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadBlockers(view, context);
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                loadBlockers(view, context);
            }
        });
    }


    private void openBlocksScreen(View v) {
        ((MainActivity) requireContext()).showMainContent();
        ((MainActivity) requireContext()).openPremiumPage();
    }

    private void goBack(View v) {
        ((MainActivity) requireContext()).showMainContent();
    }

    /**
     * Static so the empty-state lambda holds only the context, which must be the MainActivity.
     */
    private static void returnToMain(Context context, View v) {
        ((MainActivity) context).showMainContent();
    }

    @SuppressLint("Range")
    private void loadBlockers(View v, Context context) {
        // Ordered by id descending, so the most recently inserted blocker is listed first.
        Cursor cursor = MyApp.database.rawQuery("SELECT * FROM blockers" +
                " WHERE owner_id=?" +
                " ORDER BY id DESC",
                new String[]{AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID)});
        // Each checked follower's answer reloads the list, so it starts empty every time.
        adapter.clear();
        if (cursor.getCount() != 0) {
            String id, username, fullname, profilePicURL;
            while (cursor.moveToNext()) {
                UserItem userItem = new UserItem();
                id = cursor.getString(cursor.getColumnIndex("user_id"));
                username = cursor.getString(cursor.getColumnIndex("username"));
                fullname = cursor.getString(cursor.getColumnIndex("fullname"));
                profilePicURL = cursor.getString(cursor.getColumnIndex("profile_pic_url"));
                userItem.setUserId(id);
                userItem.setUsername(username);
                userItem.setFullName(fullname);
                userItem.setProfilePicUrl(profilePicURL);
                blockers.add(userItem);
                adapter.notifyDataSetChanged();
            }
        }
        cursor.close();
        // Runs even when rows were found, so the progress bar is always hidden after a reload.
        updateEmptyState(v,context);
    }

    // Inserts sample entries from the bundled test JSON into the blockers table
    private void seedTestBlockers(Context context) {
        // Null when the asset can't be read.
        String testJSON = readTestJson();
        JSONArray blockers;
        try {
            JSONObject jsonObject = new JSONObject(testJSON);
            // Walks to the edges array of the sample entry chosen by EMPLOYEE_INDEX. onCreateView
            // stores that index, from 1 to 7, before this method runs.
            blockers = jsonObject.getJSONArray("employees").getJSONObject(AppPreferences.getInstance(context).getInt(PrefKeys.EMPLOYEE_INDEX))
                    .getJSONObject("data")
                    .getJSONObject("user")
                    .getJSONObject("edge_followed_by")
                    .getJSONArray("edges");
            // EMPLOYEE_COUNT (2 to 12) sets how many edges are read. If it exceeds the array
            // length, getJSONObject throws JSONException at the first missing index, the catch
            // ends the loop, and rows already inserted stay; e.g. a count of 9 with 5 edges
            // inserts five rows.
            for (int i = 0; i < AppPreferences.getInstance(context).getInt(PrefKeys.EMPLOYEE_COUNT); i++) {
                JSONObject node = blockers.getJSONObject(i).getJSONObject("node");
                String id = node.getString("id");
                String username = node.getString("username");
                String fullName = node.getString("full_name");
                String profilePicUrl = node.getString("profile_pic_url");
                // Appends a digit from 1 to 7 to the stored username, so "anna" might be saved as
                // "anna4"; id, full name and picture are kept as in the JSON.
                String randomUsername = username + (new Random().nextInt(7) + 1);
                // Checked by id, so entries already present for this owner are not inserted again.
                if (isNotBlocked(id, context)) {
                    String ownerID = AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID);
                    MyApp.database.execSQL("INSERT or replace INTO blockers " +
                            "(user_id, username, fullname, profile_pic_url, owner_id)" +
                            " VALUES(?,?,?,?,?)",
                            new Object[]{id, randomUsername, fullName, profilePicUrl, ownerID});
                }
            }
        } catch (JSONException e) {
            System.out.println("testRand JSONException: " + e.getMessage());
        }
    }

    private void updateEmptyState(View v, Context context) {
        // Only switches to the empty layout; with rows present the views are left as they are.
        if (blockers.size() == 0) {
            Button goBack = v.findViewById(R.id.goback);
            TextView noData = v.findViewById(R.id.nodata);
            LinearLayout noLayout = v.findViewById(R.id.nodataLayout);
            blockersList.setVisibility(View.GONE);
            noLayout.setVisibility(View.VISIBLE);
            noData.setText(context.getString(R.string.blockers_nodata));
            goBack.setOnClickListener(viewButton -> returnToMain(context,viewButton));
        }
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Reads the whole asset into one UTF-8 string, sizing the buffer from available() and filling
     * it with a single read; returns null on IOException.
     */
    public String readTestJson() {
        String json = null;
        try {
            InputStream is = requireActivity().getAssets().open("TestProJson.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        // The PREMIUM flag chooses between the list layout and the locked layout; only the premium
        // branch sets up requester, adapter and loadingBar, which the loading methods need.
        if(AppPreferences.getInstance(requireContext()).getBoolean(PrefKeys.PREMIUM,false)) {
            root = inflater.inflate(R.layout.fragment_hepsi,container,false);
            requester = ProfileRequester.getInstance(requireContext());
            blockersList = root.findViewById(R.id.listview);
            loadingBar = root.findViewById(R.id.contentLoadingProgressBar);
            adapter = new BlockListAdapter(blockers,requireContext(),true);
            blockersList.setAdapter(adapter);
            TextView title = root.findViewById(R.id.allTitle);
            title.setText(getString(R.string.menu_blocks));
            // Clears entries kept from an earlier view of this same fragment instance so rows
            // aren't listed twice.
            if (blockers.size() != 0) {
                blockers.clear();
                adapter.clear();
            }

            // First launch: pick a random sample entry and size, then seed the table once
            if (!AppPreferences.getInstance(requireContext()).getBoolean(PrefKeys.SEEDED, false)) {
                int employeeIndex = new Random().nextInt(7) + 1;
                int employeeCount = new Random().nextInt(11) + 2;
                // SEEDED is written before seeding runs, so a failed or partial seed is not
                // retried on later launches.
                AppPreferences.getInstance(requireContext()).putBoolean(PrefKeys.SEEDED,true);
                // Must be stored before seedTestBlockers, which reads both values back from the
                // preferences.
                AppPreferences.getInstance(requireContext()).putInt(PrefKeys.EMPLOYEE_INDEX,employeeIndex);
                AppPreferences.getInstance(requireContext()).putInt(PrefKeys.EMPLOYEE_COUNT,employeeCount);
                seedTestBlockers(requireContext());
            }
            loadFirstFollowers(root, requireContext());
        } else {
            root = inflater.inflate(R.layout.fragment_blockers_blur,container,false);
            root.findViewById(R.id.blocksButton).setOnClickListener(this::openBlocksScreen);
        }
        ((MainActivity) requireContext()).bottomNav.setVisibility(View.GONE);
        // Looked up on whichever layout was inflated, so both layouts need a backBtn view.
        root.findViewById(R.id.backBtn).setOnClickListener(this::goBack);
        return root;
    }

}
