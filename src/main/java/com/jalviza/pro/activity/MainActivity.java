/*
 * Runs the signed-in main screen. It shows the profile header, a horizontal tray of up to three
 * story entries and a set of counter cards read from local SQLite tables, and it lays feature
 * fragments over that scroll content. On start it may run a full sync. The sync pages through the
 * followers list and then the followings list via ProfileRequester and writes every page to the
 * database. It then runs a fixed chain of diff passes (new followers, lost followers, visitors)
 * before it updates the account row and the counters. While that chain runs the IS_UPDATING
 * preference is true, and almost every button checks it first. Purchases reported by
 * BillingManager are posted to a verification endpoint whose answer sets IS_PREMIUM. Session or
 * sync errors lead to a logout or re-login screen.
 */
package com.jalviza.pro.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.onesignal.OneSignal;
import com.jalviza.pro.MyApp;
import com.jalviza.pro.R;
import com.jalviza.pro.components.ProgressAnimText;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import adapters.StoryListAdapter;
import common.AppPreferences;
import common.PrefKeys;
import utils.ProgressAnimation;
import utils.RecyclerItemClickListener;

import api.ProfileRequester;

import models.StoryItem;

import app.ui.BlockersFragment;
import app.ui.EnlargeFragment;
import app.ui.FansFragment;
import app.ui.FollowListFragment;
import app.ui.HiddenStoriesFragment;
import app.ui.MutualsFragment;
import app.ui.NewFollowersFragment;
import app.ui.NewUnfollowersFragment;
import app.ui.SettingsFragment;
import app.ui.UnfollowersFragment;
import app.ui.VisitorsFragment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import billing.BillingListener;
import billing.BillingManager;
import billing.ProductDetails;
import billing.PurchaseResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main-screen activity; it also acts as the ProgressAnimation finish listener, although that
 * callback is empty. Most state lives in AppPreferences and MyApp.database rather than in fields,
 * so nearly every method reads the current USER_ID from preferences again when it needs it.
 */
public class MainActivity extends AppCompatActivity
        implements ProgressAnimation.OnAnimationFinishedListener {

    // ── Core services ─────────────────────────────────────────────────────────
    private BillingManager purchaseManager;
    /**
     * Shared instance from ProfileRequester.getInstance; every network call in this class goes
     * through it: profile, story tray, follower and following pages, logout and clearSession.
     */
    private ProfileRequester apiClient;
    /**
     * Obtained in onCreate; only its "results" reference is used, through resultsRef.
     */
    FirebaseDatabase firebaseDatabase;
    FirebaseAnalytics analytics;

    // ── Views ─────────────────────────────────────────────────────────────────
    private ImageView         menuButton;
    /**
     * Holds feature fragments. Its visibility is the signal onBackPressed uses to tell whether a
     * fragment is currently covering the main cards.
     */
    private FrameLayout       fragmentContainer;
    private DrawerLayout      drawerLayout;
    /**
     * Percentage text animated during a sync. startFullSync shows it together with alphaCircle,
     * and finishSync or showLoginError hides both again.
     */
    private ProgressAnimText  progressText;
    private CircleImageView   alphaCircle;
    private RecyclerView      storiesRecycler;
    /**
     * Backed by the shared MyApp.stories list, so loadSecretStories appends to that list and then
     * notifies this adapter instead of handing it new data.
     */
    StoryListAdapter  storyAdapter;
    public BottomNavigationView bottomNav;
    /**
     * Scroll view with the main cards. showFragment hides it while a fragment is shown and
     * showMainContent restores it.
     */
    private NestedScrollView  nestedScroll;
    private TextView          fullnameText, followersCountText, followingsCountText;
    private CircleImageView   profilePictureView;

    // ── State ─────────────────────────────────────────────────────────────────
    private Handler            handler;
    /**
     * Running item total for the sync progress display. startFullSync resets it to 0 and every
     * page or diff pass adds its row count.
     */
    private int                progressCount = 0;
    /**
     * Most recent animation attached to progressText. Each progress update replaces it, and
     * finishSync or showLoginError cancel whichever one is current.
     */
    private ProgressAnimation  progressAnimation;

    // ── Firebase refs ─────────────────────────────────────────────────────────
    private DatabaseReference resultsRef;

    // ─────────────────────────────────────────────────────────────────────────
    // Nav
    // ─────────────────────────────────────────────────────────────────────────

    @SuppressLint("NonConstantResourceId")
    private final BottomNavigationView.OnNavigationItemSelectedListener navListener = this::onNavigationItemSelected;

    /**
     * The first item returns to the main cards without creating a fragment. The second and third
     * items place a new EnlargeFragment or SettingsFragment in the container. Any other ID returns
     * false so the view does not mark it as selected. Returning true lets the bottom bar highlight
     * the chosen item.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.navigation_1:
                showMainContent();
                return true;
            case R.id.navigation_2:
                fragment = new EnlargeFragment();
                break;
            case R.id.navigation_3:
                fragment = new SettingsFragment();
                break;
            default:
                return false;
        }
        showFragment(fragment);
        return true;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up services, billing, views and the story tray, then decides what to load. The
        // order matters: the views are bound before refreshProfile, loadSecretStories or
        // startFullSync run, because their callbacks and the progress setup write to those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Core init
        handler      = new Handler();
        // The Handler created just above belongs to the main thread's looper, so the delayed sync
        // steps and the deferred dialog posted to it later run on the main thread.
        apiClient    = ProfileRequester.getInstance(this);
        firebaseDatabase = FirebaseDatabase.getInstance();
        analytics    = FirebaseAnalytics.getInstance(this);
        // Only this reference is used from Firebase; fetchCloseTime reads its closeTimeMilis
        // child.
        resultsRef   = firebaseDatabase.getReference("results");

        bottomNav = findViewById(R.id.nav_view);
        // Item selections go through navListener to onNavigationItemSelected.
        bottomNav.setOnNavigationItemSelectedListener(navListener);

        // In-app products
        List<String> inapp = new ArrayList<>();
        // Three one-time product IDs from PrefKeys; the trial SKU in this list is the one
        // showTryDialog buys.
        inapp.add(PrefKeys.SKU_PRIMARY);
        inapp.add(PrefKeys.SKU_SECONDARY);
        inapp.add(PrefKeys.SKU_TRIAL);
        // A single subscription ID, "lifetime". The same single-element list is also passed as the
        // first BillingManager argument.
        List<String> subscribtions             = Collections.singletonList("lifetime");

        // BillingManager receives the product lists, the licence key from PrefKeys and a final
        // true flag whose meaning is defined inside BillingManager.
        purchaseManager = new BillingManager(this,
                Collections.singletonList("lifetime"),
                subscribtions, inapp, PrefKeys.BILLING_LICENSE_KEY, true);

        // A new purchase and a restored one are both forwarded unchanged to sendPurchaseToServer,
        // so IS_PREMIUM is set only by the server's answer. Loaded prices are ignored.
        purchaseManager.setListener(new BillingListener() {
            @Override public void onPurchaseSuccess(PurchaseResult purchase) {
                sendPurchaseToServer(purchase.getSkuId(), purchase.getPurchaseToken(), purchase.getOrderId());
            }
            @Override public void onPurchaseRestored(PurchaseResult purchase) {
                sendPurchaseToServer(purchase.getSkuId(), purchase.getPurchaseToken(), purchase.getOrderId());
            }
            @Override public void onPricesLoaded(Map<String, ProductDetails> details) {}
        });

        // All these IDs must exist in activity_main, because the fields are used later without
        // null checks.
        menuButton         = findViewById(R.id.proMenu);
        fragmentContainer  = findViewById(R.id.frame_main);
        drawerLayout       = findViewById(R.id.drawerLayout);
        alphaCircle        = findViewById(R.id.proCircleAlpha);
        progressText       = findViewById(R.id.proTextProgress);
        nestedScroll       = findViewById(R.id.nestedScrollView);

        // OneSignal in-app messages are paused when the stored IS_PREMIUM flag is true and resumed
        // otherwise; the flag defaults to false when absent.
        OneSignal.pauseInAppMessages(AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_PREMIUM, false));

        // Records that the main screen has been reached; this class writes the flag and never
        // reads it.
        AppPreferences.getInstance(this).putBoolean(PrefKeys.MAIN_OPENED, true);

        // Randomize counts if not yet set
        if (AppPreferences.getInstance(this).getInt(PrefKeys.BLOCKERS_PLACEHOLDER_COUNT) == 0) {
            // Runs only while BLOCKERS_PLACEHOLDER_COUNT is 0. nextInt(7) yields 0 to 6, so r1
            // lies in 1 to 7. nextInt(11) yields 0 to 10 and two is added, so r2 lies in 2 to 12;
            // for example a draw of 4 stores 6. Because r2 is never 0, the guard fails on every
            // later start and both values stay fixed from then on.
            int min = 1; int max = 7;
            int r1 = new Random().nextInt(max) + min;
            int r2 = new Random().nextInt(12 - min) + min + 1;
            AppPreferences.getInstance(this).putInt(PrefKeys.PLACEHOLDER_COUNT, r1);
            AppPreferences.getInstance(this).putInt(PrefKeys.BLOCKERS_PLACEHOLDER_COUNT, r2);
        }

        // Story recycler
        storyAdapter             = new StoryListAdapter(this, MyApp.stories,
                R.layout.rows_hikaye_kullanici);
        // The tray scrolls horizontally. StoryItemSpacing makes neighbouring items overlap, and
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size.
        storiesRecycler          = findViewById(R.id.secretStoriesRecycler);
        LinearLayoutManager layoutManagerStories =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        storiesRecycler.setLayoutManager(layoutManagerStories);
        storiesRecycler.addItemDecoration(new StoryItemSpacing());
        storiesRecycler.setHasFixedSize(true);
        storiesRecycler.setAdapter(storyAdapter);

        // Tapping any tray item opens HiddenStoriesFragment whatever its position; long presses do
        // nothing.
        storiesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,
                storiesRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                Fragment f = new HiddenStoriesFragment();
                showFragment(f);
            }
            @Override public void onLongItemClick(View view, int position) {}
        }));

        fullnameText        = findViewById(R.id.proFullname);
        followersCountText  = findViewById(R.id.proFollowersCount);
        followingsCountText = findViewById(R.id.proFollowingsCount);
        profilePictureView  = findViewById(R.id.proProfilePicture);

        // Loads the cached picture URL at once when one is stored, so the header has an image
        // before refreshProfile answers and loads the server's URL.
        if (!AppPreferences.getInstance(this).getString(PrefKeys.PROFILE_PIC).isEmpty()) {
            Picasso.get()
                    .load(AppPreferences.getInstance(this).getString(PrefKeys.PROFILE_PIC))
                    .into(profilePictureView);
        }

        // Firebase close-time config
        fetchCloseTime();

        // UI wiring
        setupClickListeners();
        // The drawer name is read from preferences here, before refreshProfile's answer arrives,
        // so it shows the values stored during an earlier session.
        setupDrawer();

        // App flow
        if (MyApp.isVpnActive()) {
            // With a VPN active the activity shows a message and finishes without refreshing the
            // profile, loading stories or syncing.
            Toast.makeText(MainActivity.this, getString(R.string.vpn_close),
                    Toast.LENGTH_LONG).show();
            finish();
        } else {
            // The profile is refreshed on every start; a failure there logs the session out.
            refreshProfile();

            // The tray is requested only while the shared list is empty, so re-creating the
            // activity in the same process does not fetch or append the stories a second time.
            if (MyApp.stories.size() == 0) {
                loadSecretStories();
            }

            // Elapsed time since the last completed sync; updateAccountRecord writes
            // LAST_RELOAD_TIME at the end of the diff chain.
            long diff    = System.currentTimeMillis()
                    - AppPreferences.getInstance(this).getLong(PrefKeys.LAST_RELOAD_TIME);
            // toHours truncates: 6 h 59 min gives 6, so the time condition below holds only from 7
            // whole hours on.
            long hours   = TimeUnit.MILLISECONDS.toHours(diff);

            // A sync starts when no sync has ever finished (stored time 0), when more than 6 whole
            // hours have passed, or when FORCE_RELOAD holds the text "true". startFullSync resets
            // that flag to "false".
            if (AppPreferences.getInstance(this).getLong(PrefKeys.LAST_RELOAD_TIME) == 0
                    || hours > 6
                    || AppPreferences.getInstance(this).getString(PrefKeys.FORCE_RELOAD).equals("true")) {
                startFullSync();
            }
        }

        if (MyApp.isVpnActive()) {
            Toast.makeText(MainActivity.this, getString(R.string.vpn_close),
                    Toast.LENGTH_LONG).show();
            finish();
        }

        // Schedules MyApp.showSecureDialog one second later while SECURE_DIALOG_SHOWN is false;
        // this class itself never sets that flag.
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.SECURE_DIALOG_SHOWN, false)) {
            // The handler already runs on the main thread, so runOnUiThread here calls
            // runDeferredInit immediately once the delay has passed.
            handler.postDelayed(() -> runOnUiThread(this::runDeferredInit), 1000);
        }
    }

    /** Deferred startup step scheduled from onCreate. */
    private void runDeferredInit() {
        MyApp.showSecureDialog(this);
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        // Counters are recomputed from the database each time the screen returns to the
        // foreground, so rows written by fragments or by a finished sync appear.
        updateCounters();
    }

    @Override protected void onStart() {
        super.onStart();
    }

    /**
     * Required by ProgressAnimation.OnAnimationFinishedListener; both completion and cancellation
     * are ignored.
     */
    @Override public void onAnimationFinished(boolean wasCancelled) {}

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then leaves a visible fragment for the main cards, and
        // only otherwise runs the default back action.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (fragmentContainer.getVisibility() == View.VISIBLE) {
            showMainContent();
        } else {
            super.onBackPressed();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Click-listener wiring
    // ─────────────────────────────────────────────────────────────────────────

    private void setupClickListeners() {

        // ── Drawer / header ───────────────────────────────────────────────────
        menuButton.setOnClickListener(v -> onProMenuClick(v));

        // ── Main feature list ─────────────────────────────────────────────────
        findViewById(R.id.fullAccessLayout)
                .setOnClickListener(v -> onFullAccessClick(v));

        // Each card and drawer row gets its own handler method; findViewById must find every ID,
        // because a missing view would throw a NullPointerException at this point.
        findViewById(R.id.followersLayout)
                .setOnClickListener(v -> onFollowersClick(v));

        findViewById(R.id.followingsLayout)
                .setOnClickListener(v -> onFollowingsClick(v));

        findViewById(R.id.secretSotryLayout)
                .setOnClickListener(v -> onSecretStoryClick(v));

        // The stalkers card opens VisitorsFragment and the blockers card BlockersFragment, both
        // behind the IS_UPDATING guard.
        findViewById(R.id.stalkers)
                .setOnClickListener(v -> onStalkersClick(v));

        findViewById(R.id.blockers)
                .setOnClickListener(v -> onBlockersClick(v));

        findViewById(R.id.newFollowers)
                .setOnClickListener(v -> onNewFollowersClick(v));

        findViewById(R.id.lostFollowers)
                .setOnClickListener(v -> onLostFollowersClick(v));

        findViewById(R.id.unFollowers)
                .setOnClickListener(v -> onUnFollowersClick(v));

        findViewById(R.id.fanFollowers)
                .setOnClickListener(v -> onFanFollowersClick(v));

        findViewById(R.id.mutualFollowers)
                .setOnClickListener(v -> onMutualFollowersClick(v));

        // ── Drawer menu items ─────────────────────────────────────────────────
        findViewById(R.id.drawerSubscription)
                .setOnClickListener(v -> onDrawerSubscriptionClick(v));

        // The drawer rows live in the same layout as the cards, so they are bound in this same
        // pass.
        findViewById(R.id.drawerRestore)
                .setOnClickListener(v -> onDrawerRestoreClick(v));

        findViewById(R.id.drawerLogout)
                .setOnClickListener(v -> onDrawerLogoutClick(v));

        findViewById(R.id.drawerRate)
                .setOnClickListener(v -> onDrawerRateClick(v));

        findViewById(R.id.drawerContact)
                .setOnClickListener(v -> onDrawerContactClick(v));

        findViewById(R.id.drawerPrivacyPolicy)
                .setOnClickListener(v -> onDrawerPrivacyClick(v));

        findViewById(R.id.drawerTermsOfUsage)
                .setOnClickListener(v -> onDrawerTermsClick(v));

        findViewById(R.id.drawerClose)
                .setOnClickListener(v -> onDrawerCloseClick(v));
    }

    /**
     * Attaches an ActionBarDrawerToggle as drawer listener and syncs its indicator state; the
     * overridden opened callback only calls the default, then fills the drawer header name.
     */
    private void setupDrawer() {
        DrawerLayout drawer = this.findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle
                = new ActionBarDrawerToggle(
                this, drawer, null, R.string.app_name, R.string.app_name) {
            @Override public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The full name is shown when non-empty, otherwise the username.
        String displayUsername = AppPreferences.getInstance(this).getString(PrefKeys.USERNAME);
        String fullname        = AppPreferences.getInstance(this).getString(PrefKeys.FULL_NAME);

        TextView username = this.findViewById(R.id.drawerUsername);
        if (!fullname.isEmpty())
            username.setText(fullname);
        else
            username.setText(displayUsername);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Navigation helpers
    // ─────────────────────────────────────────────────────────────────────────

    public void showFragment(Fragment fragment) {
        // showMainContent runs first, so the container is emptied and the scroll view reset before
        // the new fragment replaces whatever sits in frame_main. Passing null therefore just
        // returns to the main cards.
        showMainContent();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_main, fragment).commit();
            // The container is shown and the scroll content hidden right after the commit is
            // queued; commit is asynchronous, so the fragment's view is added on a later frame.
            fragmentContainer.setVisibility(View.VISIBLE);
            nestedScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the main cards. removeAllViews only detaches the container's child views and does
     * not go through the FragmentManager, so the last fragment stays registered until the next
     * replace.
     */
    public void showMainContent() {
        fragmentContainer.removeAllViews();
        fragmentContainer.setVisibility(View.GONE);
        // The bottom bar is always made visible here, whatever hid it before.
        bottomNav.setVisibility(View.VISIBLE);
        nestedScroll.setVisibility(View.VISIBLE);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Feature card click handlers
    // ─────────────────────────────────────────────────────────────────────────

    private void onProMenuClick(View v) {
        // Every feature card and most drawer handlers share this guard. While IS_UPDATING is true
        // (set by startFullSync and cleared by updateAccountRecord or showLoginError) they only
        // show its_updating and do nothing else.
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            drawerLayout.openDrawer(Gravity.START);
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onFullAccessClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            openPremiumPage();
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onFollowersClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            // FollowListFragment is told which list to show by this string argument; the next
            // handler passes "followings".
            showFragment(FollowListFragment.newInstance("followers"));
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onFollowingsClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            showFragment(FollowListFragment.newInstance("followings"));
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onSecretStoryClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            // Same destination as tapping a tray item.
            showFragment(new HiddenStoriesFragment());
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onStalkersClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            showFragment(new VisitorsFragment());
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onBlockersClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            showFragment(new BlockersFragment());
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onNewFollowersClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            showFragment(new NewFollowersFragment());
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onLostFollowersClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            // The lost-followers list opens only once HAS_RATED is stored. Until then the rate
            // dialog appears, and onRateUsClick sets the flag after it opens the store.
            if (AppPreferences.getInstance(this).getBoolean(PrefKeys.HAS_RATED, false)) {
                showFragment(new NewUnfollowersFragment());
            } else {
                showRateDialog();
            }
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onUnFollowersClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            showFragment(new UnfollowersFragment());
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onFanFollowersClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            showFragment(new FansFragment());
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onMutualFollowersClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            showFragment(new MutualsFragment());
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Drawer menu click handlers
    // ─────────────────────────────────────────────────────────────────────────

    private void onDrawerSubscriptionClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            // Premium users get a confirmation toast and everyone else goes to openPremiumPage,
            // which repeats the same premium check; the drawer closes in both cases.
            if (AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_PREMIUM, false)) {
                Toast.makeText(this, getString(R.string.premium_activited), Toast.LENGTH_LONG).show();
            } else {
                openPremiumPage();
            }
            drawerLayout.closeDrawers();
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onDrawerRestoreClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            // Restore does not query billing. It only reports the current IS_PREMIUM value, which
            // the onPurchaseRestored path keeps current through sendPurchaseToServer.
            boolean isPremium = AppPreferences.getInstance(MainActivity.this)
                    .getBoolean(PrefKeys.IS_PREMIUM, false);
            Toast.makeText(
                    MainActivity.this,
                    getString(isPremium
                            ? R.string.is_restored
                            : R.string.is_not_restored),
                    Toast.LENGTH_SHORT).show();
            drawerLayout.closeDrawers();
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onDrawerLogoutClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            // The reason "byuser" takes the confirmation-dialog branch of handleSessionLogout.
            handleSessionLogout("byuser");
            drawerLayout.closeDrawers();
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onDrawerRateClick(View v) {
        // Tries the store app's market scheme first. If no activity handles it, the
        // ActivityNotFoundException branch opens the store's web page for the same package. Rating
        // is not blocked during a sync.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
        drawerLayout.closeDrawers();
    }

    private void onDrawerContactClick(View v) {
        if (!AppPreferences.getInstance(this).getBoolean(PrefKeys.IS_UPDATING, false)) {
            // A mailto SENDTO intent restricts the chooser to mail apps. The address and subject
            // come from string resources, and the body lists the device model and Android release.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", getString(R.string.contact_mail), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                    "Device Model: "    + Build.MODEL
                    + "\nAndroid Version: " + Build.VERSION.RELEASE + "\n");
            startActivity(Intent.createChooser(emailIntent, "Email: "));
            drawerLayout.closeDrawers();
        } else {
            Toast.makeText(this, getString(R.string.its_updating), Toast.LENGTH_LONG).show();
        }
    }

    private void onDrawerPrivacyClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The privacy and terms addresses come from string resources and open in whichever app
        // handles ACTION_VIEW; neither action is blocked during a sync.
        intent.setData(Uri.parse(getString(R.string.privacy_policy)));
        startActivity(intent);
        drawerLayout.closeDrawers();
    }

    private void onDrawerTermsClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.terms_of_usage)));
        startActivity(intent);
        drawerLayout.closeDrawers();
    }

    private void onDrawerCloseClick(View v) {
        drawerLayout.closeDrawers();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Premium / purchase
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Sends purchase token to backend for verification.
     */
    public void sendPurchaseToServer(String skuId, String token, String orderId) {
        // Posts the purchase as JSON to PURCHASE_VERIFY_URL. Every value is Base64-encoded by
        // MyApp.base64Encode, including the stored user ID, username, picture URL and a fixed page
        // name. The server's response, not the billing callback, decides IS_PREMIUM: success shows
        // the main cards, pauses OneSignal in-app messages and sets the flag, while any failure
        // resumes the messages and clears it.
        StringEntity entity = null;

        AsyncHttpClient client = new AsyncHttpClient();
        // The user agent is copied from the system http.agent property.
        client.setUserAgent(System.getProperty("http.agent"));
        JSONObject jsonParams = new JSONObject();
        try {
            String encodedUserId = MyApp.base64Encode(
                    AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID));
            jsonParams.put("purchasePk",       encodedUserId);
            jsonParams.put("purchaseUname",    MyApp.base64Encode(
                    AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USERNAME)));
            jsonParams.put("purchasePiUrl",    MyApp.base64Encode(
                    AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.PROFILE_PIC)));
            jsonParams.put("purchaseSkuId",    MyApp.base64Encode(skuId));
            jsonParams.put("purchaseToken",    MyApp.base64Encode(token));
            jsonParams.put("purchaseOrderId",  MyApp.base64Encode(orderId));
            jsonParams.put("purchasePageNum",  MyApp.base64Encode("MainPage"));
            jsonParams.put("authoryPackage",   MyApp.base64Encode(getPackageName()));
            // StringEntity's constructor can throw UnsupportedEncodingException, which is caught
            // together with JSONException.
            entity = new StringEntity(jsonParams.toString());
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        client.post(this, PrefKeys.PURCHASE_VERIFY_URL, entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override public void onSuccess(int statusCode, Header[] headers,
                                                    JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        showMainContent();
                        OneSignal.pauseInAppMessages(true);
                        // The success toast appears only when the flag changes from false, so a
                        // repeated restore stays silent.
                        if (!AppPreferences.getInstance(MainActivity.this)
                                .getBoolean(PrefKeys.IS_PREMIUM, false)) {
                            Toast.makeText(MainActivity.this,
                                    getString(R.string.premium_success),
                                    Toast.LENGTH_LONG).show();
                        }
                        AppPreferences.getInstance(MainActivity.this).putBoolean(PrefKeys.IS_PREMIUM, true);
                    }

                    // Any failed verification, a network error included, clears premium locally.
                    @Override public void onFailure(int statusCode, Header[] headers,
                                                    Throwable throwable,
                                                    JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        showMainContent();
                        OneSignal.pauseInAppMessages(false);
                        AppPreferences.getInstance(MainActivity.this).putBoolean(PrefKeys.IS_PREMIUM, false);
                    }
                });
    }

    /**
     * Routes to the premium landing activity chosen by the stored premium page setting.
     */
    public void openPremiumPage() {
        // Premium users only get a toast. Everyone else is sent to one of eight premium
        // activities, chosen by comparing the stored PREMIUM_PAGE string with the PrefKeys
        // constants in order; an unmatched or unset value falls back to Premium1Activity.
        if (!AppPreferences.getInstance(MainActivity.this).getBoolean(PrefKeys.IS_PREMIUM, false)) {
            String currentSub = AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.PREMIUM_PAGE);
            if (currentSub.equals(PrefKeys.PREMIUM_PAGE_1)) {
                startActivity(new Intent(this, Premium1Activity.class));
            } else if (currentSub.equals(PrefKeys.PREMIUM_PAGE_2)) {
                startActivity(new Intent(this, Premium2Activity.class));
            } else if (currentSub.equals(PrefKeys.PREMIUM_PAGE_3)) {
                startActivity(new Intent(this, Premium3Activity.class));
            } else if (currentSub.equals(PrefKeys.PREMIUM_PAGE_4)) {
                startActivity(new Intent(this, Premium4Activity.class));
            } else if (currentSub.equals(PrefKeys.PREMIUM_PAGE_5)) {
                startActivity(new Intent(this, Premium5Activity.class));
            } else if (currentSub.equals(PrefKeys.PREMIUM_PAGE_6)) {
                startActivity(new Intent(this, Premium6Activity.class));
            } else if (currentSub.equals(PrefKeys.PREMIUM_PAGE_7)) {
                startActivity(new Intent(this, Premium7Activity.class));
            } else if (currentSub.equals(PrefKeys.PREMIUM_PAGE_8)) {
                // Only the eighth page also finishes this activity, which removes the main screen
                // from the back stack.
                startActivity(new Intent(this, Premium8Activity.class));
                finish();
            } else {
                startActivity(new Intent(this, Premium1Activity.class));
            }
        } else {
            Toast.makeText(this, getString(R.string.premium_activited), Toast.LENGTH_LONG).show();
        }
    }

    /** Shows a try-premium dialog for trial-eligible places (bestcommented, bestliked…). */
    public void showTryDialog(String place) {
        // Builds a rounded dialog from dialog_bidene and shows it before its texts are filled. The
        // place argument selects the title and description, and any unknown place gets the generic
        // subscription text.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.RoundDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_bidene, null);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextView tryTitle = dialogView.findViewById(R.id.tryTitle);
        TextView tryDesc  = dialogView.findViewById(R.id.tryDesc);

        switch (place) {
            case "stalkers":
                tryTitle.setText(getString(R.string.menu_visitors));
                tryDesc.setText(getString(R.string.try_free_stalkers));
                break;
            case "blockers":
                tryTitle.setText(getString(R.string.menu_blocks));
                tryDesc.setText(getString(R.string.try_free_blockers));
                break;
            case "bestliked":
                tryTitle.setText(getString(R.string.menu_most_liked_post));
                tryDesc.setText(getString(R.string.try_free_bestliked));
                break;
            case "bestcommented":
                tryTitle.setText(getString(R.string.menu_most_commented_post));
                tryDesc.setText(getString(R.string.try_free_bestcomm));
                break;
            default:
                tryTitle.setText(getString(R.string.menu_subscription));
                tryDesc.setText(getString(R.string.try_free_dialog));
                break;
        }

        // "Try it" dismisses the dialog and starts the trial purchase; the result comes back
        // through the BillingListener set in onCreate.
        dialogView.findViewById(R.id.btnTryIt)
                .setOnClickListener(btn -> {
                    alertDialog.dismiss();
                    purchaseManager.purchase(this, PrefKeys.SKU_TRIAL);
                });

        // Closing the dialog still leads to openPremiumPage rather than back to the screen.
        dialogView.findViewById(R.id.tryClose)
                .setOnClickListener(btn -> {
                    alertDialog.dismiss();
                    openPremiumPage();
                });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // API / session
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Fetches the latest profile data from the API and stores it locally.
     */
    public void refreshProfile() {
        // Requests user info for the stored USER_ID. On success it fills the header counts,
        // picture and name, then writes them to preferences and to this user's accounts row. A
        // failed request or a missing JSON field logs the session out with reason "exception".
        apiClient.fetchUserInfo(AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID),
                new ProfileRequester.ResponseListener() {

                    @Override
                    public void onFailure(int statusCode, Throwable e, JSONObject response) {
                        Toast.makeText(MainActivity.this,
                                getString(R.string.signin_again), Toast.LENGTH_LONG).show();
                        handleSessionLogout("exception");
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONObject user     = response.getJSONObject("user");
                            String username     = user.getString("username");
                            String fullname     = user.getString("full_name");
                            String profilePic   = user.getString("profile_pic_url");
                            String mediaCount   = user.getString("media_count");
                            String followCount  = user.getString("following_count");
                            String followerCount = user.getString("follower_count");

                            // The counts are shown exactly as the server sent them, as text.
                            followersCountText.setText(followerCount);
                            followingsCountText.setText(followCount);

                            // Only https URLs are loaded into the header; other values are still
                            // stored in preferences below.
                            if (profilePic.startsWith("https://")) {
                                Picasso.get()
                                        .load(profilePic)
                                        .into(profilePictureView);
                            }

                            // An empty full name falls back to the username with an @ prefix, for
                            // example "@name".
                            if (!fullname.isEmpty())
                                fullnameText.setText(fullname);
                            else
                                fullnameText.setText(String.format("@%s", username));

                            AppPreferences.getInstance(MainActivity.this).putString(PrefKeys.USERNAME, username);
                            AppPreferences.getInstance(MainActivity.this).putString(PrefKeys.FULL_NAME, fullname);
                            AppPreferences.getInstance(MainActivity.this).putString(PrefKeys.PROFILE_PIC, profilePic);
                            // The stored FOLLOWER_COUNT and FOLLOWING_COUNT are the totals that
                            // fetchFollowers and fetchFollowings later divide by for the progress
                            // percentage.
                            AppPreferences.getInstance(MainActivity.this).putInt(PrefKeys.MEDIA_COUNT, Integer.parseInt(mediaCount));
                            AppPreferences.getInstance(MainActivity.this).putInt(PrefKeys.FOLLOWING_COUNT, Integer.parseInt(followCount));
                            AppPreferences.getInstance(MainActivity.this).putInt(PrefKeys.FOLLOWER_COUNT, Integer.parseInt(followerCount));

                            // Username, full name and picture are written to this user's accounts
                            // row, with the new values bound as parameters.
                            MyApp.database.execSQL("UPDATE accounts SET username = ? WHERE user_id='"
                                    + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'",
                                    new Object[]{username});
                            MyApp.database.execSQL("UPDATE accounts SET fullname = ? WHERE user_id='"
                                    + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'",
                                    new Object[]{fullname});
                            MyApp.database.execSQL("UPDATE accounts SET profile_pic = ? WHERE user_id='"
                                    + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'",
                                    new Object[]{profilePic});

                        } catch (JSONException ex) {
                            // On a JSON error the toast also carries the exception message before
                            // the logout starts.
                            runOnUiThread(() -> {
                                Toast.makeText(MainActivity.this,
                                        getString(R.string.signin_again) + " " + ex.getMessage(),
                                        Toast.LENGTH_LONG).show();
                                handleSessionLogout("exception");
                            });
                        }
                    }
                });
    }

    /** Loads up to three entries of the story tray from the API. */
    private void loadSecretStories() {
        // Fetches the story tray and appends at most its first three entries to MyApp.stories. On
        // failure, a parse error or an empty list, the tray row, its progress bar and the story
        // card are all hidden.
        RelativeLayout secretStoryLayout = findViewById(R.id.secretSotryLayout);
        ProgressBar storyProgress        = findViewById(R.id.secretStoriesProgress);

        apiClient.fetchStoryTray(new ProfileRequester.ResponseListener() {
            @Override
            public void onFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
                storiesRecycler.setVisibility(View.GONE);
                storyProgress.setVisibility(View.GONE);
                secretStoryLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this,
                        getString(R.string.storieanalyze_nodata), Toast.LENGTH_LONG).show();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray tray = response.getJSONArray("tray");
                    // Caps the loop at three: a tray of 10 gives 3, a tray of 2 gives 2, an empty
                    // tray gives 0.
                    int limit = Math.min(tray.length(), 3);
                    for (int i = 0; i < limit; i++) {
                        StoryItem storyItem = new StoryItem();
                        String storyId   = tray.getJSONObject(i).getString("id");
                        JSONObject user  = tray.getJSONObject(i).getJSONObject("user");
                        String userId    = user.getString("pk");
                        String username  = user.getString("username");
                        String fullname  = user.getString("full_name");
                        String profilePic = user.getString("profile_pic_url");
                        storyItem.setUserId(userId);
                        storyItem.setUsername(username);
                        storyItem.setFullName(fullname);
                        storyItem.setProfilePicUrl(profilePic);
                        storyItem.setStoryId(storyId);
                        // Appends to the shared list; entries added before a JSON error stay in
                        // it.
                        MyApp.stories.add(storyItem);
                    }
                } catch (JSONException ex) {
                    storiesRecycler.setVisibility(View.GONE);
                    storyProgress.setVisibility(View.GONE);
                    secretStoryLayout.setVisibility(View.GONE);
                }
                // The adapter is notified even after a parse error, so whatever was appended is
                // still shown.
                storyAdapter.notifyDataSetChanged();
                if (MyApp.stories.size() == 0) {
                    storiesRecycler.setVisibility(View.GONE);
                    storyProgress.setVisibility(View.GONE);
                    secretStoryLayout.setVisibility(View.GONE);
                }
                // The spinner is hidden on every success path.
                storyProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles the full session logout flow.
     */
    public void handleSessionLogout(String reason) {
        // The reason "exception" logs out at once without asking. Whether the server logout
        // succeeds or fails, it shows signin_again, deletes the account's local data, clears the
        // session and opens GirisActivity. Any other reason shows a non-cancelable confirmation
        // dialog whose buttons call onLogoutConfirmed or dismissLogoutDialog.
        if (reason.equals("exception")) {
            apiClient.logout(new ProfileRequester.ResponseListener() {
                @Override public void onFailure(int s, Throwable t, JSONObject r) {
                    Toast.makeText(MainActivity.this,
                            getString(R.string.signin_again), Toast.LENGTH_LONG).show();
                    // Both callbacks run the same cleanup, so the server's answer never changes
                    // the outcome.
                    MyApp.deleteAccountData(AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID));
                    apiClient.clearSession();
                    startActivity(new Intent(MainActivity.this, GirisActivity.class));
                    finish();
                }

                @Override public void onSuccess(JSONObject response) {
                    Toast.makeText(MainActivity.this,
                            getString(R.string.signin_again), Toast.LENGTH_LONG).show();
                    MyApp.deleteAccountData(AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID));
                    apiClient.clearSession();
                    startActivity(new Intent(MainActivity.this, GirisActivity.class));
                    finish();
                }
            });
        } else {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.logout_info))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.menu_logout),
                            (dialog, which) -> onLogoutConfirmed(dialog, which))
                    .setNegativeButton(getString(R.string.st_cancel),
                            (dialog, which) -> dismissLogoutDialog(dialog, which))
                    .show();
        }
    }

    // ── handleSessionLogout — dialog button handlers ──────────────────────────

    /** User tapped Logout — clear the account and return to the login screen. */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        // Same cleanup as the exception branch but without a toast; local data is removed and
        // GirisActivity opened whether or not the server call succeeds.
        apiClient.logout(new ProfileRequester.ResponseListener() {
            @Override public void onSuccess(JSONObject response) {
                MyApp.deleteAccountData(AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID));
                apiClient.clearSession();
                startActivity(new Intent(MainActivity.this, GirisActivity.class));
                finish();
            }

            @Override public void onFailure(int statusCode, Throwable e,
                                            JSONObject errorObject) {
                MyApp.deleteAccountData(AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID));
                apiClient.clearSession();
                startActivity(new Intent(MainActivity.this, GirisActivity.class));
                finish();
            }
        });
    }

    /** User cancelled the logout dialog — just dismiss. */
    private static void dismissLogoutDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Sync
    // ─────────────────────────────────────────────────────────────────────────

    /** Starts a fresh full sync from the API. */
    public void startFullSync() {
        // Marks the sync as running, then deletes this user's current followers and followings
        // rows, and also the snapshot tables while FIRST_LOAD is true. It resets the progress
        // display and starts paging followers from an empty cursor.
        AppPreferences.getInstance(this).putBoolean(PrefKeys.IS_UPDATING, true);
        MyApp.database.execSQL("DELETE FROM followers WHERE owner_id='"
                + AppPreferences.getInstance(this).getString(PrefKeys.USER_ID) + "'");
        MyApp.database.execSQL("DELETE FROM followings WHERE owner_id='"
                + AppPreferences.getInstance(this).getString(PrefKeys.USER_ID) + "'");
        // FIRST_LOAD defaults to true, so the snapshot tables are cleared and refilled until a
        // followings pass completes and sets it to false. After that the snapshot stays fixed and
        // later syncs compare against it.
        if (AppPreferences.getInstance(this).getBoolean(PrefKeys.FIRST_LOAD, true)) {
            MyApp.database.execSQL("DELETE FROM first_followers WHERE owner_id='"
                    + AppPreferences.getInstance(this).getString(PrefKeys.USER_ID) + "'");
            MyApp.database.execSQL("DELETE FROM first_followings WHERE owner_id='"
                    + AppPreferences.getInstance(this).getString(PrefKeys.USER_ID) + "'");
        }
        // The first animation runs from 0 towards 100 over one second; every later page replaces
        // it with its own percentage.
        progressCount = 0;
        progressText.clearAnimation();
        alphaCircle.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setTextSize(12);
        progressAnimation = new ProgressAnimation(
                progressText, progressCount, 100.0F, true, MainActivity.this);
        progressAnimation.setDuration(1000);
        progressText.setProgress(progressCount);
        progressText.setAnimation(progressAnimation);
        progressText.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));

        // The synced counters are reset to 0 here; nothing else in this class writes them.
        AppPreferences.getInstance(this).putInt(PrefKeys.SYNCED_FOLLOWERS_COUNT, 0);
        AppPreferences.getInstance(this).putInt(PrefKeys.SYNCED_FOLLOWINGS_COUNT, 0);

        // An empty string requests the first page.
        fetchFollowers("");
        // FORCE_RELOAD is cleared as soon as the first request has been sent, not when the sync
        // finishes.
        AppPreferences.getInstance(this).putString(PrefKeys.FORCE_RELOAD, "false");
    }

    /**
     * Recursive paginated fetch of followers.
     */
    public void fetchFollowers(String nextId) {
        // Requests one page of followers after cursor nextId and stores every edge. It then
        // schedules the next step on handler: another followers page after 1 s while end_cursor
        // has a value, or the first followings page after 0.6 s. Parse errors and request failures
        // end the sync through showLoginError.
        apiClient.requestFollowers(nextId, AppPreferences.getInstance(this).getString(PrefKeys.USER_ID),
                new ProfileRequester.ResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONArray  dataArray = response.getJSONObject("data")
                                    .getJSONObject("user")
                                    .getJSONObject("edge_followed_by")
                                    .getJSONArray("edges");
                            String nextPageId = response.getJSONObject("data")
                                    .getJSONObject("user")
                                    .getJSONObject("edge_followed_by")
                                    .getJSONObject("page_info")
                                    .getString("end_cursor");
                            // The denominator is the profile's follower count plus its following
                            // count from refreshProfile, so the percentage covers both passes
                            // together.
                            int totals = AppPreferences.getInstance(MainActivity.this)
                                    .getInt(PrefKeys.FOLLOWER_COUNT)
                                    + AppPreferences.getInstance(MainActivity.this)
                                    .getInt(PrefKeys.FOLLOWING_COUNT);

                            if (dataArray.length() != 0) {
                                // The percentage is an integer: 150 items fetched with totals 1200
                                // gives 15000 / 1200 = 12, and the start and end values passed are
                                // that same number.
                                progressCount += dataArray.length();
                                progressAnimation = new ProgressAnimation(
                                        progressText,
                                        progressCount * 100 / totals,
                                        progressCount * 100 / totals, true, MainActivity.this);
                                progressAnimation.setDuration(3000);
                                progressText.setAnimation(progressAnimation);
                                progressText.setTextSize(13);
                            }

                            // Each edge's node gives id, username, full_name and profile_pic_url;
                            // a missing field throws JSONException and ends the sync through
                            // showLoginError.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject node   = dataArray.getJSONObject(i).getJSONObject("node");
                                String userid     = node.getString("id");
                                String username   = node.getString("username");
                                String fullname   = node.getString("full_name");
                                String profilePic = node.getString("profile_pic_url");

                                // While FIRST_LOAD is true each row also goes into the
                                // first_followers snapshot. INSERT OR REPLACE replaces any row
                                // that conflicts on a unique constraint instead of failing.
                                if (AppPreferences.getInstance(MainActivity.this).getBoolean(PrefKeys.FIRST_LOAD, true)) {
                                    MyApp.database.execSQL(
                                            "INSERT or replace INTO first_followers "
                                                    + "(userid, username, has_anonymous, profile_pic_url, fullname, owner_id)"
                                                    + " VALUES(?,?,'false',?,?,?)",
                                            new Object[]{userid, username, profilePic,
                                                    fullname.replace("'", ""),
                                                    AppPreferences.getInstance(MainActivity.this)
                                                            .getString(PrefKeys.USER_ID)});
                                }
                                // Apostrophes are stripped from the full name in both tables, and
                                // has_anonymous is always stored as 'false'.
                                MyApp.database.execSQL(
                                        "INSERT or replace INTO followers "
                                                + "(userid, username, has_anonymous, profile_pic_url, fullname, owner_id)"
                                                + " VALUES(?,?,'false',?,?,?)",
                                        new Object[]{userid, username, profilePic,
                                                fullname.replace("'", ""),
                                                AppPreferences.getInstance(MainActivity.this)
                                                        .getString(PrefKeys.USER_ID)});
                            }

                            // The cursor is read with getString, so a JSON null arrives as the
                            // text "null"; that text or an empty cursor marks the last page.
                            if (nextPageId.equals("null") || nextPageId.isEmpty()) {
                                // The delays space out the requests. The posted runnables call the
                                // listener's helper methods, which switch to the UI thread and
                                // start the next fetch.
                                handler.postDelayed(() -> scheduleFollowingsFirstPage(), 600);
                            } else {
                                handler.postDelayed(() -> scheduleFollowersPage(nextPageId), 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoginError(String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable e,
                                          JSONObject errorObject) {
                        // A server error body goes through handleError; without one the generic
                        // update-error dialog appears.
                        if (errorObject != null) {
                            runOnUiThread(() -> handleError(errorObject));
                        } else {
                            showLoginError("");
                        }
                    }

                    /** Shows the server's error message, or a generic error. */
                    private void handleError(JSONObject errorObject) {
                        // A body without a "message" field falls back to the generic dialog.
                        try {
                            showLoginError(errorObject.getString("message"));
                        } catch (JSONException jsonEx) {
                            showLoginError("");
                        }
                    }

                    /** Starts the followings fetch from the first page. */
                    private void fetchFollowingsFirstPage() {
                        fetchFollowings("");
                    }

                    /** Runs the first followings page fetch on the UI thread. */
                    private void scheduleFollowingsFirstPage() {
                        // The handler already runs on the main thread, so runOnUiThread calls the
                        // helper at once when the delay expires.
                        runOnUiThread(this::fetchFollowingsFirstPage);
                    }

                    /** Fetches next followers page. */
                    private void fetchFollowersPage(String cursor) {
                        fetchFollowers(cursor);
                    }

                    /** Runs the next followers page fetch on the UI thread. */
                    private void scheduleFollowersPage(String cursor) {
                        // Passes the captured cursor on, so each page request starts where the
                        // previous page ended.
                        runOnUiThread(() -> fetchFollowersPage(cursor));
                    }
                });
    }

    /**
     * Recursive paginated fetch of followings.
     */
    public void fetchFollowings(String nextId) {
        // Does for the followings list what fetchFollowers does for followers and keeps adding to
        // the same progressCount. On the last page it ends the first-load phase and starts the
        // diff chain after 0.5 s.
        apiClient.requestFollowings(nextId, AppPreferences.getInstance(this).getString(PrefKeys.USER_ID),
                new ProfileRequester.ResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONArray  dataArray  = response.getJSONObject("data")
                                    .getJSONObject("user")
                                    .getJSONObject("edge_follow")
                                    .getJSONArray("edges");
                            String nextPageId = response.getJSONObject("data")
                                    .getJSONObject("user")
                                    .getJSONObject("edge_follow")
                                    .getJSONObject("page_info")
                                    .getString("end_cursor");
                            int totals = AppPreferences.getInstance(MainActivity.this)
                                    .getInt(PrefKeys.FOLLOWER_COUNT)
                                    + AppPreferences.getInstance(MainActivity.this)
                                    .getInt(PrefKeys.FOLLOWING_COUNT);

                            if (dataArray.length() != 0) {
                                progressCount += dataArray.length();
                                progressAnimation = new ProgressAnimation(
                                        progressText,
                                        progressCount * 100 / totals,
                                        progressCount * 100 / totals, true, MainActivity.this);
                                progressAnimation.setDuration(3000);
                                progressText.setAnimation(progressAnimation);
                                progressText.setTextSize(12);
                            }

                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject node   = dataArray.getJSONObject(i).getJSONObject("node");
                                String userid     = node.getString("id");
                                String username   = node.getString("username");
                                String fullname   = node.getString("full_name");
                                String profilePic = node.getString("profile_pic_url");

                                // While FIRST_LOAD is true each row is also written to
                                // first_followings. The diff chain below only compares followers
                                // against first_followers.
                                if (AppPreferences.getInstance(MainActivity.this).getBoolean(PrefKeys.FIRST_LOAD, true)) {
                                    MyApp.database.execSQL(
                                            "INSERT or replace INTO first_followings "
                                                    + "(userid, username, has_anonymous, profile_pic_url, fullname, owner_id)"
                                                    + " VALUES(?,?,'false',?,?,?)",
                                            new Object[]{userid, username, profilePic,
                                                    fullname.replace("'", ""),
                                                    AppPreferences.getInstance(MainActivity.this)
                                                            .getString(PrefKeys.USER_ID)});
                                }
                                MyApp.database.execSQL(
                                        "INSERT or replace INTO followings "
                                                + "(userid, username, has_anonymous, profile_pic_url, fullname, owner_id)"
                                                + " VALUES(?,?,'false',?,?,?)",
                                        new Object[]{userid, username, profilePic,
                                                fullname.replace("'", ""),
                                                AppPreferences.getInstance(MainActivity.this)
                                                        .getString(PrefKeys.USER_ID)});
                            }

                            if (nextPageId.equals("null") || nextPageId.isEmpty()) {
                                // At the end of the first complete followings pass FIRST_LOAD
                                // becomes false and FIRST_LOAD_TIME records when the snapshot was
                                // finished. From then on startFullSync and this method no longer
                                // touch the snapshot tables.
                                if (AppPreferences.getInstance(MainActivity.this)
                                        .getBoolean(PrefKeys.FIRST_LOAD, true)) {
                                    AppPreferences.getInstance(MainActivity.this)
                                            .putBoolean(PrefKeys.FIRST_LOAD, false);
                                    AppPreferences.getInstance(MainActivity.this)
                                            .putLong(PrefKeys.FIRST_LOAD_TIME, System.currentTimeMillis());
                                }
                                // From here the chain runs synchronously: syncNewFollowers,
                                // processNewFollowers, processFirstFollowers,
                                // processLostFollowers, the two visitor passes and finally
                                // finishSync.
                                handler.postDelayed(() -> scheduleFollowersSync(), 500);
                            } else {
                                // Same 1 s spacing between followings pages as between followers
                                // pages.
                                handler.postDelayed(() -> scheduleFollowingsPage(nextPageId), 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoginError(String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable e,
                                          JSONObject errorObject) {
                        if (errorObject != null) {
                            // Same error routing as in fetchFollowers.
                            runOnUiThread(() -> handleError(errorObject));
                        } else {
                            showLoginError("");
                        }
                    }

                    private void handleError(JSONObject errorObject) {
                        try {
                            showLoginError(errorObject.getString("message"));
                        } catch (JSONException jsonEx) {
                            showLoginError("");
                        }
                    }

                    /** Starts the diff-process once all followings are synced. */
                    private void syncFollowers() {
                        syncNewFollowers();
                    }

                    /** Runs the diff-process on the UI thread. */
                    private void scheduleFollowersSync() {
                        runOnUiThread(this::syncFollowers);
                    }

                    /** Fetches the next followings page. */
                    private void fetchFollowingsPage(String cursor) {
                        fetchFollowings(cursor);
                    }

                    /** Runs the next followings page fetch on the UI thread. */
                    private void scheduleFollowingsPage(String cursor) {
                        runOnUiThread(() -> fetchFollowingsPage(cursor));
                    }
                });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Config and sync errors
    // ─────────────────────────────────────────────────────────────────────────

    /** Downloads close-time config from Firebase. */
    private void fetchCloseTime() {
        // Reads the results node once. A present, integer closeTimeMilis child is stored as
        // CLOSE_TIME_MILLIS. A missing child (requireNonNull throws) or non-integer text calls the
        // empty onCancelled, so the previously stored value stays.
        resultsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    String value  = Objects.requireNonNull(
                            dataSnapshot.child("closeTimeMilis").getValue()).toString();
                    // parseInt also rejects text with decimals, such as "1500.5", or values
                    // outside the int range, and those land in the same catch.
                    int    closeTimeMillis = Integer.parseInt(value);
                    AppPreferences.getInstance(MainActivity.this).putInt(PrefKeys.CLOSE_TIME_MILLIS, closeTimeMillis);
                } catch (NullPointerException | NumberFormatException e) {
                    // A missing or non-integer close time is handled as a failed read.
                    onCancelled(null);
                }
            }
        });
    }

    /**
     * Hides the sync display, cancels the current animation and clears IS_UPDATING. It then shows
     * a non-cancelable dialog chosen by a substring match on message. Null or empty gives the
     * generic update error with a retry. "challenge_required" and "checkpoint_required" lead to a
     * re-login in WebViewActivity. "rate limited" only dismisses. Any other text is shown as-is,
     * with a button that also leads to the re-login. The checks run in that order, so the first
     * matching substring decides.
     */
    public void showLoginError(String message) {
        progressText.setVisibility(View.GONE);
        alphaCircle.setVisibility(View.GONE);
        progressAnimation.cancel();

        AppPreferences.getInstance(this).putBoolean(PrefKeys.IS_UPDATING, false);
        AlertDialog.Builder builder = null;
        String buttonText    = null;
        DialogInterface.OnClickListener listener = null;

        if (message == null || message.isEmpty()) {
            builder    = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.update_err))
                    .setCancelable(false);
            buttonText = getString(R.string.try_again);
            listener   = (dialog, which) -> onRetryClick(dialog, which);
        } else if (message.contains("challenge_required")) {
            builder    = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.challenge_required))
                    .setCancelable(false);
            buttonText = getString(R.string.login_in);
            listener   = (dialog, which) -> onChallengeLoginClick(dialog, which);
        } else if (message.contains("checkpoint_required")) {
            builder    = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.challenge_required))
                    .setCancelable(false);
            buttonText = getString(R.string.login_in);
            listener   = (dialog, which) -> onCheckpointLoginClick(dialog, which);
        } else if (message.contains("rate limited")) {
            builder    = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.rate_limited))
                    .setCancelable(false);
            buttonText = getString(R.string.st_ok);
            listener   = (dialog, which) -> dismissRateLimitDialog(dialog, which);
        } else {
            builder    = new AlertDialog.Builder(MainActivity.this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(message)
                    .setCancelable(false);
            buttonText = getString(R.string.st_cancel);
            listener   = (dialog, which) -> onErrorLogoutClick(dialog, which);
        }

        // Every branch assigns all three variables, so the builder is never null here.
        builder.setPositiveButton(buttonText, listener).show();
    }

    // ── showLoginError — dialog listeners ─────────────────────────────────────

    /** User chose "Try again" — clear local data and restart from the opening screen. */
    private void onRetryClick(DialogInterface dialog, int which) {
        // Deletes the account row and this user's followers and followings rows, plus the snapshot
        // tables while FIRST_LOAD is still true, then restarts at AcilisActivity and finishes.
        MyApp.database.execSQL("DELETE FROM accounts WHERE user_id='"
                + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'");
        MyApp.database.execSQL("DELETE FROM followers WHERE owner_id='"
                + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'");
        MyApp.database.execSQL("DELETE FROM followings WHERE owner_id='"
                + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'");
        if (AppPreferences.getInstance(MainActivity.this).getBoolean(PrefKeys.FIRST_LOAD, true)) {
            MyApp.database.execSQL("DELETE FROM first_followers WHERE owner_id='"
                    + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'");
            MyApp.database.execSQL("DELETE FROM first_followings WHERE owner_id='"
                    + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'");
        }
        startActivity(new Intent(MainActivity.this, AcilisActivity.class));
        finish();
    }

    /** Challenge / checkpoint required — open web view. */
    private void onChallengeLoginClick(DialogInterface dialog, int which) {
        // Removes only the accounts row and the session; this user's follower tables and snapshot
        // are left in place before WebViewActivity opens.
        MyApp.database.execSQL("DELETE FROM accounts WHERE user_id='"
                + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'");
        apiClient.clearSession();
        startActivity(new Intent(MainActivity.this, WebViewActivity.class));
        finish();
    }

    /**
     * Same steps as onChallengeLoginClick, bound to the checkpoint message.
     */
    private void onCheckpointLoginClick(DialogInterface dialog, int which) {
        MyApp.database.execSQL("DELETE FROM accounts WHERE user_id='"
                + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'");
        apiClient.clearSession();
        startActivity(new Intent(MainActivity.this, WebViewActivity.class));
        finish();
    }

    /** "OK" for rate-limited — just dismiss. */
    private static void dismissRateLimitDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Generic error — sign in again via the web view. */
    private void onErrorLogoutClick(DialogInterface dialog, int which) {
        // Also removes the account row and session and opens WebViewActivity, even though its
        // button is labelled with st_cancel.
        MyApp.database.execSQL("DELETE FROM accounts WHERE user_id='"
                + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'");
        apiClient.clearSession();
        startActivity(new Intent(MainActivity.this, WebViewActivity.class));
        finish();
    }

    /**
     * Gives every tray item a right offset of -60 px, so the next item is drawn 60 px over it and
     * the avatars overlap.
     */
    public static class StoryItemSpacing extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, -60, 0);
        }
    }

    /**
     * Rate prompt shown in front of the lost-followers list. It uses dialog_oyla with a fixed
     * title and description, and only its rate button stores HAS_RATED.
     */
    public void showRateDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.RoundDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_oyla, null);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextView title = dialogView.findViewById(R.id.rateTitle);
        TextView desc  = dialogView.findViewById(R.id.rateDesc);

        title.setText(getString(R.string.menu_new_unfollowers));
        desc.setText(getString(R.string.rate_us_dialog_lost));

        dialogView.findViewById(R.id.btnRateUs)
                .setOnClickListener(btn -> onRateUsClick(alertDialog, btn));

        dialogView.findViewById(R.id.rateClose)
                .setOnClickListener(btn -> onRateCloseClick(alertDialog, btn));
    }

    /**
     * Uses the same store fallback as the drawer's rate row. HAS_RATED is stored once the store
     * has been launched, whether or not a rating is actually left.
     */
    private void onRateUsClick(AlertDialog dialog, View btn) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
        AppPreferences.getInstance(MainActivity.this).putBoolean(PrefKeys.HAS_RATED, true);
        dialog.dismiss();
    }

    private static void onRateCloseClick(AlertDialog dialog, View btn) {
        dialog.dismiss();
    }

    /**
     * Diffs current followers against the first-followers snapshot to find new followers.
     */
    @SuppressLint("Range")
    private void syncNewFollowers() {
        // First diff pass: selects this user's current followers whose username is missing from
        // the first_followers snapshot. Each one becomes a newFollowers row in lost_earned unless
        // that userid already has one. Example: snapshot {a, b} and current {a, c} gives c. Null
        // usernames are excluded from the NOT IN list, because a single NULL there would make NOT
        // IN match no row.
        try {
            Cursor diffCursor = MyApp.database.rawQuery(
                    "SELECT * FROM followers WHERE owner_id='"
                            + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                            + "' AND username NOT IN(SELECT username FROM first_followers"
                            + " WHERE owner_id='"
                            + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                            + "' AND username IS NOT NULL)", null);
            if (diffCursor.getCount() != 0) {
                // The values passed are progressCount * 100 / progressCount, which is 100 whenever
                // progressCount is positive, e.g. 40 * 100 / 40 = 100. The later passes use the
                // same expression.
                progressCount += diffCursor.getCount();
                progressAnimation = new ProgressAnimation(
                        progressText, progressCount * 100 / progressCount,
                        progressCount * 100 / progressCount, true, MainActivity.this);
                progressAnimation.setDuration(3000);
                progressText.setAnimation(progressAnimation);
                progressText.setTextSize(12);
            }

            // Both branches close the cursor and go on to processNewFollowers. A SQLiteException
            // is only printed, and the rest of the chain, including finishSync, does not run.
            if (diffCursor.getCount() == 0) {
                diffCursor.close();
                processNewFollowers();
            } else {
                while (diffCursor.moveToNext()) {
                    String userId  = diffCursor.getString(diffCursor.getColumnIndex("userid"));
                    String uname   = diffCursor.getString(diffCursor.getColumnIndex("username"));
                    String pic     = diffCursor.getString(diffCursor.getColumnIndex("profile_pic_url"));
                    @SuppressLint("Recycle") Cursor existing = MyApp.database.rawQuery(
                            "SELECT * FROM lost_earned WHERE owner_id='"
                                    + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                                    + " AND userid=?"
                                    + " AND type='newFollowers'", new String[]{userId});
                    if (existing.getCount() == 0) {
                        // The date column receives the literal text 'toDay' rather than a
                        // timestamp.
                        MyApp.database.execSQL(
                                "INSERT or replace INTO lost_earned "
                                        + "(userid, username, profile_pic, type, date, owner_id)"
                                        + " VALUES(?,?,?,'newFollowers','toDay',?)",
                                new Object[]{userId, uname, pic,
                                        AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)});
                    }
                    existing.close();
                }
                diffCursor.close();
                processNewFollowers();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /** Removes new-follower entries whose user no longer follows us. */
    @SuppressLint("Range")
    private void processNewFollowers() {
        // Prunes newFollowers rows in lost_earned whose userid no longer appears in this user's
        // followers table, with one lookup per row, then continues with processFirstFollowers. For
        // example, a newFollowers row for c is removed if c is absent from this sync's followers.
        @SuppressLint("Recycle") Cursor dbCursor = MyApp.database.rawQuery(
                "SELECT * FROM lost_earned WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                        + "' AND type='newFollowers'", null);
        if (dbCursor.getCount() != 0) {
            progressCount += dbCursor.getCount();
            progressAnimation = new ProgressAnimation(
                    progressText, progressCount * 100 / progressCount,
                    progressCount * 100 / progressCount, true, MainActivity.this);
            progressAnimation.setDuration(3000);
            progressText.setAnimation(progressAnimation);
            progressText.setTextSize(12);
        }
        if (dbCursor.getCount() != 0) {
            while (dbCursor.moveToNext()) {
                String userId  = dbCursor.getString(dbCursor.getColumnIndex("userid"));
                @SuppressLint("Recycle") Cursor check = MyApp.database.rawQuery(
                        "SELECT * FROM followers WHERE owner_id='"
                                + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                                + " AND userid=?", new String[]{userId});
                if (check.getCount() == 0) {
                    MyApp.database.execSQL("DELETE FROM lost_earned WHERE owner_id='"
                            + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                            + " AND type='newFollowers' AND userid=?", new Object[]{userId});
                }
                check.close();
            }
        }
        // The cursor is closed after the loop and the chain moves on unconditionally.
        dbCursor.close();
        processFirstFollowers();
    }

    /**
     * Diffs first-followers snapshot against current followers to find newly unfollowed.
     */
    @SuppressLint("Range")
    private void processFirstFollowers() {
        // Reverse diff: snapshot followers whose username is missing from the current list are
        // stored as lostFollower rows, again only if that userid has none yet. With snapshot {a,
        // b} and current {a, c}, b is recorded. Continues with processLostFollowers.
        try {
            Cursor diffCursor = MyApp.database.rawQuery(
                    "SELECT * FROM first_followers WHERE owner_id='"
                            + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                            + " AND username NOT IN(SELECT username FROM followers"
                            + " WHERE owner_id='"
                            + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                            + " AND username IS NOT NULL)", null);
            if (diffCursor.getCount() != 0) {
                progressCount += diffCursor.getCount();
                progressAnimation = new ProgressAnimation(
                        progressText, progressCount * 100 / progressCount,
                        progressCount * 100 / progressCount, true, MainActivity.this);
                progressAnimation.setDuration(3000);
                progressText.setAnimation(progressAnimation);
                progressText.setTextSize(12);
            }

            if (diffCursor.getCount() == 0) {
                diffCursor.close();
                processLostFollowers();
            } else {
                while (diffCursor.moveToNext()) {
                    String userId = diffCursor.getString(diffCursor.getColumnIndex("userid"));
                    String uname  = diffCursor.getString(diffCursor.getColumnIndex("username"));
                    String pic    = diffCursor.getString(diffCursor.getColumnIndex("profile_pic_url"));
                    @SuppressLint("Recycle") Cursor existing = MyApp.database.rawQuery(
                            "SELECT * FROM lost_earned WHERE owner_id='"
                                    + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                                    + " AND userid=?"
                                    + " AND type='lostFollower'", new String[]{userId});
                    // The existence check makes repeated syncs leave a single lostFollower row per
                    // userid.
                    if (existing.getCount() == 0) {
                        MyApp.database.execSQL(
                                "INSERT or replace INTO lost_earned "
                                        + "(userid, username, profile_pic, type, date, owner_id)"
                                        + " VALUES(?,?,?,'lostFollower','toDay',?)",
                                new Object[]{userId, uname, pic,
                                        AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)});
                    }
                    existing.close();
                }
                diffCursor.close();
                processLostFollowers();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /** Removes lost-follower entries for users who have re-followed us. */
    @SuppressLint("Range")
    private void processLostFollowers() {
        // Removes lostFollower rows whose userid is back among the current followers, so someone
        // who followed again leaves the lost list, then moves on to the visitor passes.
        @SuppressLint("Recycle") Cursor dbCursor = MyApp.database.rawQuery(
                "SELECT * FROM lost_earned WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                        + " AND type='lostFollower'", null);
        if (dbCursor.getCount() != 0) {
            progressCount += dbCursor.getCount();
            progressAnimation = new ProgressAnimation(
                    progressText, progressCount * 100 / progressCount,
                    progressCount * 100 / progressCount, true, MainActivity.this);
            progressAnimation.setDuration(3000);
            progressText.setAnimation(progressAnimation);
            progressText.setTextSize(12);
        }

        if (dbCursor.getCount() != 0) {
            while (dbCursor.moveToNext()) {
                String userId  = dbCursor.getString(dbCursor.getColumnIndex("userid"));
                @SuppressLint("Recycle") Cursor check = MyApp.database.rawQuery(
                        "SELECT * FROM followers WHERE owner_id='"
                                + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                                + " AND userid=?", new String[]{userId});
                // Here a match deletes the row, the opposite of processNewFollowers, which deletes
                // when there is no match.
                if (check.getCount() != 0) {
                    MyApp.database.execSQL("DELETE FROM lost_earned WHERE owner_id='"
                            + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                            + " AND type='lostFollower' AND userid=?", new Object[]{userId});
                }
                check.close();
            }
        }
        dbCursor.close();
        collectVisitorsFromFollowers();
    }

    /** Collects top-5 visitors from the followers list. */
    @SuppressLint("Range")
    private void collectVisitorsFromFollowers() {
        // Reads up to five of this user's follower rows with no ORDER BY, so SQLite's scan order
        // decides which five. Each one not yet in visitors is added, with the username also stored
        // in the fullname column.
        @SuppressLint("Recycle") Cursor cursor = MyApp.database.rawQuery(
                "SELECT * FROM followers WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                        + "' LIMIT 5", null);
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                String userId   = cursor.getString(cursor.getColumnIndex("userid"));
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String pic      = cursor.getString(cursor.getColumnIndex("profile_pic_url"));
                String ownerId  = AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID);
                if (isNewVisitor(userId)) {
                    MyApp.database.execSQL(
                            "INSERT or replace INTO visitors "
                                    + "(userid, username, profile_pic_url, fullname, owner_id)"
                                    + " VALUES(?,?,?,?,?)",
                            new Object[]{userId, username, pic, username, ownerId});
                }
            }
        }
        cursor.close();
        collectVisitorsFromFollowings();
    }

    /** Collects top-5 visitors from the followings list. */
    @SuppressLint("Range")
    private void collectVisitorsFromFollowings() {
        // Same step for up to five followings rows. isNewVisitor checks userid and owner_id, so a
        // user found in both lists is added only once. Ends the chain with finishSync.
        @SuppressLint("Recycle") Cursor cursor = MyApp.database.rawQuery(
                "SELECT * FROM followings WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                        + "' LIMIT 5", null);
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                String userId   = cursor.getString(cursor.getColumnIndex("userid"));
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String pic      = cursor.getString(cursor.getColumnIndex("profile_pic_url"));
                String ownerId  = AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID);
                if (isNewVisitor(userId)) {
                    MyApp.database.execSQL(
                            "INSERT or replace INTO visitors "
                                    + "(userid, username, profile_pic_url, fullname, owner_id)"
                                    + " VALUES(?,?,?,?,?)",
                            new Object[]{userId, username, pic, username, ownerId});
                }
            }
        }
        cursor.close();
        finishSync();
    }

    /**
     * Returns true if this user ID is not yet in the visitors table of the signed-in account.
     */
    private boolean isNewVisitor(String userId) {
        // Both values are bound as parameters; the cursor is closed before the result is returned.
        @SuppressLint("Recycle") Cursor cursor = MyApp.database.rawQuery(
                "SELECT * FROM visitors WHERE userid=? AND owner_id=?", new String[]{userId,
                        AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)});
        boolean isNew = cursor.getCount() == 0;
        cursor.close();
        return isNew;
    }

    /**
     * Called when all diff processing is done.
     */
    private void finishSync() {
        // Hides the progress UI and cancels the last animation. It then writes the account record,
        // which also clears IS_UPDATING, and refreshes the counters. Because this already runs on
        // the main thread, runOnUiThread calls updateAccountRecord immediately, so the counters
        // are computed after those writes.
        progressText.setVisibility(View.GONE);
        alphaCircle.setVisibility(View.GONE);
        progressAnimation.cancel();
        runOnUiThread(this::updateAccountRecord);
        updateCounters();
    }

    /**
     * Persists the current sync timestamp and account metadata to the database.
     */
    private void updateAccountRecord() {
        // HAS_SYNCED becomes true after the first completed sync and is never reset in this class.
        if (!AppPreferences.getInstance(MainActivity.this).getBoolean(PrefKeys.HAS_SYNCED, false)) {
            AppPreferences.getInstance(MainActivity.this).putBoolean(PrefKeys.HAS_SYNCED, true);
        }
        String syncTime = String.valueOf(System.currentTimeMillis());
        String firstLoadFlag = String.valueOf(
                AppPreferences.getInstance(MainActivity.this).getBoolean(PrefKeys.FIRST_LOAD, true));
        // first_load gets the FIRST_LOAD preference as "true" or "false" text. When reached
        // through the chain it is already false, because fetchFollowings cleared it before the
        // diffs ran.
        MyApp.database.execSQL("UPDATE accounts SET first_load='"
                + firstLoadFlag
                + "' WHERE user_id = " + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID));
        // last_reload stores the current time in milliseconds as text; the username, fullname and
        // profile_pic updates that follow bind their values from preferences.
        MyApp.database.execSQL("UPDATE accounts SET last_reload='"
                + syncTime
                + "' WHERE user_id = " + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID));
        MyApp.database.execSQL("UPDATE accounts SET username=?"
                + " WHERE user_id = " + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID),
                new Object[]{AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USERNAME)});
        MyApp.database.execSQL("UPDATE accounts SET fullname=?"
                + " WHERE user_id = " + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID),
                new Object[]{AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.FULL_NAME)});
        MyApp.database.execSQL("UPDATE accounts SET profile_pic=?"
                + " WHERE user_id = " + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID),
                new Object[]{AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.PROFILE_PIC)});
        // Clearing IS_UPDATING unblocks the buttons, and LAST_RELOAD_TIME starts the six-hour
        // window that onCreate checks.
        AppPreferences.getInstance(MainActivity.this).putBoolean(PrefKeys.IS_UPDATING, false);
        AppPreferences.getInstance(MainActivity.this).putLong(PrefKeys.LAST_RELOAD_TIME, System.currentTimeMillis());
    }

    /**
     * Recalculates all counter TextViews from the local database.
     */
    @SuppressLint("Recycle")
    private void updateCounters() {
        // Recomputes every card count from the database. Fans are followers not followed back,
        // unfollowers are followings that do not follow back, and mutuals are the username join of
        // both lists. New and lost counts come from lost_earned, and blockers and visitors from
        // their own tables. Example: followers {a, b, c} and followings {b, c, d} give fans 1 (a),
        // unfollowers 1 (d) and mutuals 2.
        Cursor fanFollowers      = MyApp.database.rawQuery(
                "SELECT * FROM followers WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                        + " AND username NOT IN(SELECT username FROM followings WHERE"
                        + " owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                        + "' AND username IS NOT NULL) ", null);
        Cursor unFollowers       = MyApp.database.rawQuery(
                "SELECT * FROM followings WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'"
                        + " AND username NOT IN(SELECT username FROM followers WHERE"
                        + " owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                        + "' AND username IS NOT NULL) ", null);
        // The join yields one row per matching username pair between this user's two lists, and
        // only its row count is used.
        Cursor mutualFollowers   = MyApp.database.rawQuery(
                "SELECT * FROM followings "
                        + "INNER JOIN followers "
                        + "ON followings.username = followers.username "
                        + "WHERE followings.owner_id="
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                        + " AND followers.owner_id="
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + " ", null);
        Cursor newFollowers      = MyApp.database.rawQuery(
                "SELECT * FROM lost_earned WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                        + "' AND type='newFollowers'", null);
        Cursor lostFollowersRows = MyApp.database.rawQuery(
                "SELECT * FROM lost_earned WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID)
                        + "' AND type='lostFollower'", null);
        Cursor blockers          = MyApp.database.rawQuery(
                "SELECT * FROM blockers WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'", null);
        Cursor visitors          = MyApp.database.rawQuery(
                "SELECT * FROM visitors WHERE owner_id='"
                        + AppPreferences.getInstance(MainActivity.this).getString(PrefKeys.USER_ID) + "'", null);

        TextView fanFollowersCount     = findViewById(R.id.fanFollowersCount);
        TextView mutualFollowersCount  = findViewById(R.id.mutualFollowersCount);
        TextView visitorFollowersCount = findViewById(R.id.visitorFollowersCount);
        TextView blockersCount         = findViewById(R.id.blockersCount);
        TextView unFollowersCount      = findViewById(R.id.unFollowersCount);
        TextView newFollowersCount     = findViewById(R.id.newFollowersCount);
        TextView lostFollowersCount    = findViewById(R.id.lostFollowersCount);

        fanFollowersCount.setText(String.valueOf(fanFollowers.getCount()));
        visitorFollowersCount.setText(String.valueOf(visitors.getCount()));
        lostFollowersCount.setText(String.valueOf(lostFollowersRows.getCount()));
        mutualFollowersCount.setText(String.valueOf(mutualFollowers.getCount()));
        newFollowersCount.setText(String.valueOf(newFollowers.getCount()));
        unFollowersCount.setText(String.valueOf(unFollowers.getCount()));
        // An empty blockers table shows the placeholder drawn in onCreate instead of 0, e.g. 6
        // when that draw stored 6.
        blockersCount.setText(String.valueOf(
                blockers.getCount() == 0
                        ? AppPreferences.getInstance(MainActivity.this).getInt(PrefKeys.BLOCKERS_PLACEHOLDER_COUNT)
                        : blockers.getCount()));
        // All seven cursors are closed once their counts have been read.
        for (Cursor cursor : new Cursor[]{fanFollowers, unFollowers, mutualFollowers, newFollowers,
                lostFollowersRows, blockers, visitors}) {
            cursor.close();
        }
    }


}
