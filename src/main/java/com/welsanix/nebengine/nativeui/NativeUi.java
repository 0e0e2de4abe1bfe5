/*
 * Platform-neutral contract for dialogs, store and social links, sharing, connectivity and package
 * checks; AndroidNativeUi implements it with Android intents and AlertDialog.
 */
package com.welsanix.nebengine.nativeui;

public interface NativeUi {

    public boolean isOnline();

    public void showAlertBox(String title, String message, String buttonText);

    public void showAlertBox(String title, String message, String buttonText, ClickListener neutralListener);

    /**
     * In the Android version a null neutralButtonText leaves out the neutral button, and any
     * listener may be null, so clicking that button only dismisses the dialog.
     */
    public void showQuestionBox(String title, String message, String positiveButtonText, String negativeButtonText,
            String neutralButtonText, ClickListener positiveListener, ClickListener negativeListener, ClickListener neutralListener);

    public void followTwitter();

    public void email(String appName);

    public void openGooglePlay(String packageName);

    public void openGooglePlayMoreGames();

    public void share();

    public boolean isPackageInstalled(String packageName);

    public boolean isAnyOtherPackageInstaled(String packageName, String startingWith);

}
