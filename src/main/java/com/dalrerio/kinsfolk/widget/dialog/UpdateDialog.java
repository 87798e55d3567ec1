/*
 * Builds a non-cancelable update prompt from an OAppNewestConfig. init fills the message with the
 * dotted version name and the release detail, and shows an indicator image when the network type
 * is not Wi-Fi. Both buttons route to onClick, which hands the clicked view to whichever confirm
 * or cancel listener was set through the chaining setters.
 */
package com.dalrerio.kinsfolk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.update.OAppNewestConfig;
import com.dalrerio.kinsfolk.util.NetWorkUtil;
import com.dalrerio.kinsfolk.util.StringUtil;

import java.text.MessageFormat;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private OAppNewestConfig appNewestConfig;
    private OnCancelClickListener onCancelClickListener;
    private OnConfrimClickListener onConfrimClickListener;

    public UpdateDialog(Activity context, OAppNewestConfig newestConfig) {
        super(context);
        // The config is stored before init runs, because init reads its version number and detail.
        this.appNewestConfig = newestConfig;
        init(context);
    }

    private void init(Activity context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.umeng_update_dialog);

        mActivity = context;
        ImageView wifi_indicator = (ImageView) findViewById(R.id.umeng_update_wifi_indicator);
        TextView content = (TextView) findViewById(R.id.umeng_update_content);
        Button cancelButton = (Button) findViewById(R.id.umeng_update_id_cancel);
        Button okButton = (Button) findViewById(R.id.umeng_update_id_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Carriage returns in the detail become newlines so each line shows on its own; the format
        // string gets the version name as argument 0 and the detail as argument 1.
        content.setText(MessageFormat.format(mActivity.getString(R.string.UMUpdateContent), versionNumberToName(appNewestConfig.getVersionNumber()), appNewestConfig.getDetail().replaceAll("\r", "\n")));
        if (NetWorkUtil.getNetworkType(mActivity) != ConnectivityManager.TYPE_WIFI) {
            wifi_indicator.setVisibility(View.VISIBLE);
        } else {
            wifi_indicator.setVisibility(View.GONE);
        }

        // With cancelable off, the back key cannot close the dialog, so it stays open until code
        // dismisses it.
        setCancelable(false);
    }

    /**
     * Turns a five- or six-digit version code into dotted form by splitting it into three parts
     * and parsing each as an integer, which drops leading zeros: "010203" gives "1.2.3", "10203"
     * gives "1.2.3" and "102030" gives "10.20.30". Input that fails isNotNil or has another length
     * yields an empty string; non-digit characters make parseInt throw NumberFormatException.
     */
    private String versionNumberToName(String mainSubUpdate) {
        String name = "";
        if (StringUtil.isNotNil(mainSubUpdate)) {
            if (mainSubUpdate.length() == 6) {
                name = Integer.parseInt(mainSubUpdate.substring(0, 2)) + "." + Integer.parseInt(mainSubUpdate.substring(2, 4)) + "." + Integer.parseInt(mainSubUpdate.substring(4, 6));
            } else if (mainSubUpdate.length() == 5) {
                name = Integer.parseInt(mainSubUpdate.substring(0, 1)) + "." + Integer.parseInt(mainSubUpdate.substring(1, 3)) + "." + Integer.parseInt(mainSubUpdate.substring(3, 5));
            }
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.umeng_update_id_ok:
                if (onConfrimClickListener != null) {
                    onConfrimClickListener.onClick(v);
                }
                break;
            case R.id.umeng_update_id_cancel:
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Returns this so the setters can be chained; with a null listener the matching button click
     * does nothing.
     */
    public UpdateDialog setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    public UpdateDialog setOnConfrimClickListener(OnConfrimClickListener onConfrimClickListener) {
        this.onConfrimClickListener = onConfrimClickListener;
        return this;
    }

    public interface OnCancelClickListener {
        public void onClick(View view);
    }

    public interface OnConfrimClickListener {
        public void onClick(View view);
    }

}
