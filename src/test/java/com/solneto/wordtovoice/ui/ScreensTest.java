package com.solneto.wordtovoice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.MusicDao;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String[] PERMISSIONS = new StartActivity().allPermissions;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private Intent selectIntent;

    @Before
    public void setUp() {
        AppServer.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device");
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static StartActivity launch() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void assertOpensMain(StartActivity activity) {
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void answerPermissions(Activity activity, int result) {
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    @Test
    public void launchShowsNameLogsInThisDeviceAndOpensMain() {
        StartActivity activity = launch();
        assertEquals("文字转语音", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertOpensMain(activity);
        assertEquals("device", CacheUtils.getLoginData().getUserName());
        assertTrue(CacheUtils.getUserPassword().isSystemAutoLogin());
    }

    @Test
    public void missingPermissionsAreAskedAgainUntilGranted() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        StartActivity activity = launch();
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("应用需要授权才能进入,请重新授权", ShadowToast.getTextOfLatestToast());
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertOpensMain(activity);
    }

    @Test
    public void permissionsDeniedForGoodLeadToSettings() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        StartActivity activity = launch();
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        click(DialogInterface.BUTTON_NEGATIVE);
        Intent settings = next(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void unreachableServerOffersRetryAndExit() {
        AppServer.stop();
        StartActivity activity = launch();
        AppServer.start();
        click(DialogInterface.BUTTON_POSITIVE);
        assertOpensMain(activity);

        AppServer.stop();
        activity = launch();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedCredentialsLogInWhenAutoLoginIsOff() {
        AppServer.configs.put(SysConfigEnum.SYSTEM_AUTO_LOGIN.getKeyName(), "false");
        AppServer.addAccount("tom", "secret", 0);
        CacheUtils.setUserPassword(new UserPassword("tom", "secret", false));
        assertOpensMain(launch());
        assertEquals("tom", CacheUtils.getLoginData().getUserName());
    }

    @Test
    public void failedLoginFallsBackToThisDevice() {
        AppServer.configs.put(SysConfigEnum.SYSTEM_AUTO_LOGIN.getKeyName(), "false");
        CacheUtils.setUserPassword(new UserPassword("tom", "wrong", false));
        StartActivity activity = launch();
        assertEquals("登录失败，正在重新登录", ShadowToast.getTextOfLatestToast());
        assertOpensMain(activity);
        assertEquals("device", CacheUtils.getLoginData().getUserName());
    }

    private SelectBackgroundMusicActivity openSelectScreen(MusicBean... music) {
        MusicDao.saveAll(Arrays.asList(music));
        main = Robolectric.buildActivity(MainActivity.class, next(launch())).setup().get();
        main.findViewById(R.id.btn_background_music).performClick();
        selectIntent = next(main);
        SelectBackgroundMusicActivity activity = Robolectric.buildActivity(SelectBackgroundMusicActivity.class, selectIntent).setup().get();
        idle();
        return activity;
    }

    private static View row(Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rv_music_list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private String mainShowsAfter(Activity activity) {
        shadowOf(main).receiveResult(selectIntent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return ((TextView) main.findViewById(R.id.tv_music)).getText().toString();
    }

    @Test
    public void emptyViewShowsOnlyWhileNoMusicIsStored() {
        assertEquals(View.VISIBLE, openSelectScreen().findViewById(R.id.ll_empty_view).getVisibility());
        Activity activity = openSelectScreen(new MusicBean("雨", "/rain.mp3", true, false));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals("雨", ((TextView) row(activity, 0, R.id.tv_title)).getText().toString());
    }

    @Test
    public void titleBarCancelsOrChoosesNoMusic() {
        Activity activity = openSelectScreen();
        ViewGroup titleBar = activity.findViewById(R.id.titlebar);
        titleBar.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = openSelectScreen();
        ((ViewGroup) activity.findViewById(R.id.titlebar)).getChildAt(2).performClick();
        assertEquals("null", shadowOf(activity).getResultIntent().getStringExtra("music"));
        assertEquals("未选择背景音乐", mainShowsAfter(activity));
    }

    @Test
    public void usableMusicIsChosen() {
        Activity activity = openSelectScreen(new MusicBean("雨", "/rain.mp3", true, false));
        row(activity, 0, 0).performClick();
        assertEquals("背景音乐：雨", mainShowsAfter(activity));

        AppServer.addAccount("vip", "secret", 0, FeatureEnum.TEXT2VOICE);
        new com.solneto.xbqcore.ui.LoginViewModel().login("vip", "secret");
        activity = openSelectScreen(new MusicBean("风", "/wind.mp3", false, true));
    }
}
