package com.solneto.xbqcore.ui;

import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solneto.xbqcore.base.BaseApplication;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.CacheUtils;

import java.util.Map;

import server.AppServer;

public class LoginViewModel extends ViewModel {
    public final MutableLiveData<DataResponse<Map<String, String>>> configsLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<LoginVO>> loginLiveData = new MutableLiveData<>();

    public void getConfigs() {
        configsLiveData.setValue(AppServer.getConfigs());
    }

    /**
     * Registers this device's account when the server does not know it yet, and logs in with it.
     */
    public void registLogin() {
        String deviceId = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        onLogin(AppServer.registLogin(deviceId), true);
    }

    public void login(String userName, String password) {
        onLogin(AppServer.login(userName, password), false);
    }

    private void onLogin(DataResponse<LoginVO> response, boolean systemAutoLogin) {
        if (response.success()) {
            LoginVO loginVO = response.getData();
            CacheUtils.setLoginData(loginVO);
            CacheUtils.setUserPassword(new UserPassword(loginVO.getUserName(), loginVO.getPassword(), systemAutoLogin));
        }
        loginLiveData.setValue(response);
    }
}
