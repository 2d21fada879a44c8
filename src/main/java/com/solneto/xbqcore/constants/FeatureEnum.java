/*
 * Names features a login can carry, as checked by CacheUtils.canUse.
 */
package com.solneto.xbqcore.constants;

public enum FeatureEnum {
    TEXT2VOICE
}
