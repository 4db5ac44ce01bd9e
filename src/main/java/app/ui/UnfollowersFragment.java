/*
 * Lists the accounts the stored owner follows that do not appear among that owner's followers,
 * read from the local database. onCreateView binds the unfollowers list to a FollowListAdapter,
 * fills it through loadUnfollowers, hides the activity's bottom navigation and wires the back
 * button. showEmptyState then swaps the list for an empty-state layout when no rows were found,
 * and both back actions return to MainActivity's main content.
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

import androidx.fragment.app.Fragment;

import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.jalviza.pro.activity.MainActivity;

import adapters.FollowListAdapter;

import common.AppPreferences;
import common.PrefKeys;

import models.UserItem;

import java.util.ArrayList;

public class UnfollowersFragment extends Fragment {

    /**
     * Held by the fragment instance, so it survives view recreation; onCreateView empties it
     * before each load.
     */
    private final ArrayList<UserItem> unfollowers = new ArrayList<>();
    private ListView listView;
    private FollowListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_hepsi, container, false);
        listView = rootView.findViewById(R.id.listview);
        adapter = new FollowListAdapter(unfollowers, requireContext(), false);
        listView.setAdapter(adapter);
        // Clearing after binding means a recreated view starts empty before the query adds the
        // rows again, so no row appears twice.
        if (unfollowers.size() != 0) {
            unfollowers.clear();
            adapter.clear();
        }
        TextView headerTitle = rootView.findViewById(R.id.allTitle);
        headerTitle.setText(getString(R.string.menu_unfollowers));

        loadUnfollowers(rootView, requireContext());
        ((MainActivity) requireContext()).bottomNav.setVisibility(View.GONE);
        // The casts here and in goBack require the host to be a MainActivity.
        rootView.findViewById(R.id.backBtn).setOnClickListener(this::goBack);
        return rootView;
    }

    private void goBack(View v) {
        ((MainActivity) requireContext()).showMainContent();
    }

    private void onEmptyBackClick(View v) {
        ((MainActivity) requireActivity()).showMainContent();
    }

    /**
     * Range lint is suppressed for getColumnIndex, which returns -1 for an absent column; the four
     * column names read below must exist in followings.
     */
    @SuppressLint("Range")
    private void loadUnfollowers(View rootView, Context context) {
        try {
            String ownerId = AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID);
            // The same owner id fills both placeholders. The subquery excludes null usernames
            // because, in SQL, NOT IN against a set containing NULL matches no rows.
            Cursor cursor = MyApp.database.rawQuery("SELECT * FROM followings" +
                    " WHERE owner_id=?" +
                    " AND username NOT IN(SELECT username FROM followers" +
                    " WHERE owner_id=?" +
                    " AND username IS NOT NULL)", new String[]{ownerId, ownerId});
            while (cursor.moveToNext()) {
                UserItem item = new UserItem();
                item.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
                item.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                item.setFullName(cursor.getString(cursor.getColumnIndex("fullname")));
                item.setProfilePicUrl(cursor.getString(cursor.getColumnIndex("profile_pic_url")));
                unfollowers.add(item);
            }
            cursor.close();
            adapter.notifyDataSetChanged();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        showEmptyState(rootView, context);
    }

    private void showEmptyState(View view, Context context) {
        // Only the empty case changes visibility; when there are rows, the list stays as inflated.
        if (unfollowers.size() == 0) {
            Button goBack = view.findViewById(R.id.goback);
            TextView emptyView = view.findViewById(R.id.nodata);
            LinearLayout emptyLayout = view.findViewById(R.id.nodataLayout);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyView.setText(context.getString(R.string.unfollowers_nodata));
            goBack.setOnClickListener(v -> onEmptyBackClick(v));
        }
    }
}
