/*
 * Robolectric tests for the zoomable cover image. openCover taps tasvir on the first activity and
 * takes the TouchImageView out of the cover's content. zoom turns the image matrix back into a
 * multiple of the fitted scale. pinch and event build synthetic two-finger gestures about the
 * view's centre. The tests check that the view fills the window, starts fitted, grows on a pinch
 * out, stays between fitted and six times, and returns to the first activity on back.
 */
package com.ixnotro.txtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverTest {

    private static TouchImageView openCover() {
        firstActivity first = Taps.open(firstActivity.class, null);
        TasvirCover cover = Taps.tap(first, R.id.tasvir, TasvirCover.class);
        View content = cover.findViewById(android.R.id.content);
        // The cast only works if the cover puts the TouchImageView as the first child of its
        // content.
        return (TouchImageView) ((android.view.ViewGroup) content).getChildAt(0);
    }

    /**
     * The image's scale over the scale that fits it in the view.
     */
    private static float zoom(TouchImageView view) {
        float[] values = new float[9];
        // The view scales both axes equally, so MSCALE_X alone gives the scale. For example, a
        // 1080x1920 view with a 540x1200 image gives fit = min(2, 1.6) = 1.6, and a matrix scale
        // of 3.2 reads as zoom 2.
        view.getImageMatrix().getValues(values);
        Drawable d = view.getDrawable();
        float fit = Math.min((float) view.getWidth() / d.getIntrinsicWidth(), (float) view.getHeight() / d.getIntrinsicHeight());
        return values[Matrix.MSCALE_X] / fit;
    }

    /**
     * Two fingers about the view's centre move from one distance apart to another.
     */
    private static void pinch(View view, float fromSpan, float toSpan) {
        // Both fingers sit on the centre line, so the gesture's focus stays at the view's centre
        // and only the span changes.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 1, cx, cy, fromSpan));
        // The pointer index goes into the action's high bits, which marks this as the second
        // finger going down.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, fromSpan));
        for (int step = 1; step <= 10; step++) {
            // Ten moves spread the span change evenly. For 200 to 300 the spans are 210, 220, up
            // to 300.
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 2, cx, cy, fromSpan + (toSpan - fromSpan) * step / 10));
        }
        // The second finger lifts first, then the last one, which ends the gesture.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, toSpan));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 1, cx, cy, toSpan));
    }

    private static MotionEvent event(long down, int action, int fingers, float cx, float cy, float span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits at cx - span/2 and finger 1 at cx + span/2, so they are exactly span
            // apart. With cx 540 and span 200 they are at 440 and 640.
            coords[i].x = cx + (i == 0 ? -span : span) / 2;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // After the pointer arrays come metaState, buttonState, x and y precision, deviceId,
        // edgeFlags, source and flags.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tasvirOpensZoomableCoverAndBackReturns() {
        TouchImageView view = openCover();
        TasvirCover cover = (TasvirCover) view.getContext();
        View root = cover.getWindow().getDecorView();
        assertEquals(root.getWidth(), view.getWidth());
        assertEquals(root.getHeight(), view.getHeight());
        // Before any gesture the image sits at exactly its fitted scale.
        assertEquals(1f, zoom(view), 0.001f);

        pinch(view, 200, 300);
        // The assertion uses a margin below the 1.5 span ratio rather than an exact value.
        assertTrue(zoom(view) > 1.2f);

        firstActivity first = Taps.back(cover, firstActivity.class);
        // Back must return to the first activity with a "resume" extra of 1.
        assertEquals(1, first.getIntent().getIntExtra("resume", 0));
        assertFalse(Taps.listening(TasvirCover.class));
    }

    @Test
    public void zoomStaysBetweenFittedAndSixTimes() {
        TouchImageView view = openCover();
        // A pinch in from the fitted size is clamped back to 1. A 20-fold pinch out stops at 6,
        // which the test expects as the cover's maximum zoom.
        pinch(view, 300, 200);
        assertEquals(1f, zoom(view), 0.001f);
        pinch(view, 200, 4000);
        assertEquals(6f, zoom(view), 0.001f);
        pinch(view, 4000, 200);
        assertEquals(1f, zoom(view), 0.001f);
    }
}
