package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.shadows.ShadowLog;

/** Reads what the Cocos2dxLuaJavaBridge stand-in handed a Lua callback: null where nothing. */
final class LuaAnswers {
    static String answer(int luaFunc) {
        String prefix = "call " + luaFunc + " ";
        String value = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            if (item.msg.startsWith(prefix)) {
                value = item.msg.substring(prefix.length());
            }
        }
        return value;
    }
}
