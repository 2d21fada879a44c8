package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.databinding.ItemImportedMusicBinding;
import com.solneto.xbqcore.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImportedMusicListAdapter extends RecyclerView.Adapter<ImportedMusicListAdapter.ViewHolder> {
    private final Context context;
    private List<MusicBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private MediaPlayer mediaPlayer;

    public ImportedMusicListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(List<MusicBean> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void removeMusic(MusicBean music) {
        int position = items.indexOf(music);
        items.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_imported_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicBean item = items.get(position);
        holder.binding.tvTitle.setText(item.isUnlocked() ? item.getTitle() : item.getTitle() + "（未解锁）");
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition(), item, v));
        holder.binding.btnDelete.setOnClickListener(v -> onItemClickListener.onDeleteClick(holder.getAdapterPosition(), item, v));
        holder.binding.btnPlay.setOnClickListener(v -> playMp3(item.getPath()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void playMp3(String path) {
        stopMp3();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            ToastUtils.showToast("无法播放");
        }
    }

    public void stopMp3() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MusicBean item, View v);

        void onDeleteClick(int position, MusicBean item, View v);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemImportedMusicBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            binding = ItemImportedMusicBinding.bind(itemView);
        }
    }
}
