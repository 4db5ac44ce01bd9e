/*
 * Lets the user look up either a profile's full-size picture or a post's media from one search
 * field, with two tabs switching what the field means. The tab listener stores the choice in mode.
 * Both the keyboard search action and the search button read mode to check the text, then call
 * loadProfileByName or loadPostByLink. Each loader hides the preview, shows the progress bar and
 * asks the shared ProfileRequester for JSON. On success it loads a thumbnail with Picasso and
 * wires a tap to MyApp.showMediaDialog; on a parse error or failure it shows a not-found message
 * instead.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.squareup.picasso.Picasso;

import api.ProfileRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class EnlargeFragment extends Fragment {

    private TextView titleText, messageText;
    private ContentLoadingProgressBar progressBar;
    private ProfileRequester api;
    private ImageView previewImage;
    /**
     * Selected tab position, where 0 means the text is a username and 1 means it is a post link.
     * It starts at 0 to match the first tab, and the search handlers do nothing for any other
     * value.
     */
    private int mode = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buyut, container, false);
        api = ProfileRequester.getInstance(requireContext());
        messageText = rootView.findViewById(R.id.fragmentEnlargeText);
        titleText = rootView.findViewById(R.id.fragmentEnlargeTitle);
        previewImage = rootView.findViewById(R.id.fragmentEnlargeImage);
        progressBar = rootView.findViewById(R.id.fragmentEnlargeProgressBar);
        EditText searchField = rootView.findViewById(R.id.fragmentEnlargeEditText);

        TabLayout tab = rootView.findViewById(R.id.fragmentEnlargeTab);
        // Tabs are added in this order so that position 0 is the zoom tab and position 1 the
        // download tab, which are the positions the selection listener maps to mode.
        tab.addTab(tab.newTab().setText(requireContext().getResources().getString(R.string.menu_zoom)));
        tab.addTab(tab.newTab().setText(requireContext().getResources().getString(R.string.menu_down)));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs clears the typed text and hides the previous preview, so a result
                // from one mode is not left showing under the other mode's prompt.
                switch (tab.getPosition()) {
                    case 0:
                        mode = 0;
                        searchField.getText().clear();
                        previewImage.setVisibility(View.GONE);
                        titleText.setText(requireContext().getResources().getString(R.string.menu_zoom));
                        searchField.setHint(requireContext().getResources().getString(R.string.edittext_search_hint));
                        messageText.setText(requireContext().getResources().getString(R.string.search_to_enlarge));
                        break;
                    case 1:
                        mode = 1;
                        searchField.getText().clear();
                        previewImage.setVisibility(View.GONE);
                        titleText.setText(requireContext().getResources().getString(R.string.menu_down));
                        searchField.setHint(requireContext().getResources().getString(R.string.edittext_search_hint_post));
                        messageText.setText(requireContext().getResources().getString(R.string.search_to_download));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // Only the IME search action is consumed by returning true; other editor actions return
        // false so their default handling still runs.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchSt = searchField.getText().toString();
                switch (mode) {
                    case 0:
                        if (searchSt.isEmpty() || searchSt.startsWith("https"))
                            searchField.setError(getString(R.string.required_username));
                        else
                            loadProfileByName(searchSt, requireContext());
                        break;
                    case 1:
                        // In link mode only text starting with https is accepted, which also
                        // rejects an empty field.
                        if (!searchSt.startsWith("https"))
                            searchField.setError(getString(R.string.required_postlink));
                        else
                            loadPostByLink(searchSt, requireContext());
                        break;
                }
                return true;
            }
            return false;
        });
        // The button repeats the keyboard action's per-mode checks, so both entry points behave
        // alike; a change to these rules has to be made in both places.
        rootView.findViewById(R.id.fragmentEnlargeSearch).setOnClickListener(v -> {
            String searchSt = searchField.getText().toString();
            switch (mode) {
                case 0:
                    if (searchSt.isEmpty() || searchSt.startsWith("https"))
                        searchField.setError(getString(R.string.required_username));
                    else
                        loadProfileByName(searchSt, requireContext());
                    break;
                case 1:
                    if (!searchSt.startsWith("https"))
                        searchField.setError(getString(R.string.required_postlink));
                    else
                        loadPostByLink(searchSt, requireContext());
                    break;
            }
        });
        return rootView;
    }

    /**
     * Reads graphql.user.profile_pic_url_hd from the profile JSON. The message is reset to the
     * default prompt while it is hidden, so it is not stale if the callback leaves it hidden.
     */
    private void loadProfileByName(String username, Context context) {
        previewImage.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        messageText.setText(context.getResources().getString(R.string.search_to_enlarge));
        api.fetchProfile(username, new ProfileRequester.ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    String picUrl = jsonObject
                            .getJSONObject("graphql")
                            .getJSONObject("user")
                            .getString("profile_pic_url_hd");
                    // A URL not starting with https is skipped without any message: the preview
                    // and message stay hidden, and only the progress bar is removed below.
                    if (picUrl.startsWith("https")) {
                        Picasso.get()
                                .load(picUrl)
                                .into(previewImage);
                        messageText.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.VISIBLE);
                        messageText.setText(context.getResources().getString(R.string.click_to_enlarge));
                        // The listener captures this result's URL, and each successful search
                        // replaces it with a new one.
                        previewImage.setOnClickListener(v -> {
                            openImage(picUrl, v);
                        });
                    }
                } catch (JSONException e) {
                    // A missing key at any level of the graphql.user path throws JSONException and
                    // is reported as user not found.
                    previewImage.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(context.getResources().getString(R.string.no_userfound));
                }
                // Runs after both the loaded branch and the parse-error branch, so the spinner
                // stops in either case.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, Throwable error, JSONObject errorMsg) {
                previewImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(context.getResources().getString(R.string.no_userfound));
            }

            // The View argument is unused; this passes false as the last argument, whereas
            // openVideo in the post loader passes true.
            private void openImage(String imgUrl, View v) {
                MyApp.showMediaDialog(requireActivity(), imgUrl, false);
            }
        });
    }


    /**
     * Takes the first entry of items, uses its first image_versions2 candidate as the thumbnail
     * and, when video_versions exists, its first video URL as the tap target. Unlike the profile
     * loader, it does not reset the message text before the request.
     */
    private void loadPostByLink(String url, Context context) {
        previewImage.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        api.fetchPost(url, new ProfileRequester.ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Only the first item and the first candidate are read; an empty items or
                    // candidates array throws JSONException and ends in the error branch.
                    JSONObject obj = jsonObject.getJSONArray("items").getJSONObject(0);
                    String picUrl = obj.getJSONObject("image_versions2")
                            .getJSONArray("candidates")
                            .getJSONObject(0)
                            .getString("url");
                    /* Video */
                    if (obj.has("video_versions")) {
                        // For a video the thumbnail is still the image candidate; only the prompt
                        // and the tap action change.
                        String videoUrl = obj.getJSONArray("video_versions").getJSONObject(0).getString("url");
                        if (picUrl.startsWith("https")) {
                            Picasso.get()
                                    .load(picUrl)
                                    .into(previewImage);
                            messageText.setVisibility(View.VISIBLE);
                            previewImage.setVisibility(View.VISIBLE);
                            messageText.setText(context.getResources().getString(R.string.click_to_watch));
                            previewImage.setOnClickListener(v -> {
                                openVideo(videoUrl, v);
                            });
                        }
                    } else {
                        /* Photo */
                        if (picUrl.startsWith("https")) {
                            Picasso.get()
                                    .load(picUrl)
                                    .into(previewImage);
                            messageText.setVisibility(View.VISIBLE);
                            previewImage.setVisibility(View.VISIBLE);
                            messageText.setText(context.getResources().getString(R.string.click_to_enlarge));
                            previewImage.setOnClickListener(v -> {
                                openImage(picUrl, v);
                            });
                        }
                    }
                } catch (JSONException e) {
                    previewImage.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                    // The exception message is appended, so the shown text names the key or index
                    // that could not be read.
                    messageText.setText(context.getResources().getString(R.string.no_userposts) + " " + e.getMessage());
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, Throwable error, JSONObject errorMsg) {
                previewImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(context.getResources().getString(R.string.no_userposts));
            }

            private void openImage(String imgUrl, View v) {
                MyApp.showMediaDialog(requireActivity(), imgUrl, false);
            }

            private void openVideo(String videoUrl, View v) {
                // Passes true as the last argument, unlike openImage.
                MyApp.showMediaDialog(requireActivity(), videoUrl, true);
            }
        });
    }
}
