/*
 * Computes the preview's rectangle from the video and screen sizes, then applies it to a view as
 * its size and position. The touch listener then lets the user move the view by dragging. One
 * listener instance keeps the last finger position, so it should serve one view at a time.
 */
package com.zenrimex.rcs.sdk.call;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenrimex.cmcc.app.lemon.ST_MTC_RECT;

/**
 * Places the local video preview: a quarter of the screen's width with the video's proportions,
 * in the top right corner, and lets the user drag it.
 */
public class RcsVideoUtils {

    public static ST_MTC_RECT calcLocalRect(int videoWidth, int videoHeight, int screenWidth, int screenHeight) {
        ST_MTC_RECT rect = new ST_MTC_RECT();
        rect.iWidth = screenWidth / 4;
        // Multiplies before dividing to keep integer precision: a 1080-wide screen gives a width
        // of 270, and a 640×480 video gives 270*480/640 = 202. A video width of 0 gives a square
        // instead of dividing by zero.
        rect.iHeight = videoWidth > 0 ? rect.iWidth * videoHeight / videoWidth : rect.iWidth;
        rect.iX = screenWidth - rect.iWidth;
        rect.iY = 0;
        return rect;
    }

    public static void setViewRect(View view, ST_MTC_RECT rect) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = rect.iWidth;
        params.height = rect.iHeight;
        view.setLayoutParams(params);
        // setX and setY place the view in its parent through its translation, so the layout params
        // carry only the size.
        view.setX(rect.iX);
        view.setY(rect.iY);
    }

    /** Moves the view with the finger. */
    public static class OnTouchMoveListener implements View.OnTouchListener {
        private float lastX;
        private float lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, because coordinates relative to the view would shift
                    // as the view itself moves.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Adds the finger's movement since the last event, so the grab point stays
                    // under the finger.
                    view.setX(view.getX() + event.getRawX() - lastX);
                    view.setY(view.getY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    return true;
                default:
                    // Up and cancel aren't consumed.
                    return false;
            }
        }
    }
}
