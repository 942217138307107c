/*
 * Binds the views of a ContactsFragment layout to the fragment's fields and routes three click
 * targets to its handlers, using ButterKnife helpers. The constructor does all lookups and
 * listener wiring against the given root view. unbind reverses that work by clearing every bound
 * field and removing the listeners. The held target doubles as the bound or unbound state, so
 * unbind works only once per binding.
 */
package ru.ui.servicesign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pinball83.maskededittext.MaskedEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ContactsFragment target;

  /**
   * These three views are kept only so that unbind can take their click listeners off again.
   */
  private View notifyClickView;

  private View etNotifyClickView;

  private View postClickView;

  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, so the layout must contain every id bound here; the quoted text names the field in
    // that error.
    target.tlName = Utils.findRequiredViewAsType(source, R.id.nameTextInputLayout, "field 'tlName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.namelTextInputEditText, "field 'etName'", TextInputEditText.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, R.id.emailTextInputLayout, "field 'tlEmail'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.emailTextInputEditText, "field 'etEmail'", TextInputEditText.class);
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'tlPhone'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etPhone'", MaskedEditText.class);
    // The view is looked up once and then cast, so one View serves as both the field and the click
    // target; the layout and its edit text both lead to onNotifyClick.
    view = Utils.findRequiredView(source, R.id.notifyTextInputLayout, "field 'notifyTextInputLayout' and method 'onNotifyClick'");
    target.notifyTextInputLayout = Utils.castView(view, R.id.notifyTextInputLayout, "field 'notifyTextInputLayout'", TextInputLayout.class);
    notifyClickView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap does not call
    // onNotifyClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etNotify, "field 'etNotify' and method 'onNotifyClick'");
    target.etNotify = Utils.castView(view, R.id.etNotify, "field 'etNotify'", TextInputEditText.class);
    etNotifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyClick();
      }
    });
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAdress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.commentTextInputLayout = Utils.findRequiredViewAsType(source, R.id.commentTextInputLayout, "field 'commentTextInputLayout'", TextInputLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.commentTextInputEditText, "field 'etComment'", TextInputEditText.class);
    // btn_post is only a click target and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onPostedClick'");
    postClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostedClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // A second call to unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlName = null;
    target.etName = null;
    target.tlEmail = null;
    target.etEmail = null;
    target.tlPhone = null;
    target.etPhone = null;
    target.notifyTextInputLayout = null;
    target.etNotify = null;
    target.tvAdress = null;
    target.tvDate = null;
    target.tvServices = null;
    target.tvMaster = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.commentTextInputLayout = null;
    target.etComment = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, so the
    // views no longer point back at it.
    notifyClickView.setOnClickListener(null);
    notifyClickView = null;
    etNotifyClickView.setOnClickListener(null);
    etNotifyClickView = null;
    postClickView.setOnClickListener(null);
    postClickView = null;
  }
}
