/*
 * Tests the ad calls Lua makes on one shared static ready state, so order matters. A showable ad
 * appears only after initAds. Then show answers "1" for an ad that finished complete. Finally the
 * listener's own callbacks are driven by hand to check that skipped, errored or failed ads answer
 * "0".
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.LuaAnswers.answer;
import static org.junit.Assert.assertEquals;

import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ads' ready state is static: the tests run in name order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnityAdsListenerTest {
    @Before
    public void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void a_initAdsMakesAnAdShowable() {
        // Setting up the activity alone is expected to leave no ad showable.
        UnityAdsListener.isCanShow(1);
        assertEquals("0", answer(1));
        UnityAdsListener.initAds(2);
        UnityAdsListener.isCanShow(3);
        assertEquals("1", answer(3));
    }

    @Test
    public void b_finishedAdAnswersOne() {
        UnityAdsListener.show(4);
        assertEquals("1", answer(4));
    }

    @Test
    public void c_skippedOrFailedAdAnswersZero() throws Exception {
        // an ad under way keeps the callback that show() was given; the SDK then calls the listener
        Field luaCallbackFunc = UnityAdsListener.class.getDeclaredField("luaCallbackFunc");
        luaCallbackFunc.setAccessible(true);
        UnityAdsListener listener = new UnityAdsListener();
        // The field is static, so no instance is passed; this stands for a show() still awaiting
        // its result.
        luaCallbackFunc.setInt(null, 5);
        listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        assertEquals("0", answer(5));
        luaCallbackFunc.setInt(null, 6);
        listener.onUnityAdsError(UnityAds.UnityAdsError.INTERNAL_ERROR, "error");
        assertEquals("0", answer(6));
        luaCallbackFunc.setInt(null, 7);
        listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.ERROR);
        assertEquals("0", answer(7));
    }
}
