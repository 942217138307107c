/*
 * ButterKnife-style view binding for AppointmentReportFragment: the constructor fills the
 * fragment's text view fields from the inflated view and routes taps on the address and home
 * button to the fragment's handlers. unbind() undoes this once, so the fragment and its views stop
 * referencing each other.
 */
package ru.ui.servicesign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

/**
 * Binds AppointmentReportFragment's text views and wires the home button and the address to their
 * handlers; unbind() reverses every assignment made here.
 */
public class AppointmentReportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to mark the bindings as cleared.
   */
  private AppointmentReportFragment target;

  private View addressClickView;

  private View homeClickView;

  /**
   * Every lookup is required, so a missing id or a view of another type throws here; the layout
   * and the fragment's fields must match.
   */
  public AppointmentReportFragment_ViewBinding(final AppointmentReportFragment target, View source) {
    this.target = target;

    View view;
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The address is both a field and the tap target that copies it.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onAddressClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressClickView = view;
    // The debouncing listener makes a quick double tap run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    // The home button has a handler but no field, so only its listener is kept.
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onGoHomeClick'");
    homeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoHomeClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentReportFragment target = this.target;
    // A second unbind() fails loudly instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvMonth = null;
    target.tvTime = null;
    target.tvServices = null;
    target.tvMaster = null;
    target.tvPhone = null;
    target.tvAddress = null;

    // The listeners are detached as well, since each one holds the fragment and would keep it
    // reachable from the views.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    homeClickView.setOnClickListener(null);
    homeClickView = null;
  }
}
