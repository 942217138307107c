/*
 * Binds UserInfoFragment's views from a source hierarchy and routes taps on the user photo and on
 * the edit icon to onEditClick. The two clickable views are kept in fields so that unbind can
 * remove their listeners after it clears the fragment's view fields. unbind throws if it is called
 * again.
 */
package ru.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;

import ru.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  private View view7f090117;

  private View view7f090109;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // iv_user_new serves both as the ivUser field and as a click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_user_new, "field 'ivUser' and method 'onEditClick'");
    target.ivUser = Utils.castView(view, R.id.iv_user_new, "field 'ivUser'", ImageView.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolbar'", MaterialToolbar.class);
    // iv_edit is bound only for clicks, and no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onEditClick'");
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.ivUser = null;
    target.tvUserName = null;
    target.tvBonus = null;
    target.toolbar = null;

    // Removing the listeners drops the references that the anonymous classes hold to the fragment.
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
  }
}
