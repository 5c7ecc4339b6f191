package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource ad SDK (not served by Maven Central). There is no ad network here:
 * a load request fetches nothing, so an interstitial is never ready.
 */
public class IronSource {

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void loadInterstitial() {
    }
}
