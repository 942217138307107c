/*
 * Butter Knife binding that stores three required views of the albums screen in the fragment's
 * fields and nulls them again on unbind.
 */
package ru.ui.home.photos;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;

import ru.R;

/**
 * Fills GalleryAlbumFragment's album grid, empty label and toolbar, and clears them on unbind.
 */
public class GalleryAlbumFragment_ViewBinding implements Unbinder {
  private GalleryAlbumFragment target;

  public GalleryAlbumFragment_ViewBinding(GalleryAlbumFragment target, View source) {
    this.target = target;

    // The id rv_abums is used as spelled; a layout without it makes binding throw.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_abums, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", MaterialToolbar.class);
  }

  @Override
  public void unbind() {
    GalleryAlbumFragment target = this.target;
    // A second unbind() throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
    target.toolBar = null;
  }
}
