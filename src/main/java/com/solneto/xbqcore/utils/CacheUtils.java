package com.solneto.xbqcore.utils;

import android.content.SharedPreferences;

import com.solneto.xbqcore.base.BaseApplication;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.gson.GsonUtil;

public class CacheUtils {
    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("cache", 0);
    }

    public static LoginVO getLoginData() {
        return GsonUtil.fromJson(preferences().getString("login", null), LoginVO.class);
    }

    public static void setLoginData(LoginVO loginVO) {
        preferences().edit().putString("login", GsonUtil.toJson(loginVO)).apply();
    }

    public static UserPassword getUserPassword() {
        return GsonUtil.fromJson(preferences().getString("user", null), UserPassword.class);
    }

    public static void setUserPassword(UserPassword userPassword) {
        preferences().edit().putString("user", GsonUtil.toJson(userPassword)).apply();
    }

    public static boolean isFree() {
        return MapUtils.of(getLoginData().configs).getConfigBoolean(SysConfigEnum.FREE_MODE.getKeyName(), false);
    }

    public static boolean canUse(FeatureEnum feature) {
        return getLoginData().features.contains(feature);
    }
}
