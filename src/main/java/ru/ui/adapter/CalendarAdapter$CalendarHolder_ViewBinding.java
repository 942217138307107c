/*
 * Wires a CalendarAdapter.CalendarHolder to its item view: the constructor finds the root layout
 * and the date text by id and stores them in the holder, and unbind clears them again.
 */
package ru.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;
import ru.ui.view.CheckableRelativeLayout;

public class CalendarAdapter$CalendarHolder_ViewBinding implements Unbinder {
  private CalendarAdapter.CalendarHolder target;

  public CalendarAdapter$CalendarHolder_ViewBinding(CalendarAdapter.CalendarHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'root'", CheckableRelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    CalendarAdapter.CalendarHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.root = null;
    target.tvDate = null;
  }
}
