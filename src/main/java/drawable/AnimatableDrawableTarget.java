/*
 * Routes the start, error and success drawables through replaceDrawable and keeps an animating
 * flag that the owner callbacks onStart and onStop set. Each replacement stops the outgoing
 * drawable if it is Animatable, stores the new one, and then starts or stops it to match the flag.
 * Subclasses supply the storage through getDrawable and setDrawable.
 */
package drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.f_2;
import androidx.lifecycle.x_2;

import app.transition.TransitionTarget;

public abstract class AnimatableDrawableTarget implements ViewTarget, TransitionTarget, f_2 {
    private boolean animating;

    @Override
    public void onSuccess(Drawable result) {
        this.replaceDrawable(result);
    }

    @Override
    public void onError(Drawable error) {
        this.replaceDrawable(error);
    }

    @Override
    public void onStart(Drawable placeholder) {
        this.replaceDrawable(placeholder);
    }

    @Override
    public void onStart(x_2 owner) {
        this.animating = true;
        this.updateAnimation();
    }

    @Override
    public void onStop(x_2 owner) {
        this.animating = false;
        this.updateAnimation();
    }

    @Override
    public abstract Drawable getDrawable();

    public abstract void setDrawable(Drawable value);

    /**
     * Non-Animatable drawables are left alone; otherwise the flag decides between start and stop.
     */
    protected final void updateAnimation() {
        Drawable drawable = this.getDrawable();
        Animatable animatable = drawable instanceof Animatable ? (Animatable) drawable : null;
        if (animatable != null) {
            if (this.animating) {
                animatable.start();
            } else {
                animatable.stop();
            }
        }

    }

    /**
     * Stopping the old drawable first keeps a replaced animation from running on after it leaves.
     */
    protected final void replaceDrawable(Drawable drawable) {
        Drawable current = this.getDrawable();
        Animatable animatable = current instanceof Animatable ? (Animatable) current : null;
        if (animatable != null) {
            animatable.stop();
        }

        this.setDrawable(drawable);
        this.updateAnimation();
    }
}
