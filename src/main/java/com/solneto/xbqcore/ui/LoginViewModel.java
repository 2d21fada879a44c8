/*
 * Runs server calls for the login screen and posts each response to LiveData. Both login paths end
 * in the private login. On success it caches the account and its credentials before posting, so
 * observers can read CacheUtils straight away.
 */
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

    public void registLogin() {
        // The device's ANDROID_ID serves as the user name, and the cached credentials are flagged
        // systemAutoLogin.
        login(AppServer.registLogin(Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID)), true);
    }

    public void login(String userName, String password) {
        login(AppServer.login(userName, password), false);
    }

    private void login(DataResponse<LoginVO> response, boolean systemAutoLogin) {
        if (response.success()) {
            CacheUtils.setLoginData(response.getData());
            // Stores the password from the server response, not one typed in.
            CacheUtils.setUserPassword(new UserPassword(response.getData().userName, response.getData().password, systemAutoLogin));
        }
        loginLiveData.setValue(response);
    }
}
