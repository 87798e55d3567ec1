/*
 * Plays a looping frame animation on an ImageView background. It reposts one Runnable every
 * duration milliseconds, starting at construction, until stopFrame sets the stop flag.
 */
package com.zenrimex.jusrcs.callmodule.view;

import android.os.Handler;
import android.widget.ImageView;

public class SceneAnimation {

    private ImageView mImageView;
    private int[] mFrameResourceIds;
    private int mDuration;
    private int mFrameIndex = 0;
    private boolean mIsStop;
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsStop) {
                // Needs at least one frame id. With three frames the index runs 0, 1, 2, 0 and so
                // on. Once stopped, the runnable neither draws nor reposts, so the loop ends
                // within one duration.
                mImageView.setBackgroundResource(mFrameResourceIds[mFrameIndex]);
                playFrame(mFrameIndex);
                if (mFrameIndex == mFrameResourceIds.length - 1) {
                    mFrameIndex = 0;
                } else {
                    mFrameIndex++;
                }
            }
        }
    };

    public SceneAnimation(ImageView imageView, int[] frameResourceIds, int duration) {
        mImageView = imageView;
        mFrameResourceIds = frameResourceIds;
        mDuration = duration;
        playFrame(mFrameIndex);
    }

    private void playFrame(int index) {
        mHandler.postDelayed(mRunnable, mDuration);
    }

    public void stopFrame() {
        mIsStop = true;
    }
}
