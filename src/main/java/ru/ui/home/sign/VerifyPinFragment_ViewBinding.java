/*
 * Wires VerifyPinFragment's PIN input layout, PIN text field and post button from an inflated view
 * into the fragment's fields. It routes button clicks to onPostClick through a debouncing
 * listener. unbind reverses this by nulling those fields and the click listener. It works once per
 * binding, because a second call finds target already null and throws.
 */
package ru.ui.home.sign;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.R;

public class VerifyPinFragment_ViewBinding implements Unbinder {
  private VerifyPinFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view after the fragment's
   * btnPin field has been cleared.
   */
  private View btnPinView;

  public VerifyPinFragment_ViewBinding(final VerifyPinFragment target, View source) {
    this.target = target;

    target.tlPin = Utils.findRequiredViewAsType(source, R.id.pinTextInputLayout, "field 'tlPin'", TextInputLayout.class);
    target.etPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", TextInputEditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPin' and method 'onPostClick'");
    target.btnPin = Utils.castView(view, R.id.btn_post, "field 'btnPin'", Button.class);
    btnPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlPin = null;
    target.etPin = null;
    target.btnPin = null;

    btnPinView.setOnClickListener(null);
    btnPinView = null;
  }
}
