package org.cocos2dx.javascript;

/**
 * The reward-video networks JSNativeCommon can use.
 */
public enum Advertiser {
    GroMore,
    TapAD
}
