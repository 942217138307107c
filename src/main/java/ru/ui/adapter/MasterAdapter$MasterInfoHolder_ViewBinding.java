/*
 * Wires a MasterAdapter.MasterInfoHolder to its item view: the constructor finds the image, name
 * and qualification views by id, and unbind sets them to null so the holder no longer holds them.
 */
package ru.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class MasterAdapter$MasterInfoHolder_ViewBinding implements Unbinder {
  private MasterAdapter.MasterInfoHolder target;

  public MasterAdapter$MasterInfoHolder_ViewBinding(MasterAdapter.MasterInfoHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws, and the message names the field.
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
  }

  @Override
  public void unbind() {
    MasterAdapter.MasterInfoHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivMaster = null;
    target.tvMasterName = null;
    target.tvQualification = null;
  }
}
