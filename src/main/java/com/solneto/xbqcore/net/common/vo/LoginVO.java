package com.solneto.xbqcore.net.common.vo;

import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.utils.MapUtils;

import java.util.List;
import java.util.Map;

public class LoginVO {
    private final String token;
    private final String userName;
    private final String password;
    private int goldCoin;
    private final Map<String, String> configs;
    private final List<FeatureEnum> features;

    public LoginVO(String token, String userName, String password, int goldCoin, Map<String, String> configs, List<FeatureEnum> features) {
        this.token = token;
        this.userName = userName;
        this.password = password;
        this.goldCoin = goldCoin;
        this.configs = configs;
        this.features = features;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public List<FeatureEnum> getFeatures() {
        return features;
    }

    public int getConfigInt(String key, int defaultValue) {
        return MapUtils.of(configs).getConfigInt(key, defaultValue);
    }
}
