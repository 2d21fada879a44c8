/*
 * Keeps the picker's music list and reports results through LiveData fields. loadMusic must run
 * first: unlockMusic, deleteMusic and addLocalMusic change musicList or its items in place, then
 * save the list whole through MusicBean.saveAll. codecMp3 encodes on a worker thread and posts its
 * result.
 */
package com.solneto.wordtovoice.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solneto.wordtovoice.database.MusicBean;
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
    /**
     * Null until loadMusic runs; observers of loadMusicLiveData get this same list object.
     */
    private List<MusicBean> musicList;

    public void loadMusic(Context context) {
        musicList = MusicBean.loadAll();
        loadMusicLiveData.setValue(musicList);
    }

    public void unlockMusic(MusicBean music) {
        LoginVO loginVO = CacheUtils.getLoginData();
        DataResponse<LoginVO> response = AppServer.unlockMusic(loginVO.userName, loginVO.password);
        // On success the returned account replaces the cached login, then the item is flagged and
        // the list saved; the response is posted either way.
        if (response.success()) {
            CacheUtils.setLoginData(response.getData());
            music.unlocked = true;
            MusicBean.saveAll(musicList);
        }
        unlockMusicLiveData.setValue(response);
    }

    public void deleteMusic(MusicBean music) {
        // Removal uses identity equality, since MusicBean does not override equals.
        musicList.remove(music);
        MusicBean.saveAll(musicList);
        deleteMusicLiveData.setValue(new DataResponse<>(music, null));
    }

    public void codecMp3(Context context, LocalMusic localMusic) {
        String mp3 = new File(context.getFilesDir(), System.currentTimeMillis() + ".mp3").getPath();
        new Thread(() -> {
            try {
                new Main().run(new String[]{"--silent", localMusic.path, mp3});
                // Uses postValue because this runs off the main thread; the result keeps the
                // source title with the encoded path.
                codecMp3LiveData.postValue(new DataResponse<>(new LocalMusic(localMusic.title, mp3), null));
            } catch (Exception e) {
                codecMp3LiveData.postValue(new DataResponse<>(null, String.valueOf(e)));
            }
        }).start();
    }

    public void addLocalMusic(LocalMusic localMusic) {
        // Imported music starts locked and free for VIP.
        musicList.add(new MusicBean(localMusic.title, localMusic.path, false, true));
        MusicBean.saveAll(musicList);
        loadMusicLiveData.setValue(musicList);
    }
}
