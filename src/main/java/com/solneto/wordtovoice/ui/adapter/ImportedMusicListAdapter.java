/*
 * Lists imported music in a RecyclerView, adding a suffix to the titles of locked items, and
 * forwards row and delete clicks to one OnItemClickListener. It also previews tracks. The play
 * button releases any current MediaPlayer before creating a new one, so at most one preview plays
 * through this adapter, and stopMp3 lets the host release it.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.R;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.databinding.ItemImportedMusicBinding;

import java.util.ArrayList;
import java.util.List;

public class ImportedMusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * A private copy, so changes to the list passed to setItems do not show until setItems is
     * called again.
     */
    private List<MusicBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private MediaPlayer mediaPlayer;

    public ImportedMusicListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(List<MusicBean> list) {
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void removeMusic(MusicBean music) {
        items.remove(music);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; views are reached
        // through view binding in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_imported_music, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicBean item = items.get(position);
        ItemImportedMusicBinding binding = ItemImportedMusicBinding.bind(holder.itemView);
        binding.tvTitle.setText(item.unlocked ? item.title : item.title + "（未解锁）");
        // Requires setOnItemClickListener before any click; position and item are the ones
        // captured at this bind.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position, item, v));
        binding.btnDelete.setOnClickListener(v -> onItemClickListener.onDeleteClick(position, item, v));
        binding.btnPlay.setOnClickListener(v -> {
            stopMp3();
            // MediaPlayer.create returns null when the path cannot be played, and then start is
            // skipped.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(item.path));
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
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
}
