/*
 * Lets the user pick a background music entry and returns it as JSON under the "music" extra with
 * RESULT_OK, or cancels with RESULT_CANCELED. The view model does the loading, unlocking, deleting
 * and MP3 conversion, and each result arrives through a LiveData observer that updates the list
 * adapter. Tapping a locked entry opens a coin unlock dialog. If the user lacks coins, the entry
 * is kept in lockedMusic, the coin purchase screen is launched, and the entry is unlocked when
 * that screen returns RESULT_OK. Local and online music pickers are launched for results, which
 * onActivityResult tells apart by request code.
 */
package com.solneto.wordtovoice.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.databinding.ActivitySelectBackgroundMusicBinding;
import com.solneto.wordtovoice.ui.adapter.ImportedMusicListAdapter;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.CommonNavigations;
import com.solneto.xbqcore.utils.contentresolver.LocalMusic;
import com.solneto.xbqcore.utils.gson.GsonUtil;

@Route(path = "/app/act/select_backgroundmusic")
public class SelectBackgroundMusicActivity extends BaseActivity<ActivitySelectBackgroundMusicBinding, SelectBackgroundMusicViewModel>
        implements ImportedMusicListAdapter.OnItemClickListener {
    public static final int REQUEST_CODE_LOCAL_MUSIC = 828;//本地音乐
    public static final int REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC = 829;//购买金币解锁音乐

    /**
     * The three request codes must stay distinct so onActivityResult can route each returning
     * screen to its own branch.
     */
    private static final int REQUEST_CODE_ONLINE_MUSIC = 830;//在线音乐

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_background_music;
    }

    @Override
    protected void initObservers() {
        // The lambda reads the adapter field only when data arrives, so it relies on initView
        // having assigned the adapter before the first load result is posted.
        viewModel.loadMusicLiveData.observe(this, list -> adapter.setItems(list));
        viewModel.unlockMusicLiveData.observe(this, response -> {
            if (response.success()) {
                // On success the whole list is redrawn so the entry shows as unlocked. On failure
                // the toast appends the server's message.
                adapter.notifyDataSetChanged();
            } else {
                showToast("解锁失败。" + response.getMessage());
            }
        });
        viewModel.deleteMusicLiveData.observe(this, response -> {
            // The deleted bean carried in the response data is what gets removed from the adapter,
            // not the position that was clicked.
            if (response.success()) adapter.removeMusic(response.getData());
        });
        viewModel.codecMp3LiveData.observe(this, response -> {
            if (response.success()) {
                // A converted track is added through the view model rather than straight into the
                // adapter.
                viewModel.addLocalMusic(response.getData());
            } else {
                showToast("导入失败");
            }
        });
    }

    @Override
    protected void initView() {
        viewBinding.titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 cancels the screen. Action 3 finishes with RESULT_OK and a "music"
                // extra holding the JSON of a null bean.
                if (action == 2) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (action == 3) {
                    chooseMusic(null);
                }
            }
        });
        adapter = new ImportedMusicListAdapter(this);
        adapter.setOnItemClickListener(this);
        viewBinding.rvMusicList.setAdapter(adapter);
        viewBinding.rvMusicList.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvMusicList.setEmptyView(viewBinding.llEmptyView);
        viewBinding.groupLocalBgm.setOnClickListener(v -> Navigations.goActLocalMusicForResult(this, REQUEST_CODE_LOCAL_MUSIC));
        viewBinding.chooseOnlineMusic.setOnClickListener(v -> Navigations.goActMusicStoreForResult(this, REQUEST_CODE_ONLINE_MUSIC));
        // First load of the list. The online store branch in onActivityResult calls this again
        // when the store returns without a result.
        viewModel.loadMusic(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_LOCAL_MUSIC) {
            if (resultCode == RESULT_OK) {
                // The local picker sends the LocalMusic as a Serializable under "music" and its
                // title separately under "title", so the title is copied in before conversion
                // starts.
                LocalMusic localMusic = (LocalMusic) data.getSerializableExtra("music");
                localMusic.setTitle(data.getStringExtra("title"));
                viewModel.codecMp3(this, localMusic);
            }
        } else if (requestCode == REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC) {
            if (resultCode == RESULT_OK) {
                // lockedMusic is only set when the purchase screen is launched from the
                // not-enough-coins dialog. If it is still null, nothing is unlocked.
                if (lockedMusic != null)
                    viewModel.unlockMusic(lockedMusic);
            } else {
                showToast("取消购买");
            }
        } else if (requestCode == REQUEST_CODE_ONLINE_MUSIC) {
            if (resultCode == RESULT_OK) {
                // The store returns the bean as JSON, and it is passed straight back to the caller
                // as the chosen music.
                chooseMusic(GsonUtil.fromJson(data.getStringExtra("music"), MusicBean.class));
            } else {
                viewModel.loadMusic(this);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Stops any preview playback when the screen loses the foreground.
        adapter.stopMp3();
        super.onPause();
    }

    private ImportedMusicListAdapter adapter;
    private MusicBean lockedMusic;//待解锁的音乐

    @Override
    public void onItemClick(int position, MusicBean item, View v) {
        // An entry can be used without unlocking if it is already unlocked, if the app is in free
        // mode, or if it is marked free for VIP and the account can use TEXT2VOICE.
        if (item.isUnlocked() || CacheUtils.isFree() ||
                (item.isFreeForVip() && CacheUtils.canUse(FeatureEnum.TEXT2VOICE))) {
            chooseMusic(item);
        } else {
            LoginVO loginVO = CacheUtils.getLoginData();
            // The price comes from the login configuration and falls back to 50 when the key is
            // absent. For example, with 30 coins and a price of 50, pressing unlock opens the
            // buy-coins dialog instead.
            int unlockMusicPrice = loginVO.getConfigInt(SysConfigEnum.UNLOCK_MUSIC_PRICE.getKeyName(), 50);
            new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("背景音乐需要解锁后才能使用，是否消耗" + unlockMusicPrice + "金币解锁该背景音乐？还剩" + loginVO.getGoldCoin() + "金币)")
                    .setCancelable(true)
                    .setPositiveButton("解锁", (di, which) -> {
                        di.dismiss();
                        // The comparison uses the LoginVO fetched when the dialog was built, so
                        // its coin count is the one shown in the message.
                        if (loginVO.getGoldCoin() >= unlockMusicPrice) {
                            viewModel.unlockMusic(item);
                        } else {
                            new AlertDialog.Builder(this)
                                    .setTitle("温馨提示")
                                    .setMessage("您的金币不够(还剩" + loginVO.getGoldCoin() + "金币)，是否购买金币？")
                                    .setPositiveButton("购买金币", (di1, which1) -> {
                                        di1.dismiss();
                                        // The item is remembered here because the purchase result
                                        // only comes back later, through onActivityResult.
                                        this.lockedMusic = item;
                                        CommonNavigations.goActGoldCoinForResult(this, REQUEST_CODE_BUY_GOLD_COIN_FOR_UNLOCK_MUSIC, "购买金币", "");
                                    })
                                    .setNegativeButton("取消", (di1, which1) -> {
                                        di1.dismiss();
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    })
                    .setNegativeButton("取消", (di, which) -> {
                        di.dismiss();
                    })
                    .show();
        }
    }

    @Override
    public void onDeleteClick(int position, MusicBean item, View v) {
        viewModel.deleteMusic(item);
    }

    /**
     * The bean, which may be null, is sent back as JSON under "music", and the screen closes with
     * RESULT_OK.
     */
    private void chooseMusic(MusicBean musicBean) {
        Intent intent = new Intent();
        intent.putExtra("music", GsonUtil.toJson(musicBean));
        setResult(RESULT_OK, intent);
        finish();
    }
}
