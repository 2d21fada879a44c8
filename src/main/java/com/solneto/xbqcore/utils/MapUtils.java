/*
 * Copies a string map to read typed config values. A present key is parsed, so "abc" makes
 * getConfigInt throw NumberFormatException while getConfigBoolean gives false.
 */
package com.solneto.xbqcore.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtils extends HashMap<String, String> {
    private MapUtils(Map<String, String> map) {
        super(map);
    }

    public static MapUtils of(Map<String, String> map) {
        return new MapUtils(map);
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        return containsKey(key) ? Boolean.parseBoolean(get(key)) : defaultValue;
    }

    public int getConfigInt(String key, int defaultValue) {
        return containsKey(key) ? Integer.parseInt(get(key)) : defaultValue;
    }
}
