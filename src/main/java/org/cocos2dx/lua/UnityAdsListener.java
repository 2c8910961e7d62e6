/*
 * Connects Unity Ads to Lua. init stores the activity and this listener statically for initAds.
 * show plays an ad when one is ready; otherwise it starts initialization again and replies "0". A
 * finished ad replies "1" only when completed, and "0" when skipped or on an error.
 */
package org.cocos2dx.lua;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class UnityAdsListener implements IUnityAdsListener {
	public void init(Activity ac) {
		activity = ac;
		unityAdsListener = this;
	}

	private static Activity activity;

	private static UnityAdsListener unityAdsListener;
	private static int luaCallbackFunc = 0;


	@Override
	public void onUnityAdsReady(final String s) {

	}

	@Override
	public void onUnityAdsStart(final String s) {
	}

	@Override
	public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
		if (finishState == UnityAds.FinishState.COMPLETED) {
			luaCallback("1");
		}
		else {
			luaCallback("0");
		}
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
		luaCallback("0");
	}


	public static void initAds(int luaFunc) {
		UnityAds.initialize(activity, "YOUR_UNITY_GAME_ID", unityAdsListener);
	}

	/**
	 * The reply for a shown ad comes later from onUnityAdsFinish or onUnityAdsError.
	 */
	public static void show(int luaFunc) {
		luaCallbackFunc = luaFunc;
		if(UnityAds.isReady()) {
			UnityAds.show(activity);
		}
		else {
			initAds(0);
			luaCallback("0");
		}
	}

	public static void isCanShow(int luaFunc) {
		luaCallbackFunc = luaFunc;
		String str = "0";
		if(UnityAds.isReady()) {
			str = "1";
		}
		luaCallback(str);
	}

	/**
	 * Same one-shot rule as the billing bridge: the handle is released and reset after a single
	 * reply.
	 */
	public static void luaCallback(String result) {
		if (luaCallbackFunc != 0) {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunc, result);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunc);
			luaCallbackFunc = 0;
		}
	}
}
