/*
 * Tracks one touch gesture at a time in mode. matrix is what the view shows, and savedMatrix is
 * the snapshot taken when a finger comes down. DRAG moves rebuild matrix from the snapshot plus
 * the finger's travel. ZOOM moves rebuild it with a scale about the fixed midpoint mid, and add a
 * turn of the current finger angle minus startRotation. After every event, whatever its kind,
 * matrix is written back to the view.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the touched ImageView's image through its image matrix: one finger drags it, two fingers
 * pinch-zoom and rotate it about their midpoint. Each view needs its own listener.
 */
public class ImageTouchListener implements View.OnTouchListener
{
    // We can be in one of these 3 states
    private static final int NONE = 0;
    /**
     * ZOOM covers both the pinch scale and the rotation.
     */
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    /**
     * matrix persists between gestures, so each new gesture continues from the last result.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    /**
     * start is the first finger's down point; mid is the pinch centre, fixed when the second
     * finger lands.
     */
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger spacing when the second finger landed; a move scales by newDist / oldDist.
     */
    private float oldDist = 1f;
    private float startRotation = 0f;
    private float newRot = 0f;
    /**
     * Set only between a second finger landing and any finger lifting. The code here only tests it
     * for null, to decide whether to rotate.
     */
    private float[] lastEvent = null;

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        ImageView view = (ImageView) v;

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // The first touch takes over the image where its scale type drew it.
                if (view.getScaleType() != ImageView.ScaleType.MATRIX)
                {
                    // Copies the matrix the scale type produced before switching, so the first
                    // drag starts where the image already was, not from the identity matrix.
                    matrix.set(view.getImageMatrix());
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                }
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Below the 10 px limit, mode stays DRAG. The rotation baseline is still recorded,
                // but rotation is applied only in ZOOM.
                oldDist = spacing(event);
                // Fingers closer than 10 px are read as one.
                if (oldDist > 10f)
                {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                lastEvent = new float[]{event.getX(0), event.getX(1), event.getY(0), event.getY(1)};
                startRotation = rotation(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. Moves of a remaining finger are ignored
                // until a new ACTION_DOWN.
                mode = NONE;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG)
                {
                    matrix.set(savedMatrix);
                    // Travel is measured from the down point. A down at (10, 10) and a move to
                    // (30, 25) translate the snapshot by (20, 15).
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                }
                else if (mode == ZOOM && event.getPointerCount() > 1)
                {
                    float newDist = spacing(event);
                    if (newDist > 10f)
                    {
                        matrix.set(savedMatrix);
                        // Fingers 40 px apart at the start and 80 px apart now give a scale of 2.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    if (lastEvent != null)
                    {
                        newRot = rotation(event);
                        // The turn is the change of the finger-line angle. For fingers from
                        // (20,40) and (60,40) to (40,0) and (40,80), the angle goes from 180° to
                        // -90°, a delta of -270°. That is the same turn as 90°.
                        matrix.postRotate(newRot - startRotation, mid.x, mid.y);
                    }
                }
                break;
        }

        // Written even when nothing changed, such as on ACTION_UP.
        view.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event)
    {
        // Straight-line distance between pointers 0 and 1; callers use it only with two or more
        // pointers down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** The angle of the line through the first two fingers, in degrees. */
    private float rotation(MotionEvent event)
    {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }
}
