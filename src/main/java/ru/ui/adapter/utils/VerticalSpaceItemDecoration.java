package ru.ui.adapter.utils;

/**
 * Vertical list spacing: the given pixels above and below each item (an ItemOffsetDecoration for a
 * list).
 */
public class VerticalSpaceItemDecoration extends ItemOffsetDecoration {

    public VerticalSpaceItemDecoration(int space) {
        super(space, false);
    }
}
