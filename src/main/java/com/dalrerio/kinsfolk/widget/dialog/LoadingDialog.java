/*
 * Shows a modal loading dialog whose image spins with a loaded animation above a tip text, which
 * callers can replace through either setTips overload; touches outside the window do not dismiss
 * it.
 */
package com.dalrerio.kinsfolk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;

public class LoadingDialog extends Dialog {

    private TextView mTips;
    private ImageView mLoadingImage;
    private Activity mActivity;

    public LoadingDialog(Activity context) {
        super(context, R.style.loading_style);
        init(context);
    }

    private void init(Activity context) {
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading);

        mActivity = context;
        mTips = (TextView) findViewById(R.id.text_tipStr);
        mLoadingImage = (ImageView) findViewById(R.id.img);
        mLoadingImage.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.loading_animation));

        setCanceledOnTouchOutside(false);
    }

    public void setTips(int resId) {
        mTips.setText(resId);
    }

    public void setTips(String str) {
        mTips.setText(str);
    }


}
