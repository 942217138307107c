/*
 * Binds MastersFragment's carousel, text fields and Instagram button from its layout, and routes
 * clicks. Three Instagram views go to onInstagrammClick and btn_next goes to onNextClick. The four
 * click targets are kept in fields so unbind can detach their listeners after nulling the
 * fragment's fields. unbind throws if it is called a second time.
 */
package ru.ui.servicesign;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ru.R;

public class MastersFragment_ViewBinding implements Unbinder {
  private MastersFragment target;

  /**
   * Click targets, stored only so unbind can remove their listeners.
   */
  private View view7f09006b;

  private View view7f09010c;

  private View view7f09022a;

  private View view7f09006f;

  public MastersFragment_ViewBinding(final MastersFragment target, View source) {
    this.target = target;

    View view;
    target.masterView = Utils.findRequiredViewAsType(source, R.id.master_view, "field 'masterView'", DiscreteScrollView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvMasterType = Utils.findRequiredViewAsType(source, R.id.tv_master_type, "field 'tvMasterType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_master_desc, "field 'tvDescription'", TextView.class);
    // btn_instagram is both the btnInstagram field and a click target, so it is fetched once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_instagram, "field 'btnInstagram' and method 'onInstagrammClick'");
    target.btnInstagram = Utils.castView(view, R.id.btn_instagram, "field 'btnInstagram'", ConstraintLayout.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_instagram, "method 'onInstagrammClick'");
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram, "method 'onInstagrammClick'");
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onInstagrammClick();
      }
    });
    // btn_next has no field on the fragment; it is looked up only to attach the onNextClick
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    MastersFragment target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterView = null;
    target.tvMasterName = null;
    target.tvMasterType = null;
    target.tvDescription = null;
    target.btnInstagram = null;

    // The listeners capture target, so detaching them drops the views' references to the fragment.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
  }
}
