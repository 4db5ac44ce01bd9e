/*
 * Shows one story image in the story viewer, with tap areas that ask the host activity for the
 * next or previous story. getLayoutId and initViews override BaseMediaFragment hooks. initViews
 * binds the views and reads the "url" argument, which onActivityCreated then loads into the image
 * with Picasso. The host must be a HikayeActivity for the tap areas to work.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.jalviza.pro.R;
import com.jalviza.pro.activity.HikayeActivity;
import com.squareup.picasso.Picasso;

import common.BaseMediaFragment;

import callbacks.ImageLoadCallback;

public class StoryPageFragment extends BaseMediaFragment {


    private ProgressBar loadingBar;

    private VideoView videoView;
    private ImageView storyImage;
    private String storyUrl;
    private View nextButton;
    private View prevButton;


    @Override
    protected void onEmptyContent() {

    }

    @Override
    protected void initViews(View root) {
        storyImage = root.findViewById(R.id.sListImage);
        nextButton = root.findViewById(R.id.sListViewNext);
        prevButton = root.findViewById(R.id.sListViewPrev);
        videoView = root.findViewById(R.id.sListVideoView);
        loadingBar = root.findViewById(R.id.sListProgress);

        // storyUrl stays null without arguments, and onActivityCreated calls startsWith on it, so
        // callers must pass a "url" string.
        Bundle args = getArguments();
        if (args != null) {
            storyUrl = args.getString("url");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pagrhikaye;
    }

    @Override
    protected boolean isOverlayEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fields used below are set in initViews, which must have run before this point.
        super.onActivityCreated(savedInstanceState);

        // Only images are shown here: the video view is hidden and never given a source.
        videoView.setVisibility(View.GONE);
        storyImage.setVisibility(View.VISIBLE);
        // Only http and https URLs are loaded; for anything else the image stays empty and the
        // progress bar is not hidden.
        if(storyUrl.startsWith("https://") || storyUrl.startsWith("http://")) {
            Picasso.get().load(storyUrl).into(storyImage, new ImageLoadCallback() {
                @Override
                public void onError(Exception e) {
                    // The progress bar is hidden on both outcomes; a failure also shows a long
                    // toast.
                    loadingBar.setVisibility(View.GONE);
                    Toast.makeText(requireContext(), getString(R.string.storie_load_error), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess() {
                    loadingBar.setVisibility(View.GONE);
                }
            });
        }

        nextButton.setOnClickListener(this::onNextClick);
        prevButton.setOnClickListener(this::onPrevClick);
    }

    /**
     * Navigation is left to the host, which must be a HikayeActivity or the cast fails.
     */
    private void onNextClick(View v) {
        ((HikayeActivity) requireActivity()).showNextStory();
    }

    private void onPrevClick(View v) {
        ((HikayeActivity) requireActivity()).showPreviousStory();
    }
}
