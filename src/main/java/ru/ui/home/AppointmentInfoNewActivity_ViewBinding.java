/*
 * Butter Knife binding for the appointment screen. The constructor finds each required view by id,
 * stores it in the activity's fields, and gives the cancel button a debounced click that calls
 * onCancelClick. unbind nulls those fields and detaches the listener. It must run after the layout
 * is set and may be called only once.
 */
package ru.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;

import ru.R;

/**
 * Binds AppointmentInfoNewActivity's views and wires the cancel button to onCancelClick; unbind()
 * reverses every assignment made here.
 */
public class AppointmentInfoNewActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is null once unbind has run.
   */
  private AppointmentInfoNewActivity target;

  /**
   * Kept separately so unbind can still reach the button after btnCancel is nulled.
   */
  private View cancelClickView;

  public AppointmentInfoNewActivity_ViewBinding(AppointmentInfoNewActivity target) {
    // Views are looked up under the window decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentInfoNewActivity_ViewBinding(final AppointmentInfoNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name only goes into that error message.
    target.clAdvice = Utils.findRequiredViewAsType(source, R.id.cl_advice, "field 'clAdvice'", ConstraintLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The view with id tb must be a MaterialToolbar, or the type check throws.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", MaterialToolbar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The cancel button is both a field and the tap target for onCancelClick.
    View view = Utils.findRequiredView(source, R.id.btn_go_main, "field 'btnCancel' and method 'onCancelClick'");
    // castView reuses the view just found instead of searching the tree again.
    target.btnCancel = Utils.castView(view, R.id.btn_go_main, "field 'btnCancel'", Button.class);
    cancelClickView = view;
    // Butter Knife's debouncing listener ignores further taps until the posted re-enable runs, so
    // a quick double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter, not the field, which unbind sets to null.
        target.onCancelClick();
      }
    });
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvWaitYou = Utils.findRequiredViewAsType(source, R.id.tv_wait_you, "field 'tvWaitYou'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentInfoNewActivity target = this.target;
    // A second unbind() throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to its views after unbind.
    target.clAdvice = null;
    target.tvDate = null;
    target.tvServices = null;
    target.tvMaster = null;
    target.tvAddress = null;
    target.toolBar = null;
    target.tvPhone = null;
    target.btnCancel = null;
    target.ivComment = null;
    target.tvComment = null;
    target.tvWaitYou = null;

    // Uses the kept view, because btnCancel was already nulled above.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
