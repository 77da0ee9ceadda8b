/*
 * Draws a fixed progress value as a circle filling the smaller side of the bounds, centred, with a
 * sweep over it starting at the top. Both Paints are the caller's own objects, so alpha and
 * colour-filter changes apply to them.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ring: the full circle in the background paint, and over it an arc from 12 o'clock, clockwise,
 * for the progress (0 to 100) in the progress paint. The stroke stays inside the bounds.
 */
public class ProgressDrawable extends Drawable {
    private final float progress;
    private final int strokeWidth;
    private final Paint progressPaint;
    private final Paint backgroundPaint;
    /**
     * Reused on every draw so no rectangle is allocated per frame.
     */
    private final RectF oval = new RectF();

    public ProgressDrawable(float progress, int strokeWidth, Paint progressPaint, Paint backgroundPaint) {
        // Clamps the value into 0..100, so 150 draws a full circle and -5 draws no arc.
        this.progress = Math.max(0, Math.min(100, progress));
        this.strokeWidth = strokeWidth;
        this.progressPaint = progressPaint;
        this.backgroundPaint = backgroundPaint;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        // Insetting by half the stroke keeps the stroke inside the square. With bounds 100x60 and
        // stroke 10, size is 60 and the oval spans 50, so the stroke reaches 60 in all.
        float half = strokeWidth / 2f;
        float left = bounds.centerX() - size / 2f + half;
        float top = bounds.centerY() - size / 2f + half;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        canvas.drawOval(oval, backgroundPaint);
        // -90 degrees starts the arc at 12 o'clock; 25 progress sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, progressPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        progressPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
