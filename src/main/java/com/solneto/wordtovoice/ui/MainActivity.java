/*
 * Shows a single button that opens the background-music picker with request code 1. On an OK
 * result, the chosen music arrives as JSON in the "music" extra, and its title becomes the screen
 * title.
 */
package com.solneto.wordtovoice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.activity.ComponentActivity;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.util.Navigations;
import com.solneto.xbqcore.utils.gson.GsonUtil;

public class MainActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("选择背景音乐");
        button.setOnClickListener(v -> Navigations.goActSelectBackgroundMusicForResult(this, 1));
        setContentView(button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling leaves the title as it is; a missing extra parses to null and shows the
        // fallback text.
        if (resultCode == RESULT_OK) {
            MusicBean music = GsonUtil.fromJson(data.getStringExtra("music"), MusicBean.class);
            setTitle(music == null ? "未选择背景音乐" : music.title);
        }
    }
}
