// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): once initialized it is
// ready, and show() draws no ad but tells the listener the ad started and was completed.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INTERNAL_ERROR }

    public static final String PLACEMENT_ID = "rewardedVideo";
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        Log.d("UnityAds", "initialize " + gameId);
        listener = adsListener;
        listener.onUnityAdsReady(PLACEMENT_ID);
    }

    public static boolean isReady() {
        return listener != null;
    }

    public static void show(Activity activity) {
        Log.d("UnityAds", "show " + PLACEMENT_ID + ": no ad is drawn, reported completed");
        listener.onUnityAdsStart(PLACEMENT_ID);
        listener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
    }
}
