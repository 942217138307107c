/*
 * Butter Knife binding for the booking report screen. The constructor fills the fragment's
 * required text and image fields and gives the home button a debounced click that calls
 * onGoHomeClick. unbind nulls the fields and detaches that listener, and it may run only once.
 */
package ru.ui.servicesign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

/**
 * Binds AppointmentReportNewFragment's views and wires the home button to onGoHomeClick; unbind()
 * reverses every assignment made here.
 */
public class AppointmentReportNewFragment_ViewBinding implements Unbinder {
  private AppointmentReportNewFragment target;

  /**
   * The only handle to the home button, since the fragment has no field for it. unbind needs it to
   * remove the listener.
   */
  private View homeClickView;

  public AppointmentReportNewFragment_ViewBinding(final AppointmentReportNewFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong type, so binding fails
    // before any field is half-set.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    // The home button has a handler but no field, so only its listener is kept.
    View view = Utils.findRequiredView(source, R.id.btn_home, "method 'onGoHomeClick'");
    homeClickView = view;
    // The debouncing listener ignores repeat taps until its posted re-enable runs, so
    // onGoHomeClick fires once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, which is unaffected by unbind nulling the field.
        target.onGoHomeClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentReportNewFragment target = this.target;
    // A second unbind() throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding a destroyed view tree.
    target.tvDate = null;
    target.tvServices = null;
    target.tvMaster = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvComment = null;
    target.ivComment = null;

    // Detaching the listener stops it from calling into the fragment after unbind.
    homeClickView.setOnClickListener(null);
    homeClickView = null;
  }
}
