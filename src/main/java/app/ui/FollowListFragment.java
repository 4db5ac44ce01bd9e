/*
 * Shows either the followers or the followings list of the stored owner account, read from the
 * local SQLite database into a ListView. newInstance stores the list type in the arguments bundle.
 * onCreateView reads the type back, attaches the adapter over items and then calls loadFollowList.
 * loadFollowList appends rows, refreshes the adapter and calls showEmptyState, which swaps the
 * list for a no-data panel when nothing was found. The adapter must exist before loading, because
 * the refresh goes through it. Both back controls return to the main content of MainActivity.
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

public class FollowListFragment extends Fragment {

	private FollowListAdapter adapter;
	private ListView listView;
	/**
	 * Default list type, used when the fragment was created without an arguments bundle.
	 */
	private String typeData = "followers";
	private final ArrayList<UserItem> items = new ArrayList<>();
	
	/**
	 * getColumnIndex may return -1 for an absent column, which lint flags. The annotation turns
	 * that check off for the cursor reads below.
	 */
	@SuppressLint("Range")
	private void loadFollowList(View rootView, Context ctx, String type) {
		try {
			Cursor c;
			String ownerId = AppPreferences.getInstance(requireContext()).getString(PrefKeys.OWNER_ID);
			// Only the exact string "followers" selects the followers table. Any other value, such
			// as "following", reads followings instead.
			if (type.equals("followers")) {
				// The owner id is bound as a query argument, so only rows stored for the current
				// owner are read.
				c = MyApp.database.rawQuery("SELECT * FROM followers WHERE owner_id=?", new String[]{ownerId});
			} else {
				c = MyApp.database.rawQuery("SELECT * FROM followings WHERE owner_id=?", new String[]{ownerId});
			}
			// Each cursor row becomes one UserItem appended to items, with four columns read by
			// name.
			while (c.moveToNext()) {
				UserItem model = new UserItem();
				model.setUserId(c.getString(c.getColumnIndex("userid")));
				model.setUsername(c.getString(c.getColumnIndex("username")));
				model.setFullName(c.getString(c.getColumnIndex("fullname")));
				model.setProfilePicUrl(c.getString(c.getColumnIndex("profile_pic_url")));
				items.add(model);
			}
			c.close();
			// Tells the list to redraw with the rows just appended.
			adapter.notifyDataSetChanged();
			showEmptyState(rootView, ctx);
		} catch (SQLiteException exc) {
			// On a database error the stack trace is printed, and neither the adapter refresh nor
			// the empty-state check runs.
			exc.printStackTrace();
		}
	}

	/**
	 * Creates the fragment with the list type stored under "typeData", which onCreateView reads
	 * back.
	 */
	public static FollowListFragment newInstance(String listType) {
		FollowListFragment fragment = new FollowListFragment();
		Bundle args = new Bundle();
		args.putString("typeData", listType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_hepsi, container, false);

		listView = root.findViewById(R.id.listview);

		adapter = new FollowListAdapter(items, requireContext(), false);
		listView.setAdapter(adapter);

		// Clears rows left from an earlier onCreateView of the same instance, so reloading does
		// not append duplicates. For example, 10 rows from the first view would otherwise show as
		// 20.
		if (items.size() != 0) {
			items.clear();
			adapter.clear();
		}

		if(getArguments() != null){
			typeData = getArguments().getString("typeData");
		}

		((TextView) root.findViewById(R.id.allTitle)).setText(getString(typeData.equals("followers") ? R.string.folowers : R.string.following));

		// Runs after the adapter is attached, so notifyDataSetChanged reaches the visible list.
		loadFollowList(root, requireContext(), typeData);
		((MainActivity) requireContext()).bottomNav.setVisibility(View.GONE);

		root.findViewById(R.id.backBtn).setOnClickListener(this::onBackClicked);

		return root;
	}

	/**
	 * Header back button; asks MainActivity to show its main content.
	 */
	private void onBackClicked(View v){
		((MainActivity)requireContext()).showMainContent();
	}

	/**
	 * Static target of the empty-state button, using the context captured when the panel was set
	 * up.
	 */
	private static void goBack(Context ctx, View v){
		((MainActivity) ctx).showMainContent();
	}

	/**
	 * Does nothing when at least one row was loaded. With zero rows it hides the list, shows the
	 * no-data layout with the default message and wires its go-back button.
	 */
	private void showEmptyState(View v, final Context ctx) {
		if (items.size() == 0) {
			Button goBack = v.findViewById(R.id.goback);
			TextView noData = v.findViewById(R.id.nodata);
			LinearLayout noDataLayout = v.findViewById(R.id.nodataLayout);

			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noData.setText(ctx.getString(R.string.no_data_default));
			goBack.setOnClickListener(button -> goBack(ctx, button));
		}
	}
}
