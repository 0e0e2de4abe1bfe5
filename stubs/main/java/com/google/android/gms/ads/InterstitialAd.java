/*
 * Stand-in for the Google Mobile Ads interstitial, which no registry here serves. It shows
 * nothing: a load reports onAdLoaded on the main looper, or onAdFailedToLoad with the network
 * error code 2 while the device has no connected network, and show() reports onAdClosed at once,
 * as if the ad was shown and dismissed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context context;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    adListener.onAdFailedToLoad(2);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Reports onAdClosed on the calling thread even when no load has succeeded; the real show()
     * does nothing until an ad is loaded.
     */
    public void show() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
