/*
 * Shows one album's photo URLs as a three-column grid. newInstance stores the URLs in the
 * fragment's arguments, which persist if the fragment is recreated. onCreateView reads them back,
 * makes the toolbar's back arrow pop the back stack, and gives the grid a nested adapter that
 * loads each URL with Glide.
 */
package ru.ui.home.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;

import ru.R;

/**
 * The photos of one album (their URLs) in a three-column grid, shown over the whole screen; the
 * toolbar's back arrow returns to the albums.
 */
public class AlbumFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the URL list and onCreateView reads it.
     */
    private static final String PHOTOS = "photos";

    public static Fragment newInstance(List<String> photos) {
        Bundle args = new Bundle();
        // putStringArrayList takes an ArrayList, hence the copy. A null photos list throws here.
        args.putStringArrayList(PHOTOS, new ArrayList<>(photos));
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is opaque and clickable (see fragment_album), so the screen below gets no taps.
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        MaterialToolbar toolbar = view.findViewById(R.id.tb_album);
        // Pops the parent manager's top back-stack entry; if the fragment was added without one,
        // nothing is popped.
        toolbar.setNavigationOnClickListener(v -> getParentFragmentManager().popBackStack());
        RecyclerView recyclerView = view.findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // requireArguments throws IllegalStateException for a fragment not built through
        // newInstance.
        recyclerView.setAdapter(new PhotoAdapter(requireArguments().getStringArrayList(PHOTOS)));
        return view;
    }

    /**
     * One square-cropped photo per cell, loaded by Glide.
     */
    private static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<String> photos;

        PhotoAdapter(List<String> photos) {
            this.photos = photos;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
            // An empty anonymous holder is enough, since the item view itself is the ImageView.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The root of item_photo must be an ImageView, or this cast throws ClassCastException.
            ImageView ivPhoto = (ImageView) holder.itemView;
            // Loading into the same view again replaces that view's pending request, so a recycled
            // cell never shows an older photo.
            Glide.with(ivPhoto).load(photos.get(position)).centerCrop().into(ivPhoto);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
