// A small stand-in for the DiscreteScrollView (com.yarolegovich) library, written from the app's calls.
package com.yarolegovich.discretescrollview;

/**
 * A small stand-in for the discrete-scrollview library's DSVOrientation: the scroll direction of a
 * {@link DiscreteScrollView}.
 */
public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
