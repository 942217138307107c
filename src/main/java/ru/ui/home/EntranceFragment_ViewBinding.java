package ru.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

/**
 * Binds EntranceFragment's background image and wires the sign-in and sign-up buttons to their
 * handlers; unbind() reverses every assignment made here.
 */
public class EntranceFragment_ViewBinding implements Unbinder {
  private EntranceFragment target;

  private View signInClickView;

  private View signUpClickView;

  public EntranceFragment_ViewBinding(final EntranceFragment target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The two buttons have handlers but no fields, so only their listeners are kept.
    view = Utils.findRequiredView(source, R.id.btn_in, "method 'onSignInClick'");
    signInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up, "method 'onSignUpClick'");
    signUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  public void unbind() {
    EntranceFragment target = this.target;
    // A second unbind() throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;

    signInClickView.setOnClickListener(null);
    signInClickView = null;
    signUpClickView.setOnClickListener(null);
    signUpClickView = null;
  }
}
