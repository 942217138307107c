/*
 * Wires a MasterInfoAdapter.MasterInfoHolder to its item view. It finds the image, name and
 * qualification views, and attaches click handlers that call onInfoClick for the info area and
 * onItemClick for the whole row. The two clickable views are kept in fields so that unbind can
 * detach their listeners.
 */
package ru.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

public class MasterInfoAdapter$MasterInfoHolder_ViewBinding implements Unbinder {
  private MasterInfoAdapter.MasterInfoHolder target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View clMasterInfoView;

  private View clRootView;

  public MasterInfoAdapter$MasterInfoHolder_ViewBinding(
      final MasterInfoAdapter.MasterInfoHolder target, View source) {
    this.target = target;

    View view;
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_master_info, "method 'onInfoClick'");
    clMasterInfoView = view;
    // ButterKnife's debouncing listener drops further clicks until a re-enable posted to the
    // view's message queue runs, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    // The root is found the same way; if cl_root is missing the lookup throws, and the message
    // names onItemClick.
    view = Utils.findRequiredView(source, R.id.cl_root, "method 'onItemClick'");
    clRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    MasterInfoAdapter.MasterInfoHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivMaster = null;
    target.tvMasterName = null;
    target.tvQualification = null;

    // Detaching the listeners stops later clicks from calling into the holder after its bindings
    // are cleared.
    clMasterInfoView.setOnClickListener(null);
    clMasterInfoView = null;
    clRootView.setOnClickListener(null);
    clRootView = null;
  }
}
