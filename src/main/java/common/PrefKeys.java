/*
 * Holds the preference key strings and fixed values the screens share. Many constants are assigned
 * from another constant, so every alias reads and writes the same preference entry, and changing
 * the first constant of a group renames the whole group. SERVER is computed once when the class
 * loads, from a system property with a fixed fallback, and the purchase URLs are built from it.
 */
package common;

/**
 * Preference keys and app constants. Names that the screens read under one name and set under
 * another share one value.
 */
public final class PrefKeys {

    /** The one setting for every server address the app calls (account service, config, purchases). */
    public static final String SERVER = System.getProperty("jalviza.server", "http://127.0.0.1:18765");
    /**
     * Not compile-time constants, since SERVER comes from a method call, so other classes read
     * these at run time instead of inlining them; PURCHASE_VERIFY_URL is the same string.
     */
    public static final String PURCHASE_URL = SERVER + "/purchase/verify";
    public static final String PURCHASE_VERIFY_URL = PURCHASE_URL;

    public static final String ONESIGNAL_APP_ID = "";
    // No licence key is made: the billing stand-in does not take one.
    public static final String BILLING_KEY = "";
    public static final String BILLING_LICENSE_KEY = BILLING_KEY;

    /**
     * Product ids; each is a separate value, and none is an alias of another.
     */
    public static final String SKU_YEARLY = "premium_yearly";
    public static final String SKU_MONTHLY = "premium_monthly";
    public static final String SKU_WEEKLY = "premium_weekly";
    public static final String SKU_PLAN2 = "premium_plan2";
    public static final String SKU_PRIMARY = "premium_primary";
    public static final String SKU_SECONDARY = "premium_secondary";
    public static final String SKU_TRIAL = "premium_trial";

    /**
     * Values of the activePre extra; StepperActivity maps each to a premium screen and sends pre4,
     * or anything unknown, to Premium4Activity.
     */
    public static final String PREMIUM_PAGE_1 = "pre1";
    public static final String PREMIUM_PAGE_2 = "pre2";
    public static final String PREMIUM_PAGE_3 = "pre3";
    public static final String PREMIUM_PAGE_4 = "pre4";
    public static final String PREMIUM_PAGE_5 = "pre5";
    public static final String PREMIUM_PAGE_6 = "pre6";
    public static final String PREMIUM_PAGE_7 = "pre7";
    public static final String PREMIUM_PAGE_8 = "pre8";

    /**
     * WebViewActivity writes the signed-in account's id here; OWNER_ID, USER_PK and KEY_USER_PK
     * read that same entry.
     */
    public static final String USER_ID = "user_id";
    public static final String OWNER_ID = USER_ID;
    public static final String USER_PK = USER_ID;
    public static final String KEY_USER_PK = USER_ID;
    public static final String USERNAME = "username";
    public static final String USER_NAME = USERNAME;
    public static final String KEY_USERNAME = USERNAME;
    public static final String FULL_NAME = "full_name";
    public static final String PROFILE_PIC = "profile_pic_url";
    public static final String PROFILE_PIC_URL = PROFILE_PIC;
    public static final String PROFILE_IMAGE_URL = PROFILE_PIC;
    public static final String KEY_PROFILE_PIC_URL = PROFILE_PIC;
    /**
     * Holds the full cookie header string; an empty value means signed out.
     */
    public static final String SESSION = "session_cookie";
    public static final String MEDIA_COUNT = "media_count";
    public static final String FOLLOWER_COUNT = "follower_count";
    public static final String FOLLOWING_COUNT = "following_count";

    /**
     * StepperActivity reads this with a false default; true skips the premium pages.
     */
    public static final String IS_PREMIUM = "is_premium";
    public static final String PREMIUM = IS_PREMIUM;
    public static final String KEY_PREMIUM = IS_PREMIUM;
    public static final String ACTIVE_PREMIUM_PAGE = "premium_page";
    public static final String PREMIUM_PAGE = ACTIVE_PREMIUM_PAGE;
    public static final String BUTTON_TEXT = "button_text";
    public static final String PREMIUM_BUTTON_TEXT = BUTTON_TEXT;
    public static final String KEY_BUTTON_TEXT = BUTTON_TEXT;
    public static final String ALT_BUTTON_TEXT = "alt_button_text";
    public static final String PREMIUM_TRY_TEXT = ALT_BUTTON_TEXT;
    public static final String KEY_TRIAL_TEXT = ALT_BUTTON_TEXT;
    public static final String SHOW_P_TEXT = "show_trial_text";
    public static final String SHOW_TRIAL_TEXT = SHOW_P_TEXT;
    public static final String KEY_SHOW_TRIAL_TEXT = SHOW_P_TEXT;
    public static final String SHOW_TEXT_ALT = "show_long_text";
    public static final String SHOW_LONG_TEXT = SHOW_TEXT_ALT;
    public static final String KEY_SHOW_LONG_TEXT = SHOW_TEXT_ALT;
    public static final String CLOSE_TIME_MILLIS = "close_time_millis";
    public static final String COUNTDOWN_MILLIS = CLOSE_TIME_MILLIS;
    public static final String CLOSE_BUTTON_DELAY = CLOSE_TIME_MILLIS;
    public static final String KEY_CLOSE_DELAY = CLOSE_TIME_MILLIS;

    public static final String STEPPER_COMPLETED = "stepper_completed";
    public static final String MAIN_OPENED = "main_opened";
    public static final String SECURE_DIALOG_SHOWN = "secure_dialog_shown";
    public static final String HAS_RATED = "has_rated";
    public static final String HAS_SYNCED = "has_synced";
    public static final String IS_UPDATING = "is_updating";
    /**
     * Each new sign-in sets FIRST_LOAD to the boolean true and FORCE_RELOAD to the string true, so
     * FORCE_RELOAD must be read as a string.
     */
    public static final String FIRST_LOAD = "first_load";
    public static final String FIRST_LOAD_TIME = "first_load_time";
    public static final String LAST_RELOAD_TIME = "last_reload_time";
    public static final String FORCE_RELOAD = "force_reload";
    public static final String SYNCED_FOLLOWERS_COUNT = "synced_followers_count";
    public static final String SYNCED_FOLLOWINGS_COUNT = "synced_followings_count";
    public static final String PLACEHOLDER_COUNT = "placeholder_count";
    public static final String BLOCKERS_PLACEHOLDER_COUNT = "blockers_placeholder_count";
    public static final String SEEDED = "blockers_seeded";
    public static final String EMPLOYEE_INDEX = "employee_index";
    public static final String EMPLOYEE_COUNT = "employee_count";

    /**
     * The private constructor keeps the class from being instantiated elsewhere.
     */
    private PrefKeys() {
    }
}
