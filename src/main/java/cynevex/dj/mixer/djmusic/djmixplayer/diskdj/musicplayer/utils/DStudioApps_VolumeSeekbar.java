/*
 * Stands a horizontal SeekBar upright by swapping width and height when measuring and sizing, and
 * by rotating the canvas before drawing. Touch Y maps to progress, so the top of the bar is the
 * maximum. After each touch it calls onSizeChanged again so the thumb is placed for the new
 * progress.
 */
package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Vertical slider: a SeekBar drawn turned by -90 degrees, so the top end is its maximum.
 */
public class DStudioApps_VolumeSeekbar extends SeekBar {

    public DStudioApps_VolumeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the sizes swapped so the base bar lays itself out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measured with swapped specs, so its results are swapped back to the
        // view's real shape.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree turn the drawing lies above the view, and shifting by the height
        // brings it back inside.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top gives 1 and the bottom gives 0. With height 200 and max 100, a touch at
                // y=50 gives 0.75 and progress 75. Math.max(1, ...) avoids dividing by zero before
                // layout.
                float fraction = 1f - event.getY() / Math.max(1, getHeight());
                // The fraction is clamped, so drags past either end stop at 0 or at max.
                setProgress(Math.round(getMax() * Math.max(0f, Math.min(1f, fraction))));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        return true;
    }
}
