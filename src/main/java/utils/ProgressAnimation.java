/*
 * An Animation that applies no transform of its own; on each frame it writes an interpolated value
 * into a ProgressAnimText. The optional listener learns at the end whether cancel() was called
 * first.
 */
package utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jalviza.pro.components.ProgressAnimText;

/** Moves a progress text from one value to another; the listener hears when it ends. */
public class ProgressAnimation extends Animation {

    public interface OnAnimationFinishedListener {
        void onAnimationFinished(boolean wasCancelled);
    }

    private final ProgressAnimText view;
    private final float from;
    private final float to;
    /**
     * Set only by cancel(); the end listener reports this value.
     */
    private boolean cancelled;

    public ProgressAnimation(ProgressAnimText view, float from, float to, boolean notifyListener,
                             OnAnimationFinishedListener listener) {
        this.view = view;
        this.from = from;
        this.to = to;
        if (notifyListener) {
            setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.onAnimationFinished(cancelled);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    public void cancel() {
        // Set before super.cancel(), which ends a running animation and fires onAnimationEnd, so
        // the listener already sees true.
        cancelled = true;
        super.cancel();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolatedTime: going from 20 to 80, time 0.5 gives 50, which shows as 50%.
        view.setProgress(from + (to - from) * interpolatedTime);
    }
}
