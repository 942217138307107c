/*
 * Shows the user's photo albums in a three-column grid and opens an album's photos when one is
 * tapped. onCreateView binds the views and calls init, which builds the grid and subscribes
 * setData to the album request. setData toggles the progress indicator and either fills the
 * adapter or swaps the grid for the empty-state text. The adapter reports taps to onClick.
 */
package ru.ui.home.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.PhotoAlbum;
import ru.ui.adapter.PhotoAlbumsAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;
import ru.ui.home.HomeActivity;

public class GalleryAlbumFragment extends BaseFragment implements PhotoAlbumsAdapter.OnClickListener {
    @BindView(R.id.rv_abums)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tb)
    MaterialToolbar toolBar;
    PhotoAlbumsAdapter photoAlbumsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_album, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be a HomeActivity, because any other host makes this cast throw a
        // ClassCastException.
        toolBar.setTitle(getString(R.string.albums));
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_lk, R.color.state_menu_lk);
    }

    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                // The object is cast to a list without a check, so a SUCCESS response must carry a
                // list; a null or empty list hides the grid and shows the empty-state text.
                if (objectResponse.getObject() != null && ((List<?>) objectResponse.getObject()).size() != 0) {
                    photoAlbumsAdapter.setData((List<PhotoAlbum>) objectResponse.getObject());
                } else {
                    recyclerView.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                hideProgressBar();
                break;
            // An error only hides the progress indicator, so no message is shown and the grid
            // keeps its current content.
            case ERROR:
                hideProgressBar();
                break;
        }

    }

    private void init() {
        photoAlbumsAdapter = new PhotoAlbumsAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip a
        // full relayout when items update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, true));
        recyclerView.setAdapter(photoAlbumsAdapter);
        // Observed with this fragment as lifecycle owner, so setData receives each status the
        // album request reports.
        RestRepository.getInstance().getMobileAlbums().observe(this, this::setData);
    }

    @Override
    public void onClick(PhotoAlbum photoAlbum) {
        // An album with a null or empty photo list only produces a toast. android.R.id.content is
        // the activity's root content view, so AlbumFragment covers the whole screen.
        if (photoAlbum.getPhotos() != null && photoAlbum.getPhotos().size() != 0) {
            showFragment(android.R.id.content, AlbumFragment.newInstance(photoAlbum.getPhotos()), "", true, true);
        } else {
            showToast("Нет фото в альбоме");
        }
    }
}
