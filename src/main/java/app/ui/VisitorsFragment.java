/*
 * Shows the stored owner's visitor rows from the local database, highest id first, in a
 * BlockListAdapter list. onCreateView binds the adapter, loads the rows synchronously through
 * loadVisitors, hides the activity's bottom navigation and wires the back button. showEmptyState
 * always hides the progress bar. When no rows were loaded, it replaces the list with an
 * empty-state layout whose button returns to the main content.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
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

import adapters.BlockListAdapter;

import common.AppPreferences;
import common.PrefKeys;

import models.UserItem;

import java.util.ArrayList;

public class VisitorsFragment extends Fragment {

    /**
     * Shared with the adapter, so adding to this list and notifying the adapter is how rows appear
     * on screen.
     */
    private final ArrayList<UserItem> visitors = new ArrayList<>();
    private ListView listView;
    private ContentLoadingProgressBar progressBar;
    private BlockListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_hepsi, container, false);
        progressBar = rootView.findViewById(R.id.contentLoadingProgressBar);
        listView = rootView.findViewById(R.id.listview);
        adapter = new BlockListAdapter(visitors, requireContext(), false);
        listView.setAdapter(adapter);

        TextView headerTitle = rootView.findViewById(R.id.allTitle);
        headerTitle.setText(getString(R.string.menu_visitors_frag));

        loadVisitors(rootView, requireContext());
        ((MainActivity) requireContext()).bottomNav.setVisibility(View.GONE);
        rootView.findViewById(R.id.backBtn).setOnClickListener(this::onBackClick);
        return rootView;
    }

    private void onBackClick(View v) {
        ((MainActivity) requireContext()).showMainContent();
    }

    /**
     * Range lint is suppressed for getColumnIndex, which returns -1 for an absent column; the four
     * names read below must exist in visitors.
     */
    @SuppressLint("Range")
    private void loadVisitors(View rootView, Context context) {
        String ownerId = AppPreferences.getInstance(context).getString(PrefKeys.OWNER_ID);
        // A recreated view loads the rows again into the list that the fragment kept.
        visitors.clear();
        // ORDER BY id DESC puts the highest id first; for example, rows with ids 3, 7 and 5 show
        // as 7, 5, 3.
        Cursor cursor = MyApp.database.rawQuery("SELECT * FROM visitors " +
                " WHERE owner_id=? " +
                "ORDER BY id DESC", new String[]{ownerId});
        // With zero rows the loop is skipped and the list stays empty, which leads to the empty
        // state.
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                UserItem item = new UserItem();
                item.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
                item.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                item.setFullName(cursor.getString(cursor.getColumnIndex("fullname")));
                item.setProfilePicUrl(cursor.getString(cursor.getColumnIndex("profile_pic_url")));
                visitors.add(item);
                adapter.notifyDataSetChanged();
            }
        }
        cursor.close();
        /* No data */
        showEmptyState(rootView, context);
    }

    /**
     * Static and given the context explicitly, because the empty-state lambda passes along the
     * context it received. It returns to the main content just as onBackClick does.
     */
    private static void goBack(Context context, View v) {
        ((MainActivity) context).showMainContent();
    }

    private void showEmptyState(View view, Context context) {
        // Hidden whether or not rows were found, because loading has already finished by this
        // point.
        progressBar.setVisibility(View.GONE);
        if (visitors.size() == 0) {
            Button goBack = view.findViewById(R.id.goback);
            TextView emptyView = view.findViewById(R.id.nodata);
            LinearLayout emptyLayout = view.findViewById(R.id.nodataLayout);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyView.setText(context.getString(R.string.no_data_default));
            goBack.setOnClickListener(v -> goBack(context, v));
        }
    }
}
