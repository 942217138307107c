/*
 * Adds fixed spacing around each RecyclerView item: the same pixel offset on all four sides in
 * grid mode, or only above and below in list mode.
 */
package ru.ui.adapter.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;
    private boolean isGrid;


    public ItemOffsetDecoration(int itemOffset, boolean isGrid) {
        mItemOffset = itemOffset;
        this.isGrid = isGrid;

    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId, boolean isGrid) {
        // Converts the dimension resource to whole pixels before delegating.
        this(context.getResources().getDimensionPixelSize(itemOffsetId), isGrid);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (isGrid) {
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        } else {
            // Neighbouring offsets add up: with 8 px, two list rows end up 16 px apart.
            outRect.set(0, mItemOffset, 0, mItemOffset);
        }
    }
}
