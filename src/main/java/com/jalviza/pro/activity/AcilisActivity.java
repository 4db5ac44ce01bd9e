/*
 * Splash screen that reads remote settings from the Firebase Realtime Database "results" node,
 * stores them in AppPreferences and opens the next screen. onCreate puts a settings read at 1.7 s
 * and a fallback navigation at 5.5 s on one Handler. The first path to hide the progress bar and
 * start an activity wins: the fallback acts only while the bar is visible, and onDestroy clears
 * pending callbacks. All three paths route the same way: an unfinished stepper leads to
 * StepperActivity with the page key, a premium user to GirisActivity, and everyone else to the
 * premium page named by the key, defaulting to Premium4Activity. An active VPN cancels both tasks
 * and closes the splash.
 */
package com.jalviza.pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;

import common.AppPreferences;
import common.PrefKeys;

import java.util.Objects;

public class AcilisActivity extends Activity {

    /**
     * Premium page key used for routing. It starts as PREMIUM_PAGE_4 in onCreate and takes the
     * remote value only after a fully successful read, so the failure and timeout paths route with
     * that default.
     */
    private String activePage;

    private ProgressBar splashProgress;

    /**
     * One handler holds both delayed tasks, so a single removeCallbacksAndMessages(null) cancels
     * them together.
     */
    private Handler handler;

    FirebaseDatabase firebaseDatabase;

    private DatabaseReference dbReference;

    FirebaseAnalytics analytics;

    /**
     * A single-value listener fires once and then detaches, so exactly one of onDataChange or
     * onCancelled runs. Each starts the next screen and finishes the splash unless it is already
     * finishing.
     */
    private void loadRemoteConfig() {
        dbReference.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing key, or a "closeTimeMilis" that is not an integer string, takes the
                // failure path. The two flags become true only for the text "true", ignoring case.
                String activePrePage, buttonText, altButtonText, showPText, showTextAlt;
                int closeTimeMillis;
                try {
                    activePrePage = Objects.requireNonNull(dataSnapshot.child("activePrePage").getValue()).toString();
                    buttonText = Objects.requireNonNull(dataSnapshot.child("buttonText").getValue()).toString();
                    altButtonText = Objects.requireNonNull(dataSnapshot.child("altBtnText").getValue()).toString();
                    closeTimeMillis = Integer.parseInt(Objects.requireNonNull(dataSnapshot.child("closeTimeMilis").getValue()).toString());
                    showPText = Objects.requireNonNull(dataSnapshot.child("showPText").getValue()).toString();
                    showTextAlt = Objects.requireNonNull(dataSnapshot.child("showTextAlt").getValue()).toString();
                } catch (NullPointerException | NumberFormatException e) {
                    // Reuses the failure route with a null error; onCancelled never reads its
                    // argument.
                    onCancelled(null);
                    return;
                }

                System.out.println(activePrePage);
                // Settings are stored before the isFinishing check, so they are saved even when
                // the splash has already closed. For example "closeTimeMilis" "4000" is stored as
                // 4000, and a showPText of "TRUE" becomes true while "yes" becomes false.
                AppPreferences.getInstance(AcilisActivity.this).putString(PrefKeys.ACTIVE_PREMIUM_PAGE, activePrePage);
                AppPreferences.getInstance(AcilisActivity.this).putString(PrefKeys.BUTTON_TEXT, buttonText);
                AppPreferences.getInstance(AcilisActivity.this).putString(PrefKeys.ALT_BUTTON_TEXT, altButtonText);
                AppPreferences.getInstance(AcilisActivity.this).putInt(PrefKeys.CLOSE_TIME_MILLIS, closeTimeMillis);
                AppPreferences.getInstance(AcilisActivity.this).putBoolean(PrefKeys.SHOW_P_TEXT, Boolean.parseBoolean(showPText));
                AppPreferences.getInstance(AcilisActivity.this).putBoolean(PrefKeys.SHOW_TEXT_ALT, Boolean.parseBoolean(showTextAlt));
                // The timeout, or the user leaving, may already have closed the splash.
                if (isFinishing()) {
                    return;
                }
                activePage = activePrePage;
                splashProgress.setVisibility(View.GONE);

                Intent intent;

                // Order matters: an unfinished stepper wins over everything, then the premium
                // flag, then the page key. A key matching none of the eight constants falls
                // through to Premium4Activity.
                if (AppPreferences.getInstance(AcilisActivity.this).getBoolean(PrefKeys.STEPPER_COMPLETED, false)) {
                    if (AppPreferences.getInstance(AcilisActivity.this).getBoolean(PrefKeys.IS_PREMIUM, false)) {
                        intent = new Intent(AcilisActivity.this, GirisActivity.class);
                    } else if (activePrePage.equals(PrefKeys.PREMIUM_PAGE_1)) {
                        intent = new Intent(AcilisActivity.this, Premium1Activity.class);
                    } else if (activePrePage.equals(PrefKeys.PREMIUM_PAGE_2)) {
                        intent = new Intent(AcilisActivity.this, Premium2Activity.class);
                    } else if (activePrePage.equals(PrefKeys.PREMIUM_PAGE_3)) {
                        intent = new Intent(AcilisActivity.this, Premium3Activity.class);
                    } else if (activePrePage.equals(PrefKeys.PREMIUM_PAGE_4)) {
                        intent = new Intent(AcilisActivity.this, Premium4Activity.class);
                    } else if (activePrePage.equals(PrefKeys.PREMIUM_PAGE_5)) {
                        intent = new Intent(AcilisActivity.this, Premium5Activity.class);
                    } else if (activePrePage.equals(PrefKeys.PREMIUM_PAGE_6)) {
                        intent = new Intent(AcilisActivity.this, Premium6Activity.class);
                    } else if (activePrePage.equals(PrefKeys.PREMIUM_PAGE_7)) {
                        intent = new Intent(AcilisActivity.this, Premium7Activity.class);
                    } else if (activePrePage.equals(PrefKeys.PREMIUM_PAGE_8)) {
                        intent = new Intent(AcilisActivity.this, Premium8Activity.class);
                    } else {
                        intent = new Intent(AcilisActivity.this, Premium4Activity.class);
                    }
                } else {
                    intent = new Intent(AcilisActivity.this, StepperActivity.class);
                    // The stepper receives the key under "activePre", which on this path is
                    // already the remote value.
                    intent.putExtra("activePre", activePage);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (isFinishing()) {
                    return;
                }
                // With no remote value read, 3500 ms is stored as the close time.
                AppPreferences.getInstance(AcilisActivity.this).putInt(PrefKeys.CLOSE_TIME_MILLIS, 3500);
                splashProgress.setVisibility(View.GONE);
                Intent intent;
                if (AppPreferences.getInstance(AcilisActivity.this).getBoolean(PrefKeys.STEPPER_COMPLETED, false)) {
                    if (AppPreferences.getInstance(AcilisActivity.this).getBoolean(PrefKeys.IS_PREMIUM, false)) {
                        intent = new Intent(AcilisActivity.this, GirisActivity.class);
                    } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_1)) {
                        intent = new Intent(AcilisActivity.this, Premium1Activity.class);
                    } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_2)) {
                        intent = new Intent(AcilisActivity.this, Premium2Activity.class);
                    } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_3)) {
                        intent = new Intent(AcilisActivity.this, Premium3Activity.class);
                    } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_4)) {
                        intent = new Intent(AcilisActivity.this, Premium4Activity.class);
                    } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_5)) {
                        intent = new Intent(AcilisActivity.this, Premium5Activity.class);
                    } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_6)) {
                        intent = new Intent(AcilisActivity.this, Premium6Activity.class);
                    } else {
                        intent = new Intent(AcilisActivity.this, Premium4Activity.class);
                    }
                } else {
                    intent = new Intent(AcilisActivity.this, StepperActivity.class);
                    intent.putExtra("activePre", activePage);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Fallback for a remote read that has not routed within 5.5 s. A visible progress bar shows
     * that no other path has navigated yet, since both listener paths hide it before starting an
     * activity. It stores the same 3500 ms close time as the failure path and routes with
     * activePage, which is still the default at this point.
     */
    private void navigateNext() {
        if (splashProgress.getVisibility() == View.VISIBLE) {
            splashProgress.setVisibility(View.GONE);
            AppPreferences.getInstance(AcilisActivity.this).putInt(PrefKeys.CLOSE_TIME_MILLIS, 3500);
            Intent intent;
            if (AppPreferences.getInstance(this).getBoolean(PrefKeys.STEPPER_COMPLETED, false)) {

                if (AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_PREMIUM, false)) {
                    intent = new Intent(this, GirisActivity.class);
                } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_1)) {
                    intent = new Intent(this, Premium1Activity.class);
                } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_2)) {
                    intent = new Intent(this, Premium2Activity.class);
                } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_3)) {
                    intent = new Intent(this, Premium3Activity.class);
                } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_4)) {
                    intent = new Intent(this, Premium4Activity.class);
                } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_5)) {
                    intent = new Intent(this, Premium5Activity.class);
                } else if (activePage.equals(PrefKeys.PREMIUM_PAGE_6)) {
                    intent = new Intent(this, Premium6Activity.class);
                } else {
                    intent = new Intent(this, Premium4Activity.class);
                }
            } else {
                intent = new Intent(this, StepperActivity.class);
                intent.putExtra("activePre", activePage);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        onNewIntent(getIntent());
        setContentView(R.layout.activity_acilis);
        activePage = PrefKeys.PREMIUM_PAGE_4;

        splashProgress = findViewById(R.id.splashProgressBar);
        firebaseDatabase = FirebaseDatabase.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);
        dbReference = firebaseDatabase.getReference("results");
        handler = new Handler();
        // The read starts 1.7 s after creation and the fallback at 5.5 s, so the read has about
        // 3.8 s to route before the fallback does.
        handler.postDelayed(this::loadRemoteConfig, 1700L);
        handler.postDelayed(this::navigateNext, 5500L);
        // Both tasks were posted to the main thread that is running onCreate, so neither can run
        // before they are removed below.
        if (MyApp.isVpnActive()) {
            // stop the pending navigation so the closed splash does not open the next screen
            handler.removeCallbacksAndMessages(null);

            Toast.makeText(this, getString(R.string.vpn_close), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that was left opens no screen later.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
