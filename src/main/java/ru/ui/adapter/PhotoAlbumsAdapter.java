/*
 * Binds each PhotoAlbum to a grid cell, showing its title and loading its first photo as the cover
 * with Glide. A tap passes the album to the listener. setData replaces the list and redraws every
 * cell.
 */
package ru.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.network.model.PhotoAlbum;

/**
 * Photo albums as grid cells: the first photo as the cover (none for an empty album) and the
 * title. A tap reports the album.
 */
public class PhotoAlbumsAdapter extends RecyclerView.Adapter<PhotoAlbumsAdapter.AlbumHolder> {

    /**
     * Starts empty so that getItemCount returns 0 before the first setData call.
     */
    private List<PhotoAlbum> albums = new ArrayList<>();
    private final OnClickListener listener;

    public interface OnClickListener {
        void onClick(PhotoAlbum photoAlbum);
    }

    public PhotoAlbumsAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list reference, which must not be null, and notifies the adapter so
     * every cell is bound again.
     */
    public void setData(List<PhotoAlbum> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell is inflated without attaching it, because RecyclerView adds it to the grid.
        return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        PhotoAlbum album = albums.get(position);
        // The photo list may be null or empty. Both cases send a null model to Glide below, while
        // a list such as ["a", "b"] loads "a".
        List<String> photos = album.getPhotos();
        holder.tvTitle.setText(album.getTitle());
        // A null model clears the cell, so a recycled cell does not keep another album's cover.
        Glide.with(holder.ivCover)
                .load(photos == null || photos.isEmpty() ? null : photos.get(0))
                .centerCrop()
                .into(holder.ivCover);
        // The click listener is set on each bind so that a reused cell reports the album it now
        // shows.
        holder.itemView.setOnClickListener(v -> listener.onClick(album));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;

        AlbumHolder(View view) {
            super(view);
            // The view ids are looked up once per holder and reused on every bind.
            ivCover = view.findViewById(R.id.iv_album_cover);
            tvTitle = view.findViewById(R.id.tv_album_title);
        }
    }
}
