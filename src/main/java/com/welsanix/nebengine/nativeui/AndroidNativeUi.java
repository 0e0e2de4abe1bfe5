/*
 * Gives game code Android dialogs, link and share intents, a connectivity check and
 * installed-package queries behind the NativeUi interface. Each method that shows UI or starts an
 * activity posts a task to uiThread, which builds the dialog or intent from the final parameters
 * it captured. The two store methods try the market scheme first and fall back to a web URL. The
 * query methods run on the caller's thread and return at once.
 */
package com.welsanix.nebengine.nativeui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;

import java.util.List;

public class AndroidNativeUi implements NativeUi {

    private final Activity androidApplication;
    /**
     * Bound to the looper of whichever thread constructs this object, so construction must happen
     * on the UI thread.
     */
    private final Handler uiThread = new Handler();

    public AndroidNativeUi(Activity androidApplication) {
        this.androidApplication = androidApplication;
    }

    @Override
    public boolean isOnline() {
        // getSystemService can return null; that case and a null active network both yield false.
        ConnectivityManager cm = (ConnectivityManager) androidApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // isConnectedOrConnecting also counts a connection still being set up as online.
            return netInfo != null && netInfo.isConnectedOrConnecting();
        }
        return false;
    }

    @Override
    public void showAlertBox(final String title, final String message, final String buttonText) {
        // Passing a null listener makes the button only dismiss the dialog.
        showAlertBox(title, message, buttonText, null);
    }

    @Override
    public void showAlertBox(final String title, final String message, final String buttonText, final ClickListener neutralListener) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // One neutral button; clicks reach neutralListener only when it is non-null.
                new AlertDialog.Builder(androidApplication).setTitle(title).setMessage(message)
                        .setNeutralButton(buttonText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (neutralListener != null) {
                                    neutralListener.onClick();
                                }
                            }
                        }).create().show();
            }
        });
    }

    @Override
    public void showQuestionBox(final String title, final String message, final String positiveButtonText, final String negativeButtonText,
                                final String neutralButtonText, final ClickListener positiveListener, final ClickListener negativeListener,
                                final ClickListener neutralListener) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder d = new AlertDialog.Builder(androidApplication);
                d.setTitle(title).setMessage(message);
                // Positive and negative buttons are always added; their listeners may be null.
                d.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (positiveListener != null) {
                            positiveListener.onClick();
                        }
                    }
                });
                // With null text the neutral button is left out, so the dialog shows two buttons.
                if (neutralButtonText != null) {
                    d.setNeutralButton(neutralButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (neutralListener != null) {
                                neutralListener.onClick();
                            }
                        }
                    });
                }
                d.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (negativeListener != null) {
                            negativeListener.onClick();
                        }
                    }
                });
                d.create().show();
            }
        });
    }

    @Override
    public void followTwitter() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                String url = "https://twitter.com/ExampleStudio";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // ACTION_VIEW with a web URL lets the system pick a browser or app to show the
                // profile page.
                androidApplication.startActivity(i);
            }
        });
    }

    @Override
    public void email(final String appName) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                String email = "feedback@studio.example";

                Intent i = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes an array of recipient addresses; the subject is appName
                // followed by " Feedback".
                i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
                i.putExtra(Intent.EXTRA_SUBJECT, appName + " Feedback");
                i.setType("text/plain");
                // createChooser makes the user pick a mail app instead of using a default handler.
                androidApplication.startActivity(Intent.createChooser(i, "Email"));
            }
        });
    }

    @Override
    public void openGooglePlay(final String packageName) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    androidApplication.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    androidApplication.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    @Override
    public void openGooglePlayMoreGames() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Fixed publisher name used in the pub: search query for both the store app and
                // the web store.
                String name = "Example Studio";
                try {
                    androidApplication.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + name)));
                } catch (ActivityNotFoundException anfe) {
                    androidApplication.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:" + name)));
                }
            }
        });
    }

    @Override
    public void share() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The share subject and body are fixed text, not parameters.
                String shareBody = "I'm playing 'Power Flow' and i like it. You should try it too. Download from Google Play http://studio.example/powerflow";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out 'Power Flow' game");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // Goes through a chooser, like email, so the user picks the target app.
                androidApplication.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
    }

    @Override
    public boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = androidApplication.getPackageManager();
        try {
            // Only whether the lookup throws matters; the returned PackageInfo is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isAnyOtherPackageInstaled(String packageName, String startingWith) {
        PackageManager packageManager = androidApplication.getPackageManager();
        boolean result = false;
        try {
            // Flag 0 asks for no extra details, since only package names are compared.
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            for (PackageInfo p : packages) {
                // Example: startingWith "com.a." and packageName "com.a.x" with "com.a.y"
                // installed gives true; with only "com.a.x" installed it gives false.
                if (p.packageName.startsWith(startingWith) && !p.packageName.equals(packageName)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        // A failure while listing packages yields false, since result is set only just before
        // break.
        return result;
    }

}
