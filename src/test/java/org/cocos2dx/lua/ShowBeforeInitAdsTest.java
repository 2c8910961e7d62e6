package org.cocos2dx.lua;

import static org.cocos2dx.lua.LuaAnswers.answer;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Needs the ads not yet initialized: a class, and so a JVM, of its own. */
@RunWith(RobolectricTestRunner.class)
public class ShowBeforeInitAdsTest {
    @Test
    public void showBeforeInitAdsAnswersZeroAndInitializes() {
        Robolectric.buildActivity(AppActivity.class).setup();
        UnityAdsListener.show(1);
        assertEquals("0", answer(1));
        UnityAdsListener.isCanShow(2);
        assertEquals("1", answer(2));
    }
}
