/*
 * ButterKnife binding for BaseListFragment. The constructor looks up the required views and fails
 * with an IllegalStateException naming the field when one is missing; unbind releases them.
 */
package ru;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the list and the next button of BaseListFragment and wires the button's click to
 * onNextClick. A subclass's own binding extends this one and calls super first.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  private View btnNextView;

  public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it after
    // the previous one, so a quick double tap opens one next screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnNext = null;

    // With the listener removed, the view no longer holds the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
