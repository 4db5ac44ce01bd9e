/*
 * Lists the owner's followers whom the owner doesn't follow back, read from the local followers
 * and followings tables. onCreateView builds the list view and adapter and empties any entries
 * kept from a previous view. It then calls loadFans, which fills the shared items list, after
 * which showEmptyState swaps in the empty layout when nothing was found.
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

public class FansFragment extends Fragment {


    /**
     * Shared with the adapter and kept across views of the same fragment instance, hence the clear
     * in onCreateView.
     */
    private final ArrayList<UserItem> items = new ArrayList<>();
    private FollowListAdapter adapter;
    private ListView list;

    @SuppressLint("Range")
    private void loadFans(View view, Context context) {
        try {
            // Followers of this owner whose username is absent from this owner's followings. NULL
            // usernames are kept out of the subquery, since one NULL inside NOT IN would make the
            // query return no rows.
            Cursor fans = MyApp.database.rawQuery(
                    "SELECT * FROM followers WHERE owner_id=?"+
                            " AND username NOT IN(SELECT username FROM followings" +
                            " WHERE owner_id=?" +
                            " AND username IS NOT NULL) ",
                    new String[]{AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID),
                            AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID)});
            String userid, username, fullname, profilePic;
            while (fans.moveToNext()){
                UserItem user = new UserItem();
                userid = fans.getString(fans.getColumnIndex("userid"));
                username = fans.getString(fans.getColumnIndex("username"));
                fullname = fans.getString(fans.getColumnIndex("fullname"));
                profilePic = fans.getString(fans.getColumnIndex("profile_pic_url"));
                user.setUserId(userid);
                user.setUsername(username);
                user.setFullName(fullname);
                user.setProfilePicUrl(profilePic);
                items.add(user);
            }
            fans.close();
            // A single notify after the loop redraws all rows at once.
            adapter.notifyDataSetChanged();

            showEmptyState(view, context);
        } catch (SQLiteException e) {
            // On a database error the list stays empty, so the empty layout is shown.
            showEmptyState(view,context);
        }
    }

    private void goBack(View v) {
        ((MainActivity) requireContext()).showMainContent();
    }

    /**
     * Static so the lambda holds only the context, which must be the MainActivity.
     */
    private static void returnToMain(Context context, View v) {
        ((MainActivity) context).showMainContent();
    }

    private void showEmptyState(View v, Context context) {
        // Handles only the empty case; unlike the other list screens, no progress bar is touched
        // here.
        if (items.size() == 0) {
            Button goback = v.findViewById(R.id.goback);
            TextView noData = v.findViewById(R.id.nodata);
            LinearLayout noLayout = v.findViewById(R.id.nodataLayout);
            list.setVisibility(View.GONE);
            noLayout.setVisibility(View.VISIBLE);
            noData.setText(context.getString(R.string.fans_nodata));
            goback.setOnClickListener(viewButton -> returnToMain(context, viewButton));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hepsi,container,false);
        list = root.findViewById(R.id.listview);
        adapter = new FollowListAdapter(items,requireContext(), false);
        list.setAdapter(adapter);
        // Removes rows left from an earlier view so reloading doesn't duplicate them.
        if (items.size()!=0) {
            items.clear();
            adapter.clear();
        }
        TextView title = root.findViewById(R.id.allTitle);
        title.setText(getString(R.string.menu_fans));
        loadFans(root, requireContext());
        ((MainActivity) requireContext()).bottomNav.setVisibility(View.GONE);
        root.findViewById(R.id.backBtn).setOnClickListener(this::goBack);
        return root;
    }

}
