/*
 * Binds HomeFragment's views from a source view hierarchy, wires three click handlers to fragment
 * methods, and undoes both in unbind. The constructor looks up each required view by id and stores
 * it in a fragment field, and it keeps the three clickable views in its own fields so that unbind
 * can detach their listeners.
 */
package ru.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f09008f;

  private View view7f090069;

  private View view7f090067;

  /**
   * Each required lookup fails when the id is missing from source, and the description string
   * names the field or method in that failure message.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // cl_social is both a field and a click target, so it is found once, then cast and stored, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.cl_social, "field 'clSocial' and method 'onSocialTap'");
    target.clSocial = Utils.castView(view, R.id.cl_social, "field 'clSocial'", ConstraintLayout.class);
    view7f09008f = view;
    // The debouncing listener ignores a click that arrives while a previous debounced click is
    // still pending, so rapid double taps reach onSocialTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialTap();
      }
    });
    target.ivSocial = Utils.findRequiredViewAsType(source, R.id.iv_social, "field 'ivSocial'", ImageView.class);
    target.tvSocial = Utils.findRequiredViewAsType(source, R.id.tv_social, "field 'tvSocial'", TextView.class);
    // btn_entry and btn_call are bound only for clicks, and the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.btn_entry, "method 'showDialogChoose'");
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClick'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared before anything else, so a second unbind call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBg = null;
    target.clSocial = null;
    target.ivSocial = null;
    target.tvSocial = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
  }
}
