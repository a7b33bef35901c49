// Stand-in for the VU meter library's view (not served by a registry): bars that move while it runs.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class VuMeterView extends View {
    /** 0 while paused; running otherwise. */
    public int state;
    private final Paint paint = new Paint();
    private final Random random = new Random();

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x66, 0xBB, 0x6A));
    }

    /** Sets the meter going; its bars move until pause(). */
    public void resume(boolean animate) {
        state = 1;
        invalidate();
    }

    /** Stops the meter; its bars drop to rest. */
    public void pause() {
        state = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bars = 3;
        float barWidth = getWidth() / (bars * 2f - 1);
        for (int i = 0; i < bars; i++) {
            float level = state == 0 ? 0.1f : 0.2f + 0.8f * random.nextFloat();
            canvas.drawRect(i * 2 * barWidth, getHeight() * (1 - level), i * 2 * barWidth + barWidth, getHeight(), paint);
        }
        if (state != 0) postInvalidateDelayed(100);
    }
}
