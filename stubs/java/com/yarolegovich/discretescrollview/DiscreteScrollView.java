// A small stand-in for the DiscreteScrollView (com.yarolegovich) library, written from the app's calls.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A small stand-in for the discrete-scrollview library's DiscreteScrollView: a list that snaps
 * one item to its centre, transforms the items by their distance from the centre and reports the
 * centred item to its {@link OnItemChangedListener}s (after a scroll settles and whenever the
 * adapter's data changes).
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * The library's DiscreteScrollView uses its own layout manager and throws if setLayoutManager
     * is called; this stub sets a plain LinearLayoutManager and does not guard setLayoutManager.
     */
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new Snap();
    private final List<OnItemChangedListener<?>> listeners = new ArrayList<>();
    private DiscreteScrollItemTransformer transformer;
    private int transitionTime = 150;
    private int current = NO_POSITION;
    private boolean dataChanged;
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addItemDecoration(new CentreFirstAndLast());
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation == DSVOrientation.HORIZONTAL
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        applyTransform();
    }

    /** How long the snap to the next item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTime = millis;
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(dataObserver);
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            dataObserver.onChanged();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransform();
        if (dataChanged) {
            dataChanged = false;
            // Reported after the layout pass, as the listeners change other views.
            post(() -> reportCentred(true));
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransform();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) reportCentred(false);
    }

    @SuppressWarnings("unchecked")
    private void reportCentred(boolean always) {
        View centred = snapHelper.findSnapView(layoutManager);
        // Items not laid out yet (data arrived after the layout that posted this): the next layout reports.
        if (centred == null && getAdapter() != null && getAdapter().getItemCount() > 0) return;
        int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
        if (centred != null && getScrollState() == SCROLL_STATE_IDLE) {
            int[] d = snapHelper.calculateDistanceToFinalSnap(layoutManager, centred);
            if (d[0] != 0 || d[1] != 0) scrollBy(d[0], d[1]);
        }
        if (!always && position == current) return;
        current = position;
        ViewHolder holder = centred == null ? null : getChildViewHolder(centred);
        for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyTransform() {
        if (transformer == null) return;
        boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        float centre = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            float position = size == 0 ? 0 : (childCentre - centre) / size;
            transformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    /** Reports the item that has become the centred one. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    /** Lets the first and the last items scroll to the centre. */
    private class CentreFirstAndLast extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            if (position != 0 && position != count - 1) return;
            boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            view.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parent.getWidth(),
                    MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parent.getHeight(),
                            MeasureSpec.EXACTLY), 0, lp.height));
            int gap = horizontal ? (parent.getWidth() - view.getMeasuredWidth()) / 2
                    : (parent.getHeight() - view.getMeasuredHeight()) / 2;
            gap = Math.max(gap, 0);
            if (position == 0) {
                if (horizontal) outRect.left = gap; else outRect.top = gap;
            }
            if (position == count - 1) {
                if (horizontal) outRect.right = gap; else outRect.bottom = gap;
            }
        }
    }

    /** Snaps like a pager, taking the set transition time. */
    private class Snap extends PagerSnapHelper {
        @Override
        protected SmoothScroller createScroller(LayoutManager lm) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View targetView, State state, Action action) {
                    int[] d = calculateDistanceToFinalSnap(layoutManager, targetView);
                    action.update(d[0], d[1], Math.max(1, transitionTime), new DecelerateInterpolator());
                }
            };
        }
    }
}
