/*
 * Full-screen viewer for one profile's stories. onCreate reads the profile fields from the
 * launching intent, shows the username and picture, and asks ProfileRequester for the stories of
 * contentId. The JSON reply becomes a list of StoryItem objects, then one fragment per item in the
 * list shared with the pager adapter. A request failure, malformed JSON or an empty story list
 * each show a toast and close the screen. showNextStory and showPreviousStory move the pager and
 * wrap around at both ends.
 */
package com.jalviza.pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalviza.pro.R;
import com.squareup.picasso.Picasso;

import adapter.StoryPagerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import api.ProfileRequester;

import app.ui.StoryPageFragment;
import app.ui.VideoStoryFragment;

import models.StoryItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HikayeActivity extends AppCompatActivity {

    /**
     * Parsed stories in reply order. Its size is the page count used for wrap-around in
     * showNextStory and showPreviousStory, so it must stay in step with fragments.
     */
    private ArrayList<StoryItem> stories;

    /**
     * The same list object is handed to the adapter in onCreate, so fragments added to it later
     * become pages once the adapter refreshes.
     */
    private List<Fragment> fragments;

    private StoryPagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private ProgressBar progressBar;

    private ProfileRequester storyClient;
    String contentFullname;
    String contentId;
    String contentProfile;
    String contentUserId;
    String contentUsername;
    FirebaseAnalytics analytics;

    /**
     * Expects data.reels_media[0].items in the reply. A missing key or an empty reels_media array
     * raises JSONException, which closes the screen with the parser's message. Items are appended
     * to stories, so this relies on being called once per activity.
     */
    private void loadStories(String reelId) {
        progressBar.setVisibility(View.VISIBLE);
        storyClient.fetchStories(reelId, new ProfileRequester.ResponseListener() {

            @Override
            public void onFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(HikayeActivity.this, getString(R.string.storie_load_error) + ": OnFailure", Toast.LENGTH_LONG).show();
                HikayeActivity.this.finish();
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray items = response.getJSONObject("data").getJSONArray("reels_media").getJSONObject(0).getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        StoryItem story = new StoryItem();
                        // Type "2" marks a video, taking the first video_resources src and the
                        // video_duration. Every other __typename is treated as an image read from
                        // "display_url" with type "1".
                        if (items.getJSONObject(i).getString("__typename").equals("GraphStoryVideo")) {
                            String videoUrl = items.getJSONObject(i).getJSONArray("video_resources").getJSONObject(0).getString("src");
                            int videoDuration = items.getJSONObject(i).getInt("video_duration");
                            story.setVideoUrl(videoUrl);
                            story.setType("2");
                            story.setVideoDuration(videoDuration);
                        } else {
                            story.setImageUrl(items.getJSONObject(i).getString("display_url"));
                            story.setType("1");
                        }
                        stories.add(story);
                    }
                    // Fragments are built only after the whole array parsed, so a bad item in the
                    // middle adds no pages at all.
                    if (stories.size() != 0) {


                        addStoryFragments();
                        pagerAdapter.refresh();
                    } else {
                        Toast.makeText(HikayeActivity.this,
                                getString(R.string.storieanalyze_nodata), Toast.LENGTH_LONG).show();
                        HikayeActivity.this.finish();
                    }
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(HikayeActivity.this, getString(R.string.storie_load_error) + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
                    HikayeActivity.this.finish();
                }
            }
        });
    }

    /**
     * Builds fragments in story order, so page i shows stories.get(i). Every video fragment gets
     * "first_video" from story 0, not from itself: with stories [video, image, video], both video
     * fragments get true.
     */
    private void addStoryFragments() {
        for (int i = 0; i < stories.size(); i++) {
            if (stories.get(i).getType().equals("2")) {
                VideoStoryFragment videoStoryFragment = new VideoStoryFragment();
                fragments.add(videoStoryFragment);
                Bundle bundle = new Bundle();
                bundle.putString("url", stories.get(i).getVideoUrl());
                bundle.putBoolean("first_video", stories.get(0).getType().equals("2"));
                videoStoryFragment.setArguments(bundle);
            } else {
                StoryPageFragment storyPageFragment = new StoryPageFragment();
                fragments.add(storyPageFragment);
                Bundle bundle = new Bundle();
                bundle.putString("url", stories.get(i).getImageUrl());
                storyPageFragment.setArguments(bundle);
            }
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Wraps from the last page back to the first: with 3 stories, page 2 goes to 0 and page 1 goes
     * to 2.
     */
    public void showNextStory() {
        int currentItem;
        if (viewPager.getCurrentItem() == stories.size() - 1) {
            currentItem = 0;
        } else {
            currentItem = viewPager.getCurrentItem() + 1;
        }
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * Wraps from the first page to the last: with 3 stories, page 0 goes to 2 and page 2 goes to
     * 1.
     */
    public void showPreviousStory() {
        int size;
        if (viewPager.getCurrentItem() == 0) {
            size = stories.size();
        } else {
            size = viewPager.getCurrentItem();
        }
        viewPager.setCurrentItem(size - 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The window feature must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.activity_hikaye);
        fragments = new ArrayList<>();
        storyClient = ProfileRequester.getInstance(this);
        analytics = FirebaseAnalytics.getInstance(this);
        stories = new ArrayList<>();
        viewPager = findViewById(R.id.trayViewPager);
        progressBar = findViewById(R.id.trayProgress);
        TextView usernameText = findViewById(R.id.trayUsername);
        View closeButton = findViewById(R.id.trayImgClose);
        CircleImageView profilePicture = findViewById(R.id.trayProfilePic);
        // The adapter starts on the still-empty fragments list, and the tab indicators are set to
        // auto-refresh, so pages and dots appear once loadStories adds fragments and calls
        // refresh.
        pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.trayTabLayout)).setupWithViewPager(viewPager, true);
        // A full-screen window hides the status bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getIntent() != null) {
            contentUserId = getIntent().getStringExtra("contentUserId");
            contentFullname = getIntent().getStringExtra("contentFullname");
            contentUsername = getIntent().getStringExtra("contentUsername");
            contentProfile = getIntent().getStringExtra("contentProfile");
            contentId = getIntent().getStringExtra("contentId");
            usernameText.setText(contentUsername);
            closeButton.setOnClickListener(view -> onCloseClicked(view));
            // The profile picture is loaded only for http or https URLs; any other value leaves
            // the view's default image.
            if (contentProfile.startsWith("https://") || contentProfile.startsWith("http://")) {
                Picasso.get().load(contentProfile).into(profilePicture);
            }
            // contentId is passed to fetchStories as the reel id; the return skips the no-data
            // toast below.
            loadStories(contentId);
            return;
        }
        Toast.makeText(this, getString(R.string.storieanalyze_nodata), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
