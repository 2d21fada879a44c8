/*
 * Account data cached after login: credentials, gold balance, config strings and enabled features.
 */
package com.solneto.xbqcore.net.common.vo;

import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.utils.MapUtils;

import java.util.List;
import java.util.Map;

public class LoginVO {
    public String userName;
    public String password;
    public int goldCoin;
    public Map<String, String> configs;
    public List<FeatureEnum> features;

    public int getGoldCoin() {
        return goldCoin;
    }

    public int getConfigInt(String key, int defaultValue) {
        // Parses the config value as an int, falling back to defaultValue when the key is absent.
        return MapUtils.of(configs).getConfigInt(key, defaultValue);
    }
}
