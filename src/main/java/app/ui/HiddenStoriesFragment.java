/*
 * Shows the stories held in MyApp.stories as a vertical list through StoryListAdapter with the
 * given row layout, and returns to the main content on back.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.jalviza.pro.activity.MainActivity;

import adapters.StoryListAdapter;

public class HiddenStoriesFragment extends Fragment {


    private void goBack(View v) {
        ((MainActivity) requireContext()).showMainContent();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gizli_hikaye,container,false);

        // The adapter receives the shared static story list, so it shows whatever MyApp.stories
        // holds when the view is built; the cast needs an AppCompatActivity host.
        RecyclerView.Adapter<?> adapter = new StoryListAdapter((AppCompatActivity) requireContext(), MyApp.stories, R.layout.rows_hikaye_fragment);
        RecyclerView list = root.findViewById(R.id.gizliRecyxler);
        list.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Tells the RecyclerView its own size doesn't depend on adapter content, so item changes
        // don't relayout the list itself.
        list.setHasFixedSize(true);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        root.findViewById(R.id.gizliBackButton).setOnClickListener(this::goBack);
        return root;
    }

}
