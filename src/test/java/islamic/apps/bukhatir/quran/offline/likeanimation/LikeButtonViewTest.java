/*
 * Checks LikeButtonView's like animation by adding a fresh view to the launcher activity's content
 * before each test. Each test then taps or presses the view and advances Robolectric's main
 * looper, which drives the animators. After that it reads the star's scale and the progress values
 * of the circle and dots views.
 */
package islamic.apps.bukhatir.quran.offline.likeanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import islamic.apps.bukhatir.quran.offline.AppTest;

public class LikeButtonViewTest extends AppTest {
    private LikeButtonView like;

    @Before
    public void placeInScreen() {
        Activity screen = launcher().get();
        // Attributes are null, and the view is given 200x200 so that it has a size to animate in.
        like = new LikeButtonView(screen, null);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(like, 200, 200);
    }

    /** A tap right after liking cancels the burst: the cancel listener alone brings the star back. */
    private void assertRest() {
        assertEquals(1f, like.starImage.getScaleX(), 0.001f);
        // Progress is read through the same Property objects the animators target, so the test
        // sees exactly what they set.
        assertEquals(0f, CircleView.INNER_CIRCLE_RADIUS_PROGRESS.get(like.circleView), 0.001f);
        assertEquals(0f, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS.get(like.circleView), 0.001f);
        assertEquals(0f, DotsView.DOTS_PROGRESS.get(like.dotsView), 0.001f);
    }

    @Test
    public void likingPlaysTheBurstAndUnlikingPlaysNone() {
        like.performClick();
        // Straight after the click the star starts at scale 0, before any looper time has passed.
        assertEquals(0f, like.starImage.getScaleX(), 0.001f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, like.starImage.getScaleX(), 0.001f);
        assertEquals(1f, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS.get(like.circleView), 0.001f);
        assertEquals(1f, DotsView.DOTS_PROGRESS.get(like.dotsView), 0.001f);

        // The second click unlikes; dots progress staying at 1 shows that no new burst was
        // started.
        like.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, DotsView.DOTS_PROGRESS.get(like.dotsView), 0.001f);
    }

    /** The ring first grows outward, and only then empties from the middle. */
    @Test
    public void outerCircleGrowsBeforeTheInnerHole() {
        like.performClick();
        // Eight single looper tasks stop partway through, while both circle progresses are still
        // mid-animation.
        for (int frame = 0; frame < 8; frame++) {
            ShadowLooper.runMainLooperOneTask();
        }
        assertTrue(CircleView.OUTER_CIRCLE_RADIUS_PROGRESS.get(like.circleView)
                > CircleView.INNER_CIRCLE_RADIUS_PROGRESS.get(like.circleView));
    }

    @Test
    public void tapDuringTheBurstCancelsItToRest() {
        like.performClick();
        assertEquals(0f, like.starImage.getScaleX(), 0.001f);
        // The second tap lands before the looper has run any frame of the burst.
        like.performClick();
        assertRest();
    }

    @Test
    public void starShrinksWhilePressed() {
        long now = SystemClock.uptimeMillis();
        // A down event at (1,1) falls inside the view; after 200 ms the pressed star has reached
        // scale 0.7.
        like.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0.7f, like.starImage.getScaleX(), 0.001f);
    }
}
