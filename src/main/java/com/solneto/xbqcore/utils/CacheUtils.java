/*
 * Persists values as JSON strings in the private "cache" shared preferences and reads them back
 * with Gson. Login data and saved credentials live under "login" and "user". isFree and canUse
 * read the cached login, so a login must be saved first.
 */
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

    public static <T> T get(String key, String defaultJson, Class<T> type) {
        // A null defaultJson makes a missing key return null, since Gson returns null for null
        // input.
        return GsonUtil.fromJson(preferences().getString(key, defaultJson), type);
    }

    public static void put(String key, Object value) {
        // apply writes to disk asynchronously, but a later get in this process already sees the
        // new value.
        preferences().edit().putString(key, GsonUtil.toJson(value)).apply();
    }

    public static LoginVO getLoginData() {
        return get("login", null, LoginVO.class);
    }

    public static void setLoginData(LoginVO loginVO) {
        put("login", loginVO);
    }

    public static UserPassword getUserPassword() {
        return get("user", null, UserPassword.class);
    }

    public static void setUserPassword(UserPassword userPassword) {
        put("user", userPassword);
    }

    public static boolean isFree() {
        return MapUtils.of(getLoginData().configs).getConfigBoolean(SysConfigEnum.FREE_MODE.getKeyName(), false);
    }

    public static boolean canUse(FeatureEnum feature) {
        return getLoginData().features.contains(feature);
    }
}
