/*
 * A WebView that paints its page into a Surface handed in through setSurf instead of its own view
 * canvas, and that can replay the latest touch at other coordinates. onScrollChanged stores the
 * scroll position, and onDraw reads it to offset drawing on the surface. setSurf must supply a
 * surface before the first draw.
 */
package com.pelreto.nextv.view.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CstWebView extends WebView {
    private final Activity activity;
    private Surface surface;
    private int scrollX;
    private int scrollY;
    /**
     * Only set by onTouchEvent(MotionEvent), so it is null until the view gets a real touch.
     */
    private MotionEvent lastEvent;

    public Surface getSurf() {
        return surface;
    }

    public void setSurf(Surface surface) {
        this.surface = surface;
    }

    public CstWebView(Activity activity) {
        super(activity);
        this.activity = activity;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Kept for onTouchEvent(int, int), which replays its times and action at another point.
        lastEvent = MotionEvent.obtain(event);
        return super.onTouchEvent(event);
    }

    /**
     * Needs at least one earlier real touch, because the new event copies that touch's down time,
     * event time, action and meta state.
     */
    public void onTouchEvent( int x, int y ){
        super.onTouchEvent(MotionEvent.obtain(lastEvent.getDownTime(), lastEvent.getEventTime(), lastEvent.getAction() , x, y, lastEvent.getMetaState()));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollX = l;
        scrollY = t;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            Point size = new Point();
            this.activity.getWindow().getWindowManager().getDefaultDisplay().getSize(size);

            // Locks an area the size of the whole display, taken from the activity's window, not
            // the size of this view.
            Canvas surfaceCanvas = surface.lockCanvas(new Rect(0, 0, size.x, size.y));

            surfaceCanvas.save();
            // Shifts drawing back by the stored scroll, so after scrolling to (0, 300) content
            // drawn at y=300 lands on surface row 0.
            surfaceCanvas.translate(-scrollX, -scrollY);

            super.onDraw(surfaceCanvas);
            surfaceCanvas.restore();

            // The save/restore pair must finish before the canvas is posted and handed back to the
            // surface.
            surface.unlockCanvasAndPost(surfaceCanvas);
        } catch (Surface.OutOfResourcesException exception) {
            throw new RuntimeException(exception);
        }
    }
}
