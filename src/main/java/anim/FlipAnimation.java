package anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Affects a 3D rotation on View
 */
public class FlipAnimation extends Animation {
    private Camera camera;

    private View fromView;
    private View toView;

    private float centerX;
    private float centerY;

    private boolean reverse = false;

    private boolean mirror = true;

    public FlipAnimation(View fromView, View toView, boolean reverse, long duration) {
        this.fromView = fromView;
        this.toView = toView;
        this.reverse = reverse;
        setDuration(duration);
        setFillAfter(false);
        setInterpolator(new LinearInterpolator());
    }

    /*
     * (non-Javadoc)
     * @see android.view.animation.Animation#applyTransformation(float, android.view.animation.Transformation)
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle runs from 0 to PI, so rotation is 180 * interpolatedTime degrees, e.g. 45 at
        // 0.25.
        final double angle = Math.PI * interpolatedTime;
        float rotation = (float) (180 * angle / Math.PI);
        if (reverse) {
            rotation = -rotation;
        }
        // Past halfway the view is edge-on, so the views swap and 180 is taken off: 0.75 gives 135
        // - 180 = -45, ending flat at 0.
        if (interpolatedTime >= 0.5f) {
            rotation -= 180f;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        if (mirror) {
            rotation = -rotation;
        }

        final Matrix matrix = t.getMatrix();
        camera.save();
        // Pushes the view back by up to 150 at the midpoint, since sin is 0 at both ends.
        camera.translate(0.0f, 0.0f, (float) (150.0f * Math.sin(angle)));
        camera.rotateY(rotation);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to the view centre so it turns about its middle, not its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    /*
     * (non-Javadoc)
     * @see android.view.animation.Animation#initialize(int, int, int, int)
     */
    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        // applyTransformation relies on initialize having run first to create the camera.
        camera = new Camera();
    }
}
