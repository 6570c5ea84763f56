/*
 * Caps the height of a ScrollView: the constructor loads a pixel limit from a dimension resource,
 * and onMeasure clamps the parent's height spec to that limit before the normal ScrollView
 * measurement runs.
 */
package com.garvavan.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import resources.Dimens;

public class ScrollViewMaxHeight extends ScrollView {
    /**
     * Sentinel meaning no cap; calling setMaxHeight(noMaxHeight) turns the clamping off.
     */
    public static int noMaxHeight = -1;
    private int maxHeight = noMaxHeight;

    private void loadMaxHeight(Context context) {
        maxHeight = context.getResources().getDimensionPixelSize(Dimens.max_widget_height);
    }

    public ScrollViewMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMaxHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int height = MeasureSpec.getSize(heightMeasureSpec);

            if (maxHeight != noMaxHeight) {
                // An unspecified spec sets no limit of its own, whatever its size: the cap applies.
                if (height > maxHeight || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    height = maxHeight;
                }
            }

            // The mode is always AT_MOST, so even an EXACTLY spec becomes an upper bound; for
            // example an exact 900 with a 600 cap measures at most 600.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
        } catch (Exception e) {
        } finally {
            // Runs even when a step above throws, measuring with whatever spec had been built by
            // then.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
