// A small stand-in for the DiscreteScrollView (com.yarolegovich) library, written from the app's calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * A small stand-in for the discrete-scrollview library's ScaleTransformer: the centred item keeps
 * full size and items scale down to the minimum scale one item away from the centre.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    /** Builds a ScaleTransformer. */
    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
