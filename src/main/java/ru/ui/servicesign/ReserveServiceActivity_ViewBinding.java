/*
 * Binds ReserveServiceActivity's toolbar field from its layout and clears it on unbind, which
 * throws if it has already been called.
 */
package ru.ui.servicesign;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;

import ru.R;

public class ReserveServiceActivity_ViewBinding implements Unbinder {
  private ReserveServiceActivity target;

  public ReserveServiceActivity_ViewBinding(ReserveServiceActivity target) {
    // The one-argument form binds against the window's decor view, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public ReserveServiceActivity_ViewBinding(ReserveServiceActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", MaterialToolbar.class);
  }

  @Override
  public void unbind() {
    ReserveServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
