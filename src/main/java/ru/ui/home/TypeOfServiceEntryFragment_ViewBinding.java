/*
 * Looks up the four ImageView buttons of TypeOfServiceEntryFragment by id and assigns them to its
 * fields, and unbind sets those fields back to null. No click listeners are attached here, because
 * the fragment's onCreateView sets them itself.
 */
package ru.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class TypeOfServiceEntryFragment_ViewBinding implements Unbinder {
  private TypeOfServiceEntryFragment target;

  public TypeOfServiceEntryFragment_ViewBinding(TypeOfServiceEntryFragment target, View source) {
    this.target = target;

    target.btnService = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'btnService'", ImageView.class);
    target.btnMaster = Utils.findRequiredViewAsType(source, R.id.btn_master, "field 'btnMaster'", ImageView.class);
    target.btnRepeat = Utils.findRequiredViewAsType(source, R.id.btn_repeat, "field 'btnRepeat'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    TypeOfServiceEntryFragment target = this.target;
    // target is cleared first, so calling unbind twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnService = null;
    target.btnMaster = null;
    target.btnRepeat = null;
    target.btnClose = null;
  }
}
