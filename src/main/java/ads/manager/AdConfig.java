/*
 * Holds one ad unit id string per placement, filled from the "ads" node and read back through
 * plain getters. The fields come in groups: unprefixed ids, fb_ ids that mirror most of the
 * unprefixed placement names, and four reward_ ids. Nothing here checks or defaults a value, so an
 * id that no code assigns stays null, and its getter returns that null.
 */
package ads.manager;

/**
 * Ad unit ids as stored under "ads" in the database; each child key maps onto the field of the
 * same name.
 */
public class AdConfig {
    /**
     * Public and named exactly like the stored child keys, underscores included, so renaming a
     * field separates it from its key.
     */
    public String interstitial, interstitial_splash, native_ads, native_home, native_welcome, native_exit, native_popup,
            banner, banner_300x250, banner_300x250_home, banner_300x250_welcome, banner_home, app_open, banner_inline_adaptive,
            fb_interstitial, fb_interstitial_splash, fb_native, fb_native_home, fb_native_welcome, fb_native_exit,
            fb_native_popup, fb_banner, fb_banner_300x250, fb_banner_300x250_home, fb_banner_300x250_welcome, fb_banner_home,
            reward_templates, reward_interstitial_templates, reward_remove_tag, reward_interstitial_remove_tag;

    /**
     * Each getter returns its field as stored, null included, and is named get plus the field name
     * with its underscores kept.
     */
    public String getInterstitial() {
        return interstitial;
    }

    public String getInterstitial_splash() {
        return interstitial_splash;
    }

    public String getNative_ads() {
        return native_ads;
    }

    public String getNative_home() {
        return native_home;
    }

    public String getNative_welcome() {
        return native_welcome;
    }

    public String getNative_exit() {
        return native_exit;
    }

    public String getNative_popup() {
        return native_popup;
    }

    public String getBanner() {
        return banner;
    }

    public String getBanner_300x250() {
        return banner_300x250;
    }

    public String getBanner_300x250_home() {
        return banner_300x250_home;
    }

    public String getBanner_300x250_welcome() {
        return banner_300x250_welcome;
    }

    public String getBanner_home() {
        return banner_home;
    }

    /**
     * app_open and banner_inline_adaptive have no fb_ counterpart, unlike the placements above
     * them.
     */
    public String getApp_open() {
        return app_open;
    }

    public String getBanner_inline_adaptive() {
        return banner_inline_adaptive;
    }

    public String getFb_interstitial() {
        return fb_interstitial;
    }

    public String getFb_interstitial_splash() {
        return fb_interstitial_splash;
    }

    public String getFb_native() {
        return fb_native;
    }

    public String getFb_native_home() {
        return fb_native_home;
    }

    public String getFb_native_welcome() {
        return fb_native_welcome;
    }

    public String getFb_native_exit() {
        return fb_native_exit;
    }

    public String getFb_native_popup() {
        return fb_native_popup;
    }

    public String getFb_banner() {
        return fb_banner;
    }

    public String getFb_banner_300x250() {
        return fb_banner_300x250;
    }

    public String getFb_banner_300x250_home() {
        return fb_banner_300x250_home;
    }

    public String getFb_banner_300x250_welcome() {
        return fb_banner_300x250_welcome;
    }

    public String getFb_banner_home() {
        return fb_banner_home;
    }

    /**
     * The four reward_ ids close the list and likewise have no fb_ counterpart.
     */
    public String getReward_templates() {
        return reward_templates;
    }

    public String getReward_interstitial_templates() {
        return reward_interstitial_templates;
    }

    public String getReward_remove_tag() {
        return reward_remove_tag;
    }

    /**
     * Like every getter here, it does no lookup or conversion and only returns the field.
     */
    public String getReward_interstitial_remove_tag() {
        return reward_interstitial_remove_tag;
    }
}
