/*
 * Wires a MasterAdapter.MasterHolder to its item view by finding the master image by id, and
 * unbind clears that reference and throws if called twice.
 */
package ru.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class MasterAdapter$MasterHolder_ViewBinding implements Unbinder {
  private MasterAdapter.MasterHolder target;

  public MasterAdapter$MasterHolder_ViewBinding(MasterAdapter.MasterHolder target, View source) {
    this.target = target;

    // Throws if the view is absent or is not an ImageView.
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
  }

  @Override
  public void unbind() {
    MasterAdapter.MasterHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivMaster = null;
  }
}
