/*
 * Draws a picker of strings with the selected entry centred between two lines and its neighbours
 * in grey. Dragging shifts a pixel offset that onTouchEvent turns into index steps. On release the
 * fling speed adds whole rows, and setCurrentItem clamps the index and tells the listener.
 */
package com.common.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A simple wheel: the selected item is drawn in the middle; dragging or flinging changes it. */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<String> items = new ArrayList<>();
    private int current;
    /**
     * Pixel shift of the drawn rows during a drag, kept near half a row or less by onTouchEvent;
     * zero when idle.
     */
    private float offset;
    private float lastY;
    private VelocityTracker tracker;
    private LoopListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Row height and text size scale with density: at density 3 a row is 108 px and the text
        // 48 px.
        itemHeight = 36 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
    }

    public void setList(List<String> list) {
        items = list;
        // Re-clamps the kept index to the new list; an empty list gives index 0.
        setCurrentItem(current);
    }

    /** The wheel never loops; kept for the callers. */
    public void setNotLoop() {
    }

    /** Selects index, clamped to the list; the listener hears a change. */
    public void setCurrentItem(int index) {
        // With 5 items, 9 becomes 4 and -2 becomes 0; the listener fires only when the clamped
        // index differs.
        index = Math.max(0, Math.min(index, items.size() - 1));
        if (index != current) {
            current = index;
            if (listener != null) {
                listener.onItemSelect(current);
            }
        }
        invalidate();
    }

    public int getSelectedItem() {
        return current;
    }

    /** The listener is told every later change of the selected index. */
    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Rows drawn on each side. A 756 px view with 108 px rows has cy 378, which holds 3 whole
        // rows, plus 1 so that a row can slide in during a drag.
        int half = (int) (cy / itemHeight) + 1;
        for (int i = -half; i <= half; i++) {
            int index = current + i;
            if (index >= 0 && index < items.size()) {
                paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
                // Subtracting half of ascent plus descent puts the text's vertical centre on the
                // row centre.
                float y = cy + i * itemHeight + offset - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(items.get(index), cx, y, paint);
            }
        }
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int old = current;
                // A drag past half a row steps the index: offset 60 with 108 px rows rounds -0.56
                // to -1, so current goes down by one.
                setCurrentItem(current + Math.round(-offset / itemHeight));
                // Rebases the offset by the rows actually stepped, so 60 - 108 = -48 and the text
                // does not jump.
                offset += (current - old) * itemHeight;
                // At the first or last item the wheel cannot be pulled further out.
                if ((current == 0 && offset > 0) || (current == items.size() - 1 && offset < 0)) {
                    offset = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                // Rows travelled in 0.2 s: an upward 2000 px/s with 108 px rows gives 3.7, which
                // rounds to 4 rows forward.
                int fling = Math.round(-tracker.getYVelocity() * 0.2f / itemHeight);
                tracker.recycle();
                tracker = null;
                offset = 0;
                setCurrentItem(current + fling);
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }
}
