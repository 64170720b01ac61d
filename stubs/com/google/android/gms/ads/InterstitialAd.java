/*
 * Stand-in for a full-screen ad of the mobile ads service, which is not rebuilt here. With no ad
 * server, loadAd leaves it unloaded; only a test's own call may set fillForTests, which makes
 * loadAd fill it. show() of a filled ad closes it at once: it unloads and calls onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public static boolean fillForTests = false;

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = fillForTests;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
