// Stand-in for the RollingTextView library (not served): a TextView that shows the text it is given
// at once and keeps the animation settings it is handed. Only the members ZikrActivity calls.
package com.yy.mobile.rollingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.yy.mobile.rollingtextview.strategy.Strategy;

public class RollingTextView extends AppCompatTextView {
    private long animationDuration;
    private Strategy charStrategy;
    private final StringBuilder charOrder = new StringBuilder();
    private Interpolator animationInterpolator;

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setCharStrategy(Strategy strategy) {
        charStrategy = strategy;
    }

    public void addCharOrder(CharSequence order) {
        charOrder.append(order);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animationInterpolator = interpolator;
    }
}
