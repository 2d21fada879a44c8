package com.solneto.wordtovoice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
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

import java.util.Collections;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final String[] permissions = new StartActivity().allPermissions;
    private Activity main;

    @Before
    public void setUp() {
        AppServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity launchOpensMain() {
        Activity activity = start(StartActivity.class, null);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static void click(int dialogButton) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerPermissions(Activity activity, int result, boolean rationale) {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], rationale);
        shadowOf(activity).receiveResult(next(activity), 0, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result, result, result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchLogsThisDeviceInAndOpensMain() {
        assertEquals("文字转语音", ((TextView) launchOpensMain().findViewById(R.id.tv_app_name)).getText());
    }

    @Test
    public void missingPermissionsAreAskedForUntilGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        Activity activity = start(StartActivity.class, null);
        answerPermissions(activity, -1, true);
        assertEquals("应用需要授权才能进入,请重新授权", ShadowToast.getTextOfLatestToast());
        answerPermissions(activity, -1, false);
        click(-2);
        assertEquals("package:com.solneto.wordtovoice", next(activity).getDataString());
        answerPermissions(start(StartActivity.class, null), 0, false);
        assertEquals("device", CacheUtils.getLoginData().userName);
    }

    @Test
    public void unreachableServerOffersRetryAndExit() {
        AppServer.stop();
        Activity activity = start(StartActivity.class, null);
        click(-2);
        assertTrue(activity.isFinishing());
        start(StartActivity.class, null);
        AppServer.start();
        click(-1);
        assertEquals("device", CacheUtils.getLoginData().userName);
    }

    @Test
    public void savedCredentialsLogInAndAFailedLoginFallsBackToThisDevice() {
        AppServer.configs.put("SYSTEM_AUTO_LOGIN", "false");
        CacheUtils.setUserPassword(new UserPassword("tom", AppServer.registLogin("tom").getData().password, false));
        launchOpensMain();
        assertEquals("tom", CacheUtils.getLoginData().userName);
        CacheUtils.setUserPassword(new UserPassword("tom", "wrong", false));
        launchOpensMain();
        assertEquals("登录失败，正在重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("device", CacheUtils.getLoginData().userName);
    }

    private Activity openMusicScreen(boolean unlocked) {
        MusicBean.saveAll(Collections.singletonList(new MusicBean("雨", "/rain.mp3", unlocked, false)));
        main = start(MainActivity.class, next(launchOpensMain()));
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return start(SelectBackgroundMusicActivity.class, next(main));
    }

    private static ViewGroup row(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rv_music_list)).getChildAt(0);
    }

    private CharSequence mainShows(Activity activity) {
        shadowOf(main).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return main.getTitle();
    }

    @Test
    public void musicScreenListsAndReturnsTheChoice() {
        Activity activity = openMusicScreen(true);
        row(activity).performClick();
        assertEquals("雨", mainShows(activity));
        ViewGroup titleBar = activity.findViewById(R.id.titlebar);
        titleBar.getChildAt(1).performClick();
        assertEquals("未选择背景音乐", mainShows(activity));
        titleBar.getChildAt(0).performClick();
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void deletedMusicStaysGoneAndLeavesTheEmptyView() {
        Activity activity = openMusicScreen(true);
        assertEquals(8, activity.findViewById(R.id.ll_empty_view).getVisibility());
        row(activity).getChildAt(2).performClick();
        assertEquals(0, start(SelectBackgroundMusicActivity.class, null).findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void lockedMusicIsUnlockedWithCoins() {
        Activity activity = openMusicScreen(false);
        row(activity).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("消耗50金币解锁该背景音乐？还剩100金币"));
        click(-1);
        assertEquals("雨", ((TextView) row(activity).getChildAt(0)).getText());
        assertEquals(50, CacheUtils.getLoginData().goldCoin);
        activity = openMusicScreen(false);
        AppServer.stop();
        row(activity).performClick();
        click(-1);
        assertEquals("解锁失败。无法连接服务器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewPlaysUntilTheScreenPauses() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        Activity activity = openMusicScreen(true);
        row(activity).getChildAt(1).performClick();
        assertTrue(player[0].isPlaying());
        new Instrumentation().callActivityOnPause(activity);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }
}
