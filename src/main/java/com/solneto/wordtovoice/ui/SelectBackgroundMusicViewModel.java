package com.solneto.wordtovoice.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.MusicDao;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.contentresolver.LocalMusic;

import java.io.File;
import java.util.List;

import de.sciss.jump3r.Main;
import server.AppServer;

public class SelectBackgroundMusicViewModel extends ViewModel {
    public final MutableLiveData<List<MusicBean>> loadMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<LoginVO>> unlockMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<MusicBean>> deleteMusicLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<LocalMusic>> codecMp3LiveData = new MutableLiveData<>();
    private List<MusicBean> musicList;

    public void loadMusic(Context context) {
        musicList = MusicDao.getAll();
        loadMusicLiveData.setValue(musicList);
    }

    /**
     * The server spends the coins; the same bean the list holds is then marked unlocked and stored.
     */
    public void unlockMusic(MusicBean music) {
        DataResponse<LoginVO> response = AppServer.unlockMusic(CacheUtils.getLoginData().getToken());
        if (response.success()) {
            CacheUtils.setLoginData(response.getData());
            music.setUnlocked(true);
            MusicDao.saveAll(musicList);
        }
        unlockMusicLiveData.setValue(response);
    }

    public void deleteMusic(MusicBean music) {
        musicList.remove(music);
        MusicDao.saveAll(musicList);
        deleteMusicLiveData.setValue(DataResponse.ok(music));
    }

    /**
     * Transcodes the track to an MP3 in the app's files on a background thread.
     */
    public void codecMp3(Context context, LocalMusic localMusic) {
        File mp3 = new File(context.getFilesDir(), System.currentTimeMillis() + ".mp3");
        new Thread(() -> {
            try {
                if (new Main().run(new String[]{"--silent", localMusic.getPath(), mp3.getPath()}) != 0) {
                    throw new IllegalArgumentException(localMusic.getPath());
                }
                codecMp3LiveData.postValue(DataResponse.ok(new LocalMusic(localMusic.getTitle(), mp3.getPath())));
            } catch (Exception e) {
                codecMp3LiveData.postValue(DataResponse.fail(e.getMessage()));
            }
        }).start();
    }

    public void addLocalMusic(LocalMusic localMusic) {
        musicList.add(new MusicBean(localMusic.getTitle(), localMusic.getPath(), false, true));
        MusicDao.saveAll(musicList);
        loadMusicLiveData.setValue(musicList);
    }
}
