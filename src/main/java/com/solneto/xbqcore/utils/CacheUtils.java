package com.solneto.xbqcore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solneto.xbqcore.base.BaseApplication;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.gson.GsonUtil;

public class CacheUtils {
    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    private static <T> T get(String key, Class<T> type) {
        return GsonUtil.fromJson(preferences().getString(key, null), type);
    }

    private static void put(String key, Object value) {
        preferences().edit().putString(key, GsonUtil.toJson(value)).apply();
    }

    public static LoginVO getLoginData() {
        return get("login_data", LoginVO.class);
    }

    public static void setLoginData(LoginVO loginVO) {
        put("login_data", loginVO);
    }

    public static UserPassword getUserPassword() {
        return get("user_password", UserPassword.class);
    }

    public static void setUserPassword(UserPassword userPassword) {
        put("user_password", userPassword);
    }

    public static boolean isFree() {
        return MapUtils.of(getLoginData().getConfigs()).getConfigBoolean(SysConfigEnum.FREE_MODE.getKeyName(), false);
    }

    public static boolean canUse(FeatureEnum feature) {
        return getLoginData().getFeatures().contains(feature);
    }
}
