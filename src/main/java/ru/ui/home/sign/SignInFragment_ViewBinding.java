/*
 * Connects SignInFragment's phone field and phone layout to their views and routes clicks on
 * btn_post to onPostClick. unbind clears those fields and detaches the click listener.
 */
package ru.ui.home.sign;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pinball83.maskededittext.MaskedEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Keeps the button so unbind can remove its listener.
   */
  private View view7f090071;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'tlPhone'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etPhone'", MaskedEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onPostClick'");
    view7f090071 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onPostClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlPhone = null;
    target.etPhone = null;

    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
