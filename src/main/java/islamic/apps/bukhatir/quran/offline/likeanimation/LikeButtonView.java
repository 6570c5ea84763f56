/*
 * Shows a tappable star that plays a burst animation each time it is toggled to liked. The view
 * inflates its layout into itself and listens to its own clicks. onTouchEvent shrinks the star
 * while pressed and turns a release inside the bounds into performClick, which reaches onClick.
 * onClick flips the liked flag and, on a like, drives the circle, dots and star scale together
 * through one AnimatorSet that is cancelled and rebuilt on every click.
 */
package islamic.apps.bukhatir.quran.offline.likeanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

public class LikeButtonView extends FrameLayout implements View.OnClickListener {
    private static final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator =
            new AccelerateDecelerateInterpolator();
    /**
     * A tension of 4 makes the star's scale swing past 1 before it settles, which gives the pop at
     * the end of the like animation.
     */
    private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    ImageView starImage;
    DotsView dotsView;
    CircleView circleView;
    private boolean liked;
    /**
     * Holds the set from the latest like so the next click can cancel it; its cancel listener
     * resets the circle, dots and star.
     */
    private AnimatorSet animatorSet;

    private void initView() {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // lookups below search this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_like_button, this, true);
        starImage = view.findViewById(R.id.ivStar);
        dotsView = view.findViewById(R.id.vDotsView);
        circleView = view.findViewById(R.id.vCircle);
        setOnClickListener(this);
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    @Override
    public void onClick(View v) {

        this.liked = !liked;
        // The image is set on every click, whether the new state is liked or not.
        starImage.setImageResource(R.drawable.default_album_art1);

        if (this.animatorSet != null) {
            // Cancelling fires onAnimationCancel, which zeroes the circle and dots and restores
            // the star to full scale; an unlike stops here and keeps that state.
            animatorSet.cancel();
        }

        if (liked) {
            starImage.animate().cancel();
            // Starting from scale 0 keeps the star hidden during its 250 ms start delay, after
            // which its animators jump it to 0.2 and grow it.
            starImage.setScaleX(0);
            starImage.setScaleY(0);

            circleView.setInnerCircleRadiusProgress(0);
            circleView.setOuterCircleRadiusProgress(0);
            dotsView.setCurrentProgress(0);

            animatorSet = new AnimatorSet();

            ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(circleView,
                    CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
            outerCircleAnimator.setDuration(250);
            outerCircleAnimator.setInterpolator(decelerateInterpolator);

            ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(circleView,
                    CircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
            innerCircleAnimator.setDuration(200);
            innerCircleAnimator.setStartDelay(200);
            innerCircleAnimator.setInterpolator(decelerateInterpolator);

            ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(starImage, ImageView.SCALE_Y, 0.2f, 1f);
            starScaleYAnimator.setDuration(350);
            starScaleYAnimator.setStartDelay(250);
            starScaleYAnimator.setInterpolator(overshootInterpolator);

            ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(starImage, ImageView.SCALE_X, 0.2f, 1f);
            starScaleXAnimator.setDuration(350);
            starScaleXAnimator.setStartDelay(250);
            starScaleXAnimator.setInterpolator(overshootInterpolator);

            ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(dotsView, DotsView.DOTS_PROGRESS, 0, 1f);
            dotsAnimator.setDuration(900);
            dotsAnimator.setStartDelay(50);
            dotsAnimator.setInterpolator(accelerateDecelerateInterpolator);

            // Timeline: outer circle 0 to 250 ms, inner circle 200 to 400 ms, star 250 to 600 ms,
            // dots 50 to 950 ms, so the whole set lasts 950 ms.
            animatorSet.playTogether(
                    outerCircleAnimator,
                    innerCircleAnimator,
                    starScaleYAnimator,
                    starScaleXAnimator,
                    dotsAnimator
            );

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // Runs only when the set is cut short by a later click, not when it ends
                    // normally, since no end callback is overridden.
                    circleView.setInnerCircleRadiusProgress(0);
                    circleView.setOuterCircleRadiusProgress(0);
                    dotsView.setCurrentProgress(0);
                    starImage.setScaleX(1);
                    starImage.setScaleY(1);
                }
            });

            animatorSet.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Press feedback shrinks the star to 70 percent over 150 ms; ACTION_UP and
                    // ACTION_CANCEL scale it back to 1.
                    starImage.animate()
                            .scaleX(0.7f)
                            .scaleY(0.7f)
                            .setDuration(150)
                            .setInterpolator(decelerateInterpolator);
                    setPressed(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    float y = event.getY();
                    // Bounds are exclusive, so on a 100 px wide view both x = 0 and x = 100 count
                    // as outside and clear the pressed state.
                    boolean isInside = (x > 0 && x < getWidth() && y > 0 && y < getHeight());

                    if (isPressed() != isInside) {
                        setPressed(isInside);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    starImage.animate().scaleX(1).scaleY(1).setInterpolator(decelerateInterpolator);
                    // A finger dragged out of bounds has already cleared the pressed state, so
                    // lifting it there does not click.
                    if (isPressed()) {
                        performClick();
                        setPressed(false);
                    }
                    break;
                // A parent that takes the gesture over leaves the star at full size and unpressed.
                case MotionEvent.ACTION_CANCEL:
                    starImage.animate().scaleX(1).scaleY(1).setInterpolator(decelerateInterpolator);
                    setPressed(false);
                    break;
            }
        } catch (Exception e) {
        }

        // Returning true for every action, including those not handled, claims the gesture at
        // ACTION_DOWN so this view keeps receiving its later events.
        return true;
    }
}
