/*
 * Connects EditUserFragment's annotated fields to views in its inflated layout and sends clicks on
 * the photo, save and sign-out views to the fragment's handler methods. The constructor does all
 * lookups at once and keeps the three clickable views so that unbind can detach their listeners.
 * unbind then clears every field it set and may run only once.
 */
package ru.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pinball83.maskededittext.MaskedEditText;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.R;

public class EditUserFragment_ViewBinding implements Unbinder {
  private EditUserFragment target;

  private View ivUserView;
  private View btnSaveView;
  private View btnOutView;

  public EditUserFragment_ViewBinding(final EditUserFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout or the view has
    // another type; the quoted text names the field in that error.
    target.tlName = Utils.findRequiredViewAsType(source, R.id.nameTextInputLayout, "field 'tlName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.namelTextInputEditText, "field 'etName'", TextInputEditText.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, R.id.emailTextInputLayout, "field 'tlEmail'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.emailTextInputEditText, "field 'etEmail'", TextInputEditText.class);
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'tlPhone'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etPhone'", MaskedEditText.class);
    // The photo view is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onUserIconClick'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    ivUserView = view;
    // The debouncing listener drops a click that follows the previous one too closely, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserIconClick();
      }
    });
    target.tvUserIcon = Utils.findRequiredViewAsType(source, R.id.tv_user_icon, "field 'tvUserIcon'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", MaterialToolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "method 'onOutClick'");
    btnOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserFragment target = this.target;
    // A second call throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlName = null;
    target.etName = null;
    target.tlEmail = null;
    target.etEmail = null;
    target.tlPhone = null;
    target.etPhone = null;
    target.ivUser = null;
    target.tvUserIcon = null;
    target.toolBar = null;

    // Listeners are removed so the detached views no longer call into the fragment.
    ivUserView.setOnClickListener(null);
    ivUserView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnOutView.setOnClickListener(null);
    btnOutView = null;
  }
}
