package com.solneto.wordtovoice.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.databinding.ActivityMainBinding;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.utils.gson.GsonUtil;

@Route(path = "/app/act/main")
public class MainActivity extends ComponentActivity {
    private static final int REQUEST_CODE_BACKGROUND_MUSIC = 1;
    private ActivityMainBinding viewBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewBinding = ActivityMainBinding.bind(findViewById(android.R.id.content));
        viewBinding.btnBackgroundMusic.setOnClickListener(v ->
                Navigations.goActSelectBackgroundMusicForResult(this, REQUEST_CODE_BACKGROUND_MUSIC));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BACKGROUND_MUSIC && resultCode == RESULT_OK) {
            MusicBean music = GsonUtil.fromJson(data.getStringExtra("music"), MusicBean.class);
            viewBinding.tvMusic.setText(music == null ? "未选择背景音乐" : "背景音乐：" + music.getTitle());
        }
    }
}
