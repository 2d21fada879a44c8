/*
 * Robolectric tests that run the screens end to end against AppServer: permission requests at
 * launch, login with saved credentials, and the music picker. setUp starts the server and grants
 * the permissions before each test. The helpers idle the main looper after starting, clicking or
 * answering, so posted work and LiveData updates run before the assertions.
 */
package com.solneto.wordtovoice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.ui.LoginViewModel;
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
    private final String[] permissions = new StartActivity().allPermissions;

    @Before
    public void setUp() {
        AppServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        // setup drives create, start and resume; idling then runs the tasks those steps posted.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts that MainActivity was started and that this activity is finishing, then returns this
     * activity, not MainActivity.
     */
    private static Activity opensMain(Activity activity) {
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return activity;
    }

    /**
     * Clicks a button on the latest AlertDialog, e.g. -1 for DialogInterface.BUTTON_POSITIVE.
     */
    private static void click(int dialogButton) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerPermissions(Activity activity, int result) {
        // Answers the pending permission request with one result for every permission, -1
        // (PERMISSION_DENIED) or 0 (PERMISSION_GRANTED); the array is sized for four permissions.
        shadowOf(activity).receiveResult(next(activity), 0, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result, result, result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchAsksForPermissionsRetriesAndOpensMain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        AppServer.stop();
        Activity activity = start(StartActivity.class, null);
        // Set before the denial is answered, so the rationale flag is already true when the result
        // is handled.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        answerPermissions(activity, -1);
        assertEquals("应用需要授权才能进入,请重新授权", ShadowToast.getTextOfLatestToast());
        // Grants while the server is still stopped; it is started before the dialog's positive
        // click, which is expected to lead on to MainActivity.
        answerPermissions(activity, 0);
        AppServer.start();
        click(-1);
        // opensMain returns the StartActivity itself, so the app name is read from that activity's
        // tv_app_name.
        assertEquals("文字转语音", ((TextView) opensMain(activity).findViewById(R.id.tv_app_name)).getText());
    }

    @Test
    public void savedCredentialsLogInOrFallBackToThisDevice() {
        AppServer.configs.put("SYSTEM_AUTO_LOGIN", "false");
        // Registers "tom" first, so the saved password is the one the server issued.
        CacheUtils.setUserPassword(new UserPassword("tom", AppServer.registLogin("tom").getData().password, false));
        opensMain(start(StartActivity.class, null));
        assertEquals("tom", CacheUtils.getLoginData().userName);
        CacheUtils.setUserPassword(new UserPassword("tom", "wrong", false));
        Activity activity = opensMain(start(StartActivity.class, null));
        assertEquals("登录失败，正在重新登录", ShadowToast.getTextOfLatestToast());
        // Calls registLogin directly with the server stopped; the test passes if that failure path
        // raises no exception.
        AppServer.stop();
        new ViewModelProvider((StartActivity) activity).get(LoginViewModel.class).registLogin();
    }

    @Test
    public void musicIsPreviewedUnlockedChosenAndDeleted() {
        // Gives every data source empty media info so MediaPlayer.create succeeds under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        MediaPlayer[] player = new MediaPlayer[1];
        // A one-slot array holds the created player, since a lambda cannot assign a local
        // variable.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        MusicBean.saveAll(Arrays.asList(new MusicBean("雨", "/rain.mp3", false, false)));
        Activity main = start(MainActivity.class, next(opensMain(start(StartActivity.class, null))));
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Activity activity = start(SelectBackgroundMusicActivity.class, next(main));
        // The test treats the row's child 0 as the title, 1 as play and 2 as delete.
        ViewGroup rain = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rv_music_list)).getChildAt(0);

        rain.getChildAt(1).performClick();
        assertTrue(player[0].isPlaying());
        ((SelectBackgroundMusicActivity) activity).onPause();
        // Pausing the screen is expected to release the preview, leaving the shadow player in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());

        // Clicking the locked row is expected to ask for confirmation; confirming unlocks it, so
        // the title loses its suffix.
        rain.performClick();
        click(-1);
        assertEquals("雨", ((TextView) rain.getChildAt(0)).getText());
        rain.performClick();
        // activity.getIntent() is the request main started; Robolectric does not pass results
        // between activities by itself, so the result is delivered here by hand.
        shadowOf(main).receiveResult(activity.getIntent(), Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("雨", main.getTitle());

        rain.getChildAt(2).performClick();
        assertTrue(MusicBean.loadAll().isEmpty());
    }
}
