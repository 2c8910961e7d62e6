/*
 * Starts the game's activity under Robolectric, then calls the ad and billing entry points in the
 * order its Lua scripts would, each with its own callback id from 1 to 7.
 */
package org.cocos2dx.lua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game and makes the calls that its Lua scripts make: mvn -q test -Dtest=LuaCallsExample */
@RunWith(RobolectricTestRunner.class)
public class LuaCallsExample {
    @Test
    public void play() throws Exception {
        // Sends the log to standard output, so each "call <id> <value>" line that the bridge logs
        // for a Lua callback is printed.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("AppActivity started");
        UnityAdsListener.initAds(1);
        UnityAdsListener.isCanShow(2);
        UnityAdsListener.show(3);
        PurchaseInGooglePlay.initData(4);
        PurchaseInGooglePlay.loadProducts(5, "[{\"id\":\"com.cocos2dx.fireman.coins\",\"bolConsumption\":true},"
                + "{\"id\":\"com.cocos2dx.fireman.noads\",\"bolConsumption\":false}]");
        PurchaseInGooglePlay.purchase(6, "com.cocos2dx.fireman.noads");
        PurchaseInGooglePlay.restore(7);
    }
}
