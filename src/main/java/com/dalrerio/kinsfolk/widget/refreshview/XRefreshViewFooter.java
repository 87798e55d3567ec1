/*
 * Renders a list footer that shows an arrow and hint text while idle or ready, and a progress bar
 * while loading. initView inflates the layout, caches its child views and builds two 180 ms arrow
 * rotations. setState then chooses visibility, animation and hint from both the new state and the
 * previous one kept in mState. show and hide only change the content block's height.
 */
package com.dalrerio.kinsfolk.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;

/**
 * Footer View
 *
 */
public class XRefreshViewFooter extends LinearLayout {

    private RelativeLayout mContainer;
    private RelativeLayout mFooterViewContent;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    /**
     * Starts at STATE_NORMAL, so a first call with STATE_NORMAL is ignored and the hint keeps
     * whatever the layout sets.
     */
    private XRefreshViewState mState = XRefreshViewState.STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private final int ROTATE_ANIM_DURATION = 180;

    public XRefreshViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent and then added, so the layout root's own layout parameters are
        // not applied.
        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.xrefreshview_footer, null);
        addView(mContainer);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mFooterViewContent = (RelativeLayout) findViewById(R.id.xrefreshview_footer_content);
        mArrowImageView = (ImageView) findViewById(R.id.xrefreshview_footer_arrow);
        mHintTextView = (TextView) findViewById(R.id.xrefreshview_footer_hint_textview);
        mProgressBar = (ProgressBar) findViewById(R.id.xrefreshview_footer_progressbar);
        mArrowImageView = (ImageView) findViewById(R.id.xrefreshview_footer_arrow);

        // Both rotations pivot on the arrow's center, and fill-after holds the end angle, so after
        // rotating up the arrow stays turned 180 degrees until the down rotation or clearAnimation
        // resets it.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);

    }

    public void setState(XRefreshViewState state) {
        // Repeating the current state returns early, so a running arrow animation is not
        // restarted.
        if (state == mState) {
            return;
        }
        // While loading, the arrow's animation is cleared and the progress bar takes its place;
        // every other state shows the arrow and hides the bar.
        if (state == XRefreshViewState.STATE_LOADING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mArrowImageView.setVisibility(View.VISIBLE);
        }
        switch (state) {
            case STATE_NORMAL:
                // Only a READY to NORMAL change rotates the arrow back down; leaving LOADING just
                // clears any leftover rotation.
                if (mState == XRefreshViewState.STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == XRefreshViewState.STATE_LOADING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.xrefreshview_footer_hint_normal);
                break;
            case STATE_READY:
                if (mState != XRefreshViewState.STATE_READY) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText(R.string.xrefreshview_footer_hint_ready);
                }
                break;
            case STATE_LOADING:
                mHintTextView.setText(R.string.xrefreshview_footer_hint_loading);
                break;
            // STATE_REFRESHING lands here and changes only the visibility set above.
            default:
                break;
        }
        // Recorded last because the cases above compare against the previous state.
        mState = state;
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mFooterViewContent.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mFooterViewContent.setLayoutParams(lp);
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mFooterViewContent.getLayoutParams();
        // A height of zero collapses the content while the footer view itself stays in the layout.
        lp.height = 0;
        mFooterViewContent.setLayoutParams(lp);
    }
}
