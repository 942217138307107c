/*
 * Binds the views of a MasterSelectionFragment layout into that fragment's fields and wires three
 * clickable views to its onInstagrammClick handler. The constructor looks up each view by resource
 * id in the given root view, checks it against the field's type, and keeps references to the three
 * click targets. unbind later nulls every bound field and detaches those listeners. The
 * constructor must run before unbind, and unbind may run only once, because a second call throws.
 */
package ru.ui.servicesign;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.victor.loading.rotate.RotateLoading;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ru.R;

public class MasterSelectionFragment_ViewBinding implements Unbinder {
  private MasterSelectionFragment target;

  /**
   * Click target for btn_instagram, kept only so unbind can remove its listener. The next two
   * fields do the same for iv_instagram and tv_instagram.
   */
  private View view7f09006b;

  private View view7f09010c;

  private View view7f09022a;

  public MasterSelectionFragment_ViewBinding(final MasterSelectionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view has another type. A layout that lacks any of these ids therefore cannot be
    // bound.
    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'", RecyclerView.class);
    target.masterView = Utils.findRequiredViewAsType(source, R.id.master_view, "field 'masterView'", DiscreteScrollView.class);
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerView.class);
    target.clNear = Utils.findRequiredViewAsType(source, R.id.cl_near_date, "field 'clNear'", ConstraintLayout.class);
    target.btnNearMaster = Utils.findRequiredViewAsType(source, R.id.btn_near_master, "field 'btnNearMaster'", Button.class);
    target.btnNearAllMaster = Utils.findRequiredViewAsType(source, R.id.btn_near_all_masters, "field 'btnNearAllMaster'", Button.class);
    target.containerMaster = Utils.findRequiredViewAsType(source, R.id.containerMaster, "field 'containerMaster'", NestedScrollView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvMasterType = Utils.findRequiredViewAsType(source, R.id.tv_master_type, "field 'tvMasterType'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvServiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_service_info, "field 'tvServiceInfo'", TextView.class);
    target.tvMasterEmty = Utils.findRequiredViewAsType(source, R.id.tv_master_emty, "field 'tvMasterEmty'", TextView.class);
    target.tvNearMaster = Utils.findRequiredViewAsType(source, R.id.tv_near_master, "field 'tvNearMaster'", TextView.class);
    target.tvNearAllMasters = Utils.findRequiredViewAsType(source, R.id.tv_near_all_masters, "field 'tvNearAllMasters'", TextView.class);
    target.rotateLoading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateLoading'", RotateLoading.class);
    // btn_instagram is looked up once and serves both as the btnInstagram field and as a click
    // target, which is why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_instagram, "field 'btnInstagram' and method 'onInstagrammClick'");
    target.btnInstagram = Utils.castView(view, R.id.btn_instagram, "field 'btnInstagram'", ConstraintLayout.class);
    view7f09006b = view;
    // The debouncing listener passes the click on to the fragment. All three Instagram views end
    // in the same onInstagrammClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_instagram, "method 'onInstagrammClick'");
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram, "method 'onInstagrammClick'");
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onInstagrammClick();
      }
    });
  }

  @Override
  public void unbind() {
    MasterSelectionFragment target = this.target;
    // A null target marks a binding that has already been unbound. A second unbind throws here
    // instead of calling methods on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCalendar = null;
    target.masterView = null;
    target.rvSchedule = null;
    target.clNear = null;
    target.btnNearMaster = null;
    target.btnNearAllMaster = null;
    target.containerMaster = null;
    target.tvMasterName = null;
    target.tvMasterType = null;
    target.tvServices = null;
    target.tvServiceInfo = null;
    target.tvMasterEmty = null;
    target.tvNearMaster = null;
    target.tvNearAllMasters = null;
    target.rotateLoading = null;
    target.btnInstagram = null;

    // Each anonymous listener captures target, so detaching the listeners drops the views'
    // references to the fragment.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
  }
}
