package ru.ui.servicesign;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.BaseListFragment_ViewBinding;
import ru.R;

/**
 * CategoryServicesFragment re-declares recyclerView (R.id.rv), hiding BaseListFragment's field.
 * The base binding fills the base field and the next button; this one also fills the subclass's
 * own field, which is the one the fragment's code reads.
 */
public class CategoryServicesFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private CategoryServicesFragment target;

  public CategoryServicesFragment_ViewBinding(CategoryServicesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryServicesFragment target = this.target;
    // A second unbind() throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
