// A small stand-in for the DiscreteScrollView (com.yarolegovich) library, written from the app's calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * A small stand-in for the discrete-scrollview library's DiscreteScrollItemTransformer: changes an
 * item by its distance from the centre.
 */
public interface DiscreteScrollItemTransformer {

    /**
     * @param position the item's distance from the centre in item sizes, from -1 to 1 (0 is
     *                 centred)
     */
    void transformItem(View item, float position);
}
