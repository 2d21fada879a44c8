package com.solneto.xbqcore.utils;

import java.util.Map;

public class MapUtils {
    private final Map<String, String> map;

    private MapUtils(Map<String, String> map) {
        this.map = map;
    }

    public static MapUtils of(Map<String, String> map) {
        return new MapUtils(map);
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = map.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getConfigInt(String key, int defaultValue) {
        String value = map.get(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
