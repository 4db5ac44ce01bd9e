/*
 * Plays one video story page, implementing the layout and view hooks of BaseMediaFragment.
 * initViews reads the video URL and an autoplay flag from the arguments. onActivityCreated hides
 * the image and progress views, shows the video view and starts playback only when the
 * "first_video" argument is true. Other pages start when setUserVisibleHint reports them visible
 * and stop when hidden. Video completion and the next and previous tap areas all ask
 * HikayeActivity to move between stories.
 */
package app.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.jalviza.pro.R;
import com.jalviza.pro.activity.HikayeActivity;

import common.BaseMediaFragment;

public class VideoStoryFragment extends BaseMediaFragment {

	private String			videoUrl;
	private boolean			autoPlay;
	private ImageView		imageView;
	private VideoView 		videoView;
	private ProgressBar		progressBar;
	private View			nextButton, prevButton;

	@Override
	protected boolean isOverlayEnabled() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pagrhikaye;
	}

	/**
	 * Left empty, so this page takes no action for the empty-content case.
	 */
	@Override
	protected void onEmptyContent() {
	}

	@Override
	protected void initViews(View root) {
		imageView = root.findViewById(R.id.sListImage);
		nextButton = root.findViewById(R.id.sListViewNext);
		prevButton = root.findViewById(R.id.sListViewPrev);
		videoView = root.findViewById(R.id.sListVideoView);
		progressBar = root.findViewById(R.id.sListProgress);

		// Without arguments, videoUrl stays null and autoPlay stays false, so nothing starts on
		// creation.
		Bundle args = getArguments();
		if(args != null){
			videoUrl = args.getString("url");
			autoPlay = args.getBoolean("first_video");
		}
	}

	/*
	    Starts the video when the page becomes visible and stops it when hidden.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			// The hint can arrive before initViews has run, while videoView is still null; in that
			// case nothing starts here.
			if(videoView != null){
				// Path and completion listener are set again each time the page becomes visible,
				// so playback begins from the start.
				videoView.setVideoPath(videoUrl);
				videoView.setOnCompletionListener(this::onVideoCompleted);
				videoView.start();
			}
		}
		else{
			if(videoView != null){
				// Only a playing video is stopped; a paused or unstarted one is left alone.
				if(videoView.isPlaying()){
					videoView.stopPlayback();
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);

		videoView.setVisibility(View.VISIBLE);

		// Only a page whose "first_video" argument is true starts here; the others wait for
		// setUserVisibleHint.
		if(autoPlay){
			videoView.setVideoPath(videoUrl);
			videoView.setOnCompletionListener(mp -> onFirstVideoCompleted(mp));
			videoView.start();
		}
		else {
			if(videoView != null){
				if(videoView.isPlaying()){
					videoView.stopPlayback();
				}
			}
		}

		nextButton.setOnClickListener(this::onNextClicked);
		prevButton.setOnClickListener(this::onPrevClicked);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * A finished video advances to the next story. The cast requires HikayeActivity as host, and
	 * requireActivity throws when the fragment is detached.
	 */
	private void onVideoCompleted(MediaPlayer mp){
		((HikayeActivity)requireActivity()).showNextStory();
	}

	private void onFirstVideoCompleted(MediaPlayer mp){
		((HikayeActivity)requireActivity()).showNextStory();
	}

	private void onNextClicked(View v){
		((HikayeActivity)requireActivity()).showNextStory();
	}

	private void onPrevClicked(View v){
		((HikayeActivity)requireActivity()).showPreviousStory();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
