/*
 * Stand-in for the ad listener of the mobile ads service, which is not rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
