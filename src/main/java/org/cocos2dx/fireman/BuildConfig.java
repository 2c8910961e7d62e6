package org.cocos2dx.fireman;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
