/*
 * Lists accounts recorded as new followers of the current owner, read from lost_earned rows of
 * type 'newFollowers'. onCreateView inflates the shared list layout, clears entries kept from an
 * earlier view and calls loadNewFollowers. That method fills the items list and lets
 * showEmptyState switch to the empty layout and hide the progress bar, then notifies the adapter.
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

import adapters.FollowListAdapter;

import common.AppPreferences;
import common.PrefKeys;

import models.UserItem;

import java.util.ArrayList;

public class NewFollowersFragment extends Fragment {
    /**
     * Shared with the adapter and kept across views of the same fragment instance.
     */
    private final ArrayList<UserItem> items = new ArrayList<>();
    private FollowListAdapter adapter;
    private ListView list;
    private ContentLoadingProgressBar loadingBar;

    @SuppressLint("Range")
    private void loadNewFollowers(View view, Context context) {
        try {
            // Only this owner's rows tagged 'newFollowers'; this table's picture column is
            // profile_pic, not profile_pic_url as in the follower tables.
            Cursor newFollows = MyApp.database.rawQuery(
                    "SELECT * FROM lost_earned WHERE owner_id=?" +
                    " AND type='newFollowers'",
                    new String[]{AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID)});
            String userid, username, profilePic;
            while (newFollows.moveToNext()) {
                // No full name is set, since only user id, username and picture are read from the
                // row.
                UserItem userItem = new UserItem();
                userid = newFollows.getString(newFollows.getColumnIndex("userid"));
                username = newFollows.getString(newFollows.getColumnIndex("username"));
                profilePic = newFollows.getString(newFollows.getColumnIndex("profile_pic"));
                userItem.setUserId(userid);
                userItem.setUsername(username);
                userItem.setProfilePicUrl(profilePic);
                this.items.add(userItem);

            }
            newFollows.close();
            // Called before the notify; the empty check reads only the list size, so this order
            // doesn't change the outcome.
            showEmptyState(view, context);
            adapter.notifyDataSetChanged();
        } catch (SQLiteException e) {
            // On a database error only the stack trace is logged; showEmptyState isn't reached, so
            // the progress bar keeps its current visibility.
            e.printStackTrace();
        }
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

    private void showEmptyState(View v, Context context) {
        if (items.size() == 0) {
            Button goback = v.findViewById(R.id.goback);
            TextView noData = v.findViewById(R.id.nodata);
            LinearLayout noLayout = v.findViewById(R.id.nodataLayout);
            list.setVisibility(View.GONE);
            noLayout.setVisibility(View.VISIBLE);
            noData.setText(context.getString(R.string.newfollowers_nodata));
            goback.setOnClickListener(viewButton -> returnToMain(context,viewButton));
        }
        // Hidden whether or not rows were found.
        loadingBar.setVisibility(View.GONE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hepsi,container,false);
        loadingBar = root.findViewById(R.id.contentLoadingProgressBar);
        list = root.findViewById(R.id.listview);
        adapter = new FollowListAdapter(items,requireContext(), false);
        list.setAdapter(adapter);
        // Clears rows from an earlier view so they aren't listed twice after reloading.
        if (items.size()!=0) {
            items.clear();
            adapter.clear();
        }
        TextView title = root.findViewById(R.id.allTitle);
        title.setText(getString(R.string.menu_new_followers));
        loadNewFollowers(root, requireContext());
        ((MainActivity) requireContext()).bottomNav.setVisibility(View.GONE);
        root.findViewById(R.id.backBtn).setOnClickListener(this::goBack);
        return root;
    }

}
