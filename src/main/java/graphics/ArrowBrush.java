package graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** The paint and the oval that the direction arrow is drawn with. */
public final class ArrowBrush {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float scale;
    public RectF bounds;

    public ArrowBrush(float scale) {
        this.scale = scale;
    }

    /** An arrow head at (x, y) pointing at the given angle in degrees. */
    public final void drawHead(Paint paint, Canvas canvas, float x, float y, int angle) {
        float length = 10f * scale;
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(angle);
        canvas.drawLine(0f, 0f, -length, -length, paint);
        canvas.drawLine(0f, 0f, -length, length, paint);
        canvas.restore();
    }
}
