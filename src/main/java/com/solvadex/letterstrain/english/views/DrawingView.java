/*
 * Keeps the stroke in progress as a Path, which onDraw paints live over the kept bitmap. On lift,
 * the path is painted into the bitmap through drawCanvas and then reset. Paint changes apply to
 * the stroke in progress as well as to later ones, because the same Paint draws the live path and
 * commits it. The bitmap only exists after onSizeChanged, so touches and resetBackground need a
 * laid-out view.
 */
package com.solvadex.letterstrain.english.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvadex.letterstrain.english.R;

/**
 * Writing board: a finger's strokes are drawn in the brush colour and size onto a bitmap that the
 * view keeps and shows over its background.
 */
public class DrawingView extends View {

    private final Path drawPath = new Path();
    private final Paint drawPaint = new Paint();
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint.setColor(Color.BLACK);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(getResources().getDimension(R.dimen.writing_brush_size));
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each new size gives a new empty bitmap, so strokes drawn before a resize are dropped.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        canvas.drawPath(drawPath, drawPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts a new contour at the finger. The previous UP reset the path, so the path
                // holds only this stroke.
                drawPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                break;
            default:
                // Other actions, such as CANCEL, are not consumed and do not redraw.
                return false;
        }
        invalidate();
        return true;
    }

    /** Takes a colour string such as "#FF0000". */
    public void setColor(String newColor) {
        drawPaint.setColor(Color.parseColor(newColor));
    }

    public void setBrushSize(float newSize) {
        drawPaint.setStrokeWidth(newSize);
    }

    /** While erasing, strokes clear what is under them. */
    public void setErase(boolean isErase) {
        // With CLEAR, committed strokes set the bitmap's pixels to transparent, so the view's
        // background shows through. null restores normal painting.
        drawPaint.setXfermode(isErase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /** Clears the whole board. */
    public void resetBackground() {
        // Only the kept bitmap is cleared; a stroke in progress stays in drawPath.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }
}
