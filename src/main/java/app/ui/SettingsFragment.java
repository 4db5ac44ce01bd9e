/*
 * Builds the settings screen: a header with the stored user's name, handle and profile picture,
 * plus rows that each trigger one action through its own click handler. Profile data is read from
 * AppPreferences once, when the view is created. The subscribe and restore rows branch on the
 * stored premium flag. The rate, terms, privacy and support rows launch external activities
 * through intents, and logout hands control to MainActivity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalviza.pro.R;
import com.jalviza.pro.activity.MainActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import common.AppPreferences;
import common.PrefKeys;

public class SettingsFragment extends Fragment {

	/**
	 * Clickable setting rows, bound in onCreateView, each given its own handler.
	 */
	RelativeLayout subscribeRow, restoreRow, rateRow, termsRow, privacyRow, supportRow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_settings, container, false);

		rateRow = root.findViewById(R.id.settRate);
		termsRow = root.findViewById(R.id.settTerms);
		subscribeRow = root.findViewById(R.id.settSubscribe);
		supportRow = root.findViewById(R.id.settSupport);
		restoreRow = root.findViewById(R.id.settRestore);
		privacyRow = root.findViewById((R.id.settPrivacy));

		subscribeRow.setOnClickListener(this::onSubscribeClicked);
		restoreRow.setOnClickListener(this::onRestoreClicked);
		rateRow.setOnClickListener(this::onRateClicked);
		termsRow.setOnClickListener(this::onTermsClicked);
		privacyRow.setOnClickListener(this::onPrivacyClicked);
		supportRow.setOnClickListener(this::onSupportClicked);

		TextView fullnameText = root.findViewById(R.id.settFull);
		TextView usernameText = root.findViewById(R.id.settUser);
		TextView logout = root.findViewById(R.id.settLogout);
		CircleImageView imgView = root.findViewById(R.id.settProfilePic);

		String uName = AppPreferences.getInstance(requireContext()).getString(PrefKeys.USERNAME);
		String fullName = AppPreferences.getInstance(requireContext()).getString(PrefKeys.FULL_NAME);
		String profilePicUrl = AppPreferences.getInstance(requireContext()).getString(PrefKeys.PROFILE_PIC_URL);

		// Only values starting with "https" are loaded through Picasso. Any other value leaves the
		// image view as inflated.
		if (profilePicUrl.startsWith("https")) {
			Picasso.get().load(profilePicUrl).into(imgView);
		}

		// Without a full name, the username fills both lines; for example, "ana" shows "ana" and
		// "@ana". Otherwise the full name is the first line.
		if (fullName.isEmpty()) {
			fullnameText.setText(uName);
			usernameText.setText(String.format("@%s", uName));
		} else {
			fullnameText.setText(fullName);
			usernameText.setText(String.format("@%s", uName));
		}

		logout.setOnClickListener(this::onLogoutClicked);

		return root;
	}

	private void onSubscribeClicked(View v){
		// An unset premium flag counts as false. Premium users get a toast, and the others are
		// sent to the premium page through MainActivity.
		if (common.AppPreferences.getInstance(requireContext()).getBoolean(PrefKeys.IS_PREMIUM, false)) {
			Toast.makeText(requireContext(), requireContext().getString(R.string.premium_activited), Toast.LENGTH_SHORT).show();
		} else {
			((MainActivity) requireContext()).openPremiumPage();
		}
	}

	private void onRestoreClicked(View v){
		// Makes no purchase lookup here; it only reports the stored flag, showing the not-restored
		// message when the flag is unset.
		if (common.AppPreferences.getInstance(requireContext()).getBoolean(PrefKeys.IS_PREMIUM, false)) {
			Toast.makeText(requireContext(), requireContext().getString(R.string.is_restored), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(requireContext(), requireContext().getString(R.string.is_not_restored), Toast.LENGTH_SHORT).show();
		}
	}

	private void onRateClicked(View v){
		// Builds a market: link from the app's own package name so a store app can open its page.
		String url = "market://details?id=" + requireActivity().getPackageName();
		Uri uri = Uri.parse(url);
		Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarketIntent);
		} catch (ActivityNotFoundException e) {
			// When no installed app handles market: links, the same details page is opened through
			// a web link instead.
			Intent tryAgainIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().getPackageName()));
			startActivity(tryAgainIntent);
		}
	}

	private void onTermsClicked(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The terms address comes from a string resource and opens in any app that can view it.
		intent.setData(Uri.parse(getString(R.string.terms_of_usage)));
		startActivity(intent);
	}

	private void onPrivacyClicked(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(getString(R.string.privacy_policy)));
		startActivity(intent);
	}

	private void onSupportClicked(View v){
		// ACTION_SENDTO with a mailto: URI offers only apps that handle mail. The recipient comes
		// from a string resource.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", getString(R.string.contact_mail), null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		// The body is prefilled with two lines, the device model and then the Android release.
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Device Model: "
				+ Build.MODEL + "\nAndroid Version: "
				+ Build.VERSION.RELEASE + "\n");
		startActivity(Intent.createChooser(emailIntent, "Email: "));
	}

	/**
	 * Hands logout to MainActivity with a fixed tag string.
	 */
	private void onLogoutClicked(View v){
		((MainActivity) requireContext()).handleSessionLogout("buyser");
	}

}
