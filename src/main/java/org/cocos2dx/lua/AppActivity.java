/*
 * Sets up Google Play billing and Unity Ads when the activity is created, and tears down the
 * billing object held in the field before the superclass's onDestroy.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
    private PurchaseInGooglePlay purchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchase = new PurchaseInGooglePlay();
        purchase.init(this);
        new UnityAdsListener().init(this);
    }

    @Override
    protected void onDestroy() {
        purchase.onDestroy();
        super.onDestroy();
    }
}
