/*
 * Draws one stroked ring centred in the view, whose two edges follow two progress fields. The two
 * Property constants expose those fields to property animators, and each setter stores its value
 * and invalidates so onDraw repaints with it.
 */
package islamic.apps.bukhatir.quran.offline.likeanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The burst's ring: it grows with the outer radius progress and empties from the middle with the
 * inner one. Both progresses run from 0 to 1, the share of half the view's smaller side.
 */
public class CircleView extends View {
    /**
     * get reads the field directly while set goes through the setter, so animated changes also
     * trigger a redraw.
     */
    public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.innerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setInnerCircleRadiusProgress(value);
                }
            };

    public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.outerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setOuterCircleRadiusProgress(value);
                }
            };

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float innerCircleRadiusProgress;
    private float outerCircleRadiusProgress;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFFF5722);
    }

    public void setInnerCircleRadiusProgress(float progress) {
        innerCircleRadiusProgress = progress;
        invalidate();
    }

    public void setOuterCircleRadiusProgress(float progress) {
        outerCircleRadiusProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a 200 by 100 view the largest radius is 50.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float outer = outerCircleRadiusProgress * maxRadius;
        float inner = innerCircleRadiusProgress * maxRadius;
        // Once the inner radius reaches the outer one the ring has no width and nothing is drawn.
        if (outer > inner) {
            // A stroke is centred on its path, so a stroke of outer minus inner at their average
            // radius covers exactly inner to outer: outer 0.8 and inner 0.2 give 40 and 10, a
            // 30-wide stroke at radius 25.
            ringPaint.setStrokeWidth(outer - inner);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (outer + inner) / 2, ringPaint);
        }
    }
}
