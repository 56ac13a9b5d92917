/*
 * Holds the string constants used as remote-config values and preference keys for ad placements,
 * plus static fields for ad unit ids. The PREF_ constants are the keys passed to MyApp.getPref to
 * fetch a unit id, as SettingsSquareAdListener does for its square placement. AdMob keys carry no
 * prefix while the matching FB keys add "fb_": PREF_ADMOB_BANNER_300x250 is "banner_300x250" and
 * PREF_FB_BANNER_300x250 is "fb_banner_300x250".
 */
package ads.manager;

/*
 * Common Ads
 * */

public class AdKeys {
    /**
     * Declared without final, so any code can reassign it at run time. The same holds for
     * KEY_FCM_TOKEN and the ad unit id fields below.
     */
    public static String PREF_NAME = "PreferencesPhotoArt";

    public static String KEY_FCM_TOKEN = "FCM_Token";
    /**
     * KEY_ADS and KEY_TEST_ADS are lower-case, while KEY_ADMOB and KEY_FB are upper-case, so
     * lookups that compare against them must match that case.
     */
    public static final String KEY_ADS = "ads";
    public static final String KEY_TEST_ADS = "test_ads";

    public static final String KEY_ADMOB = "ADMOB";
    public static final String KEY_FB = "FB";

    // Ad unit ids
    public static String fb_interstitial, fb_native, fb_banner,
            fb_interstitial_splash, fb_native_home,
            fb_interstitial_home, fb_native_exit, fb_banner_home, fb_banner_300x250, fb_native_welcome, fb_native_scroll, fb_banner_300x250_home, fb_banner_300x250_welcome, fb_native_popup;
    /**
     * These id fields start as null and nothing in this class sets them. The AdManager loaders
     * take unit ids as parameters, and SettingsSquareAdListener reads them through MyApp.getPref
     * rather than from these fields.
     */
    public static String admob_interstitial, admob_native, admob_banner,
            admob_interstitial_splash, admob_native_home,
            admob_interstitial_home, admob_native_exit, admob_app_open, admob_banner_home, admob_banner_300x250, admob_native_welcome, admob_native_scroll, admob_banner_inline_adaptive, admob_banner_inline_adaptive_scroll, admob_banner_300x250_home, admob_banner_300x250_welcome, admob_native_popup;
    public static String reward, reward_tag, reward_interstitial, reward_interstitial_tag;
    /**
     * KEY_INTERSTITIAL_SPLASH and PREF_ADMOB_INTERSTITIAL_SPLASH hold the same string, so they are
     * interchangeable as lookup keys. The same pairing holds for KEY_INTERSTITIAL with
     * PREF_ADMOB_INTERSTITIAL, and for the native_exit and native_popup keys.
     */
    public static final String KEY_INTERSTITIAL_SPLASH = "interstitial_splash";
    public static final String PREF_FB_INTERSTITIAL_SPLASH = "fb_interstitial_splash";
    public static final String PREF_ADMOB_INTERSTITIAL_SPLASH = "interstitial_splash";

    public static final String KEY_INTERSTITIAL = "interstitial";
    public static final String PREF_FB_INTERSTITIAL = "fb_interstitial";
    public static final String PREF_ADMOB_INTERSTITIAL = "interstitial";

    public static final String KEY_NATIVE_EXIT = "native_exit";
    public static final String KEY_NATIVE_POPUP = "native_popup";
    public static final String PREF_FB_NATIVE_EXIT = "fb_native_exit";
    public static final String PREF_FB_NATIVE_POPUP = "fb_native_popup";
    public static final String PREF_ADMOB_NATIVE_EXIT = "native_exit";
    public static final String PREF_ADMOB_NATIVE_POPUP = "native_popup";

    /**
     * Read by SettingsSquareAdListener when square_ads is FB_NATIVE, while PREF_ADMOB_NATIVE
     * serves its ADMOB_NATIVE case.
     */
    public static final String PREF_FB_NATIVE = "fb_native_ads";
    public static final String PREF_ADMOB_NATIVE = "native_ads";

    public static final String PREF_FB_BANNER = "fb_banner";
    public static final String PREF_ADMOB_BANNER = "banner";

    /**
     * These upper-case reward keys are separate strings from the lower-case reward_templates and
     * reward_remove_tag keys further down, so the two sets never name the same entry.
     */
    public static final String KEY_REWARD = "REWARD";
    public static final String KEY_REWARD_TAG = "REWARD_TAG";
    public static final String KEY_REWARD_INTERSTITIAL = "REWARD_INTERSTITIAL";
    public static final String KEY_REWARD_INTERSTITIAL_TAG = "REWARD_INTERSTITIAL_TAG";

    /*
     * Common Ads
     * */

    public static final String KEY_SQUARE_ADS = "square_ads";
    /**
     * KEY_BANNER equals PREF_ADMOB_BANNER, and KEY_NATIVE_SCROLL equals PREF_ADMOB_NATIVE_SCROLL.
     */
    public static final String KEY_BANNER = "banner";
    public static final String KEY_NATIVE_SCROLL = "native_scroll";
    public static final String KEY_BANNER_HOME = "banner_home";
    public static final String KEY_SQUARE_ADS_HOME = "square_ads_home";
    /**
     * The square_ads values compared exactly and case-sensitively in SettingsSquareAdListener; the
     * remote value must match these spellings.
     */
    public static final String KEY_ADMOB_BANNER_300X250 = "ADMOB_BANNER_300X250";
    public static final String KEY_FB_BANNER_300X250 = "FB_BANNER_300X250";
    public static final String KEY_ADMOB_BANNER_INLINE_ADAPTIVE = "ADMOB_BANNER_INLINE_ADAPTIVE";
    public static final String KEY_SQUARE_ADS_WELCOME = "square_ads_welcome";
    public static final String KEY_SQUARE_ADS_SCROLL_1 = "square_ads_scroll_1";
    public static final String KEY_SQUARE_ADS_SCROLL = "square_ads_scroll";
    public static final String KEY_ADMOB_NATIVE = "ADMOB_NATIVE";
    public static final String KEY_FB_NATIVE = "FB_NATIVE";

    /**
     * KEY_REWARD_TEMPLLATES has the same value as PREF_REWARD_TEMPLATE, and KEY_REWARD_REMOVE_TAG
     * has the same value as PREF_REWARD_REMOVE_TAG.
     */
    public static final String KEY_REWARD_TEMPLLATES = "reward_templates";
    public static final String KEY_REWARD_REMOVE_TAG = "reward_remove_tag";


    /**
     * PREF_ names use a lower-case x, whereas the square_ads value constants above use an
     * upper-case X. SettingsSquareAdListener reads these two keys for its 300x250 branches, and
     * this AdMob key also for its fallback.
     */
    public static final String PREF_ADMOB_BANNER_300x250 = "banner_300x250";
    public static final String PREF_FB_BANNER_300x250 = "fb_banner_300x250";
    public static final String PREF_FB_BANNER_HOME = "fb_banner_home";
    public static final String PREF_ADMOB_BANNER_HOME = "banner_home";
    public static final String PREF_FB_BANNER_300x250_HOME = "fb_banner_300x250_home";
    public static final String PREF_ADMOB_BANNER_300x250_HOME = "banner_300x250_home";
    public static final String PREF_ADMOB_BANNER_300x250_WELCOME = "banner_300x250_welcome";
    public static final String PREF_FB_BANNER_300x250_WELCOME = "fb_banner_300x250_welcome";
    public static final String PREF_ADMOB_BANNER_INLINE_ADAPTIVE = "banner_inline_adaptive";
    public static final String PREF_ADMOB_NATIVE_HOME = "native_home";
    public static final String PREF_FB_NATIVE_HOME = "fb_native_home";
    public static final String PREF_ADMOB_NATIVE_WELCOME = "native_welcome";
    public static final String PREF_FB_NATIVE_WELCOME = "fb_native_welcome";
    public static final String PREF_ADMOB_NATIVE_SCROLL = "native_scroll";
    public static final String PREF_FB_NATIVE_SCROLL = "fb_native_scroll";

    public static final String PREF_REWARD_TEMPLATE = "reward_templates";
    public static final String PREF_REWARD_INTERSTITIAL_TEMPLATE = "reward_interstitial_templates";
    public static final String PREF_REWARD_REMOVE_TAG = "reward_remove_tag";
    public static final String PREF_REWARD_INTERSTITIAL_REMOVE_TAG = "reward_interstitial_remove_tag";
    /**
     * App open has an AdMob key only, with no FB counterpart.
     */
    public static final String PREF_ADMOB_APP_OPEN = "app_open";

}
