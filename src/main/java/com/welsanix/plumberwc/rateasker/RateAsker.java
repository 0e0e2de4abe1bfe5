/*
 * Shows a one-time rating prompt once the player has solved at least 10 levels across all packs.
 * ask checks a per-session flag and the solved count, then shows a native three-button dialog. The
 * stored "rate asked" date decides whether later sessions may ask again: answering "later" clears
 * it and "no" keeps it. Each answer is logged as an analytics event.
 */
package com.welsanix.plumberwc.rateasker;

import com.welsanix.nebengine.nativeui.ClickListener;
import com.welsanix.plumberwc.application.Application;
import com.welsanix.plumberwc.level.LevelPack;

/**
 * Utility class asking the player to rate the application on Google Play
 */
public class RateAsker {

    private final Application application;
    /**
     * Starts true only if no ask date is stored, and is cleared after the first prompt, so there
     * is at most one prompt per instance.
     */
    private boolean canAskInThisSession;

    public RateAsker(Application application) {
        this.application = application;
        canAskInThisSession = !application.getPreferencesManager().isRateAsked();
    }

    private boolean isPlayerReady() {
        // Sums solved levels over every pack, loading each pack's progress, and compares the total
        // with 10.
        return application.getProgressManager().getSolvedLevels(LevelPack.getLevelPacks()) >= 10;
    }

    private void askForRate() {
        // Cleared before the dialog appears, so a second ask in the same session does nothing
        // whatever the answer.
        canAskInThisSession = false;
        // The date is stored before any answer is given, so closing the app without answering also
        // counts as asked.
        application.getPreferencesManager().rememberRateAskedDate();
        application.getNativeUi().showQuestionBox(
                "Hello!",
                "What about spending a minute and rate this game on Google Play?\n\n(you can rate later by selecting Rate option in Contact menu)",
                "Sure!",
                "No / Already rated",
                "Ask me later",
                // Yes
                new ClickListener() {
                    @Override
                    public void onClick() {
                        application.getFlurry().logEvent("rate_asked", "answer", "yes");
                        // Opens the store page for the app's own package id.
                        application.getNativeUi().openGooglePlay("com.welsanix.plumberwc");
                    }
                },
                // No
                new ClickListener() {
                    @Override
                    public void onClick() {
                        application.getFlurry().logEvent("rate_asked", "answer", "no");
                    }
                },
                // Later
                new ClickListener() {
                    @Override
                    public void onClick() {
                        application.getFlurry().logEvent("rate_asked", "answer", "later");
                        // Removing the date lets the next RateAsker, created in a later session,
                        // prompt again.
                        application.getPreferencesManager().forgetRateAskedDate();
                    }
                }
        );
    }

    public void ask() {
        if (canAskInThisSession && isPlayerReady()) {
            askForRate();
        }
    }
}
