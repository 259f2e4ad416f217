/*
 * Draws a plain backdrop with a grid of lines every 40 dp and an orange dot at the view's centre,
 * and stores a centre coordinate that callers read and replace. The coordinate starts at the app's
 * last known position, or at the coordinates from AMapLocation.configured() when none is
 * available. The drawing depends only on the view's size, so setCenterLatLng changes the stored
 * value and redraws the same picture.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lanvovia.appdlg.app.MApp;

/**
 * Stand-in for the map view (a map is a renderer): a light grid with a marker in the middle that
 * keeps the centre coordinate.
 */
public class DlgMapView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng centerLatLng;

    public DlgMapView(Context context) {
        this(context, null);
    }

    public DlgMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the grid and dot would never be
        // drawn.
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        // Checks for a null application instance before asking it for a position.
        LatLng my = MApp.getInstance() == null ? null : MApp.getInstance().getMyLatLng();
        if (my == null) {
            AMapLocation configured = AMapLocation.configured();
            my = new LatLng(configured.getLatitude(), configured.getLongitude());
        }
        centerLatLng = my;
    }

    public LatLng getCenterLatLng() {
        return centerLatLng;
    }

    public void setCenterLatLng(LatLng latLng) {
        centerLatLng = latLng;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At density 3 the step is 120 px, and the dot radius, step / 4, is 30 px.
        float step = 40 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setColor(Color.rgb(0xFF, 0x9A, 0x00));
        // The dot marks the geometric centre of the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, step / 4, paint);
    }
}
