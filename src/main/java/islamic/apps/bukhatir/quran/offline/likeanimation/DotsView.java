/*
 * Draws DOTS_COUNT dots evenly spaced round the view's centre for the current progress, which
 * DOTS_PROGRESS lets a property animator drive; the setter invalidates so each new value is
 * repainted.
 */
package islamic.apps.bukhatir.quran.offline.likeanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The burst's dots: as the progress runs from 0 to 1 they fly out from the middle and shrink away.
 */
public class DotsView extends View {
    public static final Property<DotsView, Float> DOTS_PROGRESS =
            new Property<DotsView, Float>(Float.class, "dotsProgress") {
                @Override
                public Float get(DotsView view) {
                    return view.currentProgress;
                }

                @Override
                public void set(DotsView view, Float value) {
                    view.setCurrentProgress(value);
                }
            };

    private static final int DOTS_COUNT = 8;
    /**
     * The colours repeat around the ring, so with eight dots and four colours each colour appears
     * twice, on opposite sides.
     */
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF5722, 0xFFE91E63, 0xFF03A9F4};

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress;

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentProgress(float progress) {
        currentProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 0, at 1 and outside that range nothing is drawn, so the dots are hidden before and
        // after the burst.
        if (currentProgress <= 0 || currentProgress >= 1) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Dots start at a tenth of the largest radius and shrink to nothing, and the distance
        // keeps each dot's edge inside the view: with a largest radius of 50 and progress 0.5, a
        // dot has radius 2.5 and sits 23.75 from the centre.
        float dotRadius = maxRadius / 10 * (1 - currentProgress);
        float distance = (maxRadius - dotRadius) * currentProgress;
        for (int i = 0; i < DOTS_COUNT; i++) {
            // Eight dots sit 45 degrees apart, the first straight to the right of the centre.
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            dotPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawCircle(getWidth() / 2f + (float) (distance * Math.cos(angle)),
                    getHeight() / 2f + (float) (distance * Math.sin(angle)), dotRadius, dotPaint);
        }
    }
}
