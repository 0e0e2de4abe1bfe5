/*
 * Wraps the libGDX preference store named "preferences" to keep launch counters, first-seen
 * timestamps and flags across runs. Each setter writes one key and flushes at once, so values
 * survive even if the app is killed afterwards. Timestamps are stored as epoch milliseconds
 * through rememberDate, and the getDays and getHours helpers turn them into whole elapsed units.
 * They return -1 when no timestamp is stored. The installer run counter starts from the general
 * run count until it gets its own stored value.
 */
package com.welsanix.plumberwc.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Manager used for manage application preferences like number of times run etc
 */
public class PreferencesManager {

    /**
     * These strings are the persisted key names, so renaming one orphans values already saved on
     * devices.
     */
    private static final String KEY_TIMES_RUN = "times_run";
    private static final String KEY_FIRST_RUN_DATE = "first_run_date";
    private static final String KEY_RATE_ASKED_DATE = "rate_asked_date";
    private static final String KEY_INTERSTITIAL_DATE = "interstitial_date";
    private static final String KEY_TIMES_RUN_FOR_INSTALLER = "times_run_for_installer";
    private static final String KEY_LEVELS_SOLVED_FOR_INSTALLER = "levels_solved_for_installer";
    private static final String KEY_INSTALLER_FLOWXMAS_ASKED = "installer_flowxmas_asked";
    private static final String SHARE_ASKED = "share_asked";
    private static final String KEY_INTERSTITIAL_DISPLAYED = "interstitial_displayed";

    private final Preferences preferences;

    public PreferencesManager() {
        preferences = Gdx.app.getPreferences("preferences");
    }

    /*
        Times run (number of application run)
     */
    public int getTimesRun() {
        // Defaults to 0 when the app has never stored a count.
        return preferences.getInteger(KEY_TIMES_RUN, 0);
    }

    public void increaseTimesRun() {
        preferences.putInteger(KEY_TIMES_RUN, getTimesRun() + 1);
        // Flushes right away so the increment is on disk before anything else can fail.
        preferences.flush();
    }

    /*
        First run date (days from first run)
     */
    public void rememberFirstRunDate() {
        // The update flag is false, so only the first call stores a time and later calls keep the
        // original.
        rememberDate(false, KEY_FIRST_RUN_DATE);
    }

    public int getDaysFromFirstRun() {
        return getDaysFromDate(KEY_FIRST_RUN_DATE);
    }

    /*
        Rate asked date, used when decide if asks for rating the app
     */
    public void rememberRateAskedDate() {
        rememberDate(false, KEY_RATE_ASKED_DATE);
    }

    public void forgetRateAskedDate() {
        // Removing the key makes isRateAsked false again and makes getDaysFromRateAsked return -1.
        preferences.remove(KEY_RATE_ASKED_DATE);
        preferences.flush();
    }

    public boolean isRateAsked() {
        return preferences.contains(KEY_RATE_ASKED_DATE);
    }

    public int getDaysFromRateAsked() {
        return getDaysFromDate(KEY_RATE_ASKED_DATE);
    }

    /*
        Interstitial date (hours from last interstitial), always overwritten
     */
    public void rememberInterstitialDate() {
        // Passes update as true, so each call replaces the earlier time and the hour count
        // restarts from zero.
        rememberDate(true, KEY_INTERSTITIAL_DATE);
    }

    public int getHoursFromInterstitialDate() {
        return getHoursFromDate(KEY_INTERSTITIAL_DATE);
    }

    /*
        Flag for share asked
     */
    public void setShareAsked(boolean asked) {
        preferences.putBoolean(SHARE_ASKED, asked);
        preferences.flush();
    }

    public boolean isShareAsked() {
        // An absent key reads as false.
        return preferences.getBoolean(SHARE_ASKED);
    }

    /*
        Flag for interstitial displayed
     */
    public void setInterstitialDisplayed(boolean value) {
        preferences.putBoolean(KEY_INTERSTITIAL_DISPLAYED, value);
        preferences.flush();
    }

    public boolean getInterstitialDisplayed() {
        return preferences.getBoolean(KEY_INTERSTITIAL_DISPLAYED);
    }

    /*
        Times run counted for the installer
     */
    public int getTimesRunForInstaller() {
        // Switch to dedicated counter, initial value is normal "times run"
        if (preferences.contains(KEY_TIMES_RUN_FOR_INSTALLER)) {
            // Once the dedicated key exists, by increment or by zeroing, it is used from then on
            // and the general run count is ignored.
            return preferences.getInteger(KEY_TIMES_RUN_FOR_INSTALLER);
        } else {
            // With no dedicated key yet, the general count is the starting point. For example,
            // with times run at 7, the first increaseTimesRunForInstaller stores 8.
            return getTimesRun();
        }
    }

    public void increaseTimesRunForInstaller() {
        preferences.putInteger(KEY_TIMES_RUN_FOR_INSTALLER, getTimesRunForInstaller() + 1);
        preferences.flush();
    }

    public void zeroTimesRunForInstaller() {
        // Writing 0 also creates the key, so later reads stop falling back to the general run
        // count.
        preferences.putInteger(KEY_TIMES_RUN_FOR_INSTALLER, 0);
        preferences.flush();
    }

    /*
        Levels solved counted for the installer
     */
    public int getLevelsSolvedForInstaller() {
        return preferences.getInteger(KEY_LEVELS_SOLVED_FOR_INSTALLER, 0);
    }

    public void increaseLevelsSolvedForInstaller() {
        preferences.putInteger(KEY_LEVELS_SOLVED_FOR_INSTALLER, getLevelsSolvedForInstaller() + 1);
        preferences.flush();
    }

    /*
        Installer asked flag for Xmas Flow
     */
    public boolean isInstallerFlowXmasAsked() {
        return preferences.contains(KEY_INSTALLER_FLOWXMAS_ASKED);
    }

    public void rememberInstallerFlowXmasAsked() {
        // The value is a timestamp, but only the key's presence is checked; a repeat call keeps
        // the first time.
        rememberDate(false, KEY_INSTALLER_FLOWXMAS_ASKED);
    }

    public void forgetInstallerFlowXmasDate() {
        preferences.remove(KEY_INSTALLER_FLOWXMAS_ASKED);
        preferences.flush();
    }

    /*
        Private methods
     */
    private void rememberDate(boolean update, String key) {
        // An existing key is left unchanged unless update is true, so "first time" dates stay
        // fixed and "last time" dates move forward.
        if (!preferences.contains(key) || update) {
            preferences.putLong(key, System.currentTimeMillis());
            preferences.flush();
        }
    }

    private int getDaysFromDate(String key) {
        // A missing key reads as 0, which is treated as "never stored".
        long date = preferences.getLong(key, 0);
        int diff;

        if (date == 0) {
            diff = -1;
        } else {
            long currentTime = System.currentTimeMillis();
            long millis = currentTime - date;
            // Whole days, rounded down. For example, 36 hours elapsed is 1.5 days, which gives 1.
            diff = (int) Math.floor(millis / (double) (1000 * 60 * 60 * 24));
        }
        return diff;
    }

    private int getHoursFromDate(String key) {
        long date = preferences.getLong(key, 0);
        int diff;

        if (date == 0) {
            diff = -1;
        } else {
            long currentTime = System.currentTimeMillis();
            long millis = currentTime - date;
            // Whole hours, rounded down. For example, 90 minutes elapsed gives 1.
            diff = (int) Math.floor(millis / (double) (1000*60*60));
        }
        return diff;
    }
}
