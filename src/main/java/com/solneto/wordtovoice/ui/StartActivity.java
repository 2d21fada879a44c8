package com.solneto.wordtovoice.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.databinding.ActivityStartBinding;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.ui.LoginViewModel;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.CommonNavigations;
import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.MapUtils;
import com.solneto.xbqcore.utils.PermissionPageUtils;
import com.solneto.xbqcore.utils.PublicUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import java.util.HashMap;

@Route(path = "/app/act/start")
public class StartActivity extends BaseActivity<ActivityStartBinding, LoginViewModel> {
    private static final int REQUEST_CODE_LOGIN = 100;
    private static final int PERMISSION_REQUEST_CODE = 264;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initObservers() {
        viewModel.configsLiveData.observe(this, response -> {
            if (response.success()) {
                MapUtils map = MapUtils.of(response.getData());
                // A missing key counts as true, so the automatic registration login is the
                // default.
                boolean autoLogin = map.getConfigBoolean(SysConfigEnum.SYSTEM_AUTO_LOGIN.getKeyName(), true);
                if (autoLogin) {//系统自动登陆并登录
                    viewModel.registLogin();
                } else {
                    UserPassword userPassword = CacheUtils.getUserPassword();
                    // Credentials flagged as system auto-login are not reused for a manual login.
                    // The user is sent to the login screen instead.
                    if (userPassword == null || userPassword.isSystemAutoLogin()) {
                        CommonNavigations.goActLoginForResult(this, REQUEST_CODE_LOGIN);
                    } else {
                        viewModel.login(userPassword.getUserName(), userPassword.getPassword());
                    }
                }
            } else {
                // If the config fetch fails, the user can retry the fetch or close this screen.
                DialogUtils.showConfirm(this, "提示", "无法连接连接服务器，请重试", "重试", (di, which) -> {
                    di.dismiss();
                    viewModel.getConfigs();
                }, "退出APP", (di, which) -> {
                    di.dismiss();
                    finish();
                });
            }
        });
        viewModel.loginLiveData.observe(this, new Observer<DataResponse<LoginVO>>() {
            @Override
            public void onChanged(DataResponse<LoginVO> response) {
                if (response.success()) {
                    doAfterLoginSuccess();
                } else if (!retried) {
                    retried = true;
                    ToastUtils.showToast("登录失败，正在重新登录");
                    viewModel.registLogin();
                }
            }
        });
    }

    private void doAfterLoginSuccess() {
        Navigations.goActMain();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both window calls come before super.onCreate because requestWindowFeature must be called
        // before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        viewBinding.tvAppName.setText(PublicUtils.getAppName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the login screen is treated as a successful login, so this screen moves
        // on to the main screen.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            finish();
            doAfterLoginSuccess();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //判断是否获取到权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startAfterPermissionGranted();
        } else {
            //检查是否所有权限都已被赋予
            boolean hasGotAllPerm = Linq.of(allPermissions).all(s -> ContextCompat.checkSelfPermission(this,
                    s) == PackageManager.PERMISSION_GRANTED);
            if (hasGotAllPerm) {
                startAfterPermissionGranted();
            } else {
                requestPermission();
            }
        }
    }

    private void requestPermission() {
        // requestEachCombined emits one combined result. It reports granted only when all
        // permissions are granted, and it sets the rationale flag when any denied permission can
        // still be asked for again.
        rxPermissions.requestEachCombined(allPermissions)
                .subscribe(permission -> {
                    if (permission.granted) {// 用户已经同意该权限
                        startAfterPermissionGranted();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        //用户拒绝了该权限，没有选中『不再询问』（Never ask again），重新请求
                        showToast("应用需要授权才能进入,请重新授权");
                        requestPermission();
                    } else {// 用户拒绝了该权限，并且选中『不再询问』
                        new AlertDialog.Builder(this)
                                .setTitle("温馨提示")
                                .setMessage("应用需要授权才能进入,请重新授权")
                                .setNegativeButton("去设置", (di, which) -> {
                                    // This dialog has only the settings button and cannot be
                                    // cancelled, so leaving it means going to the system
                                    // permission page.
                                    PermissionPageUtils.jumpPermissionPage();//跳转到系统的权限设置页
                                    di.dismiss();
                                })
                                .setCancelable(false)
                                .show();
                    }
                });
    }

    //获得权限后执行
    void startAfterPermissionGranted() {
        // Resetting the flag here gives each run of the start flow its own single login retry.
        retried = false;
        viewModel.getConfigs();
    }


    /**
     * These permissions are checked in onStart and requested together in requestPermission.
     */
    String[] allPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入外部存储
            Manifest.permission.READ_PHONE_STATE,//读取手机状态
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取外部存储
            Manifest.permission.INTERNET,//网络访问
    };
    /**
     * Maps each requested permission to a display label. The static block below fills it once per
     * class load.
     */
    final static HashMap<String, String> permissionDescMap = new HashMap<>();

    static {
        permissionDescMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入外部存储");
        permissionDescMap.put(Manifest.permission.READ_PHONE_STATE, "读取手机状态");
        permissionDescMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取外部存储");
        permissionDescMap.put(Manifest.permission.INTERNET, "访问网络");
    }

    /**
     * Created in a field initializer with this activity, before onCreate runs.
     */
    final RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Shared between the login observer and startAfterPermissionGranted, which together limit
     * registLogin retries.
     */
    boolean retried;
}
