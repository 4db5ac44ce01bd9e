/*
 * Lists the users that the stored owner both follows and is followed by. It joins the followings
 * and followers tables on username, with both sides filtered by the same owner id. onCreateView
 * clears old rows, sets the title and calls loadMutuals. loadMutuals fills items, refreshes the
 * adapter and calls showEmptyState, which shows a mutuals-specific no-data message when the join
 * returns nothing. Back navigation, from the header or the empty panel, returns to the main
 * content of MainActivity.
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

public class MutualsFragment extends Fragment {

	private FollowListAdapter adapter;
	private ListView listView;
	private final ArrayList<UserItem> items = new ArrayList<>();
	
	@SuppressLint("Range")
	private void loadMutuals(View rootView, Context ctx) {
		try {
			String ownerId = AppPreferences.getInstance(ctx).getString(PrefKeys.OWNER_ID);
			// The owner id is bound twice, once per table, so a username counts only if it appears
			// in both lists of the same owner. For example, "a" stored once in each table for
			// owner 7 yields one row.
			Cursor c = MyApp.database.rawQuery("SELECT * FROM followings INNER JOIN followers ON followings.username = followers.username WHERE followings.owner_id=? AND followers.owner_id=? ", new String[]{ownerId, ownerId});
			while (c.moveToNext()) {
				UserItem model = new UserItem();
				model.setUserId(c.getString(c.getColumnIndex("userid")));
				model.setUsername(c.getString(c.getColumnIndex("username")));
				model.setFullName(c.getString(c.getColumnIndex("fullname")));
				model.setProfilePicUrl(c.getString(c.getColumnIndex("profile_pic_url")));
				items.add(model);
			}
			c.close();
			adapter.notifyDataSetChanged();
			showEmptyState(rootView, ctx);
		} catch (SQLiteException exc) {
			// A database error is only printed. items then stays empty, and the no-data panel is
			// not shown.
			exc.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_hepsi, container, false);

		listView = root.findViewById(R.id.listview);

		adapter = new FollowListAdapter(items, requireContext(), false);
		listView.setAdapter(adapter);

		// Removes rows from an earlier onCreateView of this instance before reloading, so the join
		// results are not appended twice.
		if (items.size() != 0) {
			items.clear();
			adapter.clear();
		}

		((TextView) root.findViewById(R.id.allTitle)).setText(getString(R.string.menu_mutual));

		// Runs after the adapter is attached, so the loaded rows reach the list.
		loadMutuals(root, requireContext());
		((MainActivity) requireContext()).bottomNav.setVisibility(View.GONE);

		root.findViewById(R.id.backBtn).setOnClickListener(this::onBackClicked);

		return root;
	}

	private void onBackClicked(View v){
		((MainActivity)requireContext()).showMainContent();
	}

	/**
	 * Static target of the empty-state button, using the context captured by showEmptyState.
	 */
	private static void goBack(Context ctx, View v){
		((MainActivity) ctx).showMainContent();
	}

	/**
	 * Acts only on zero rows: it hides the list, shows the no-data layout with the mutuals message
	 * and wires its go-back button to goBack.
	 */
	private void showEmptyState(View v, final Context ctx) {
		if (items.size() == 0) {
			Button goBack = v.findViewById(R.id.goback);
			TextView noData = v.findViewById(R.id.nodata);
			LinearLayout noDataLayout = v.findViewById(R.id.nodataLayout);

			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noData.setText(ctx.getString(R.string.mutuals_nodata));
			goBack.setOnClickListener(button -> goBack(ctx, button));
		}
	}
}
