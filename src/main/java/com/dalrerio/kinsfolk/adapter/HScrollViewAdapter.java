/*
 * Feeds a horizontal gallery of round portrait images from URL strings, sized so three slots fill
 * three fifths of the screen width. The constructor pads the list with a null at each end, so real
 * images sit at positions 1 to n and the first and last slots stay empty. getView sizes every slot
 * to a third of that width and draws the image at three quarters of a slot, except the slot at
 * currentPosition, which the caller moves with setCurrentPosition and which fills its whole slot.
 */
package com.dalrerio.kinsfolk.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HScrollViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mImgs;
    private int mScreenWitdh;
    /**
     * Starts at 1, the first real image, since position 0 is padding.
     */
    private int currentPosition = 1;//当前位置
    private int mScreenNum = 3;//当前屏幕显示的个数

    private class ViewHolder {
        RelativeLayout mLayout;
        RoundImageView mImg;
    }

    public HScrollViewAdapter(Context context, List<String> datas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImgs = new ArrayList<>();
        //将最前面和最后面add为空，
        mImgs.add(null);
        mImgs.addAll(datas);
        mImgs.add(null);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // For a 1080-pixel-wide screen this is 648, so each of the three slots is 216 pixels.
        mScreenWitdh = outMetrics.widthPixels * 3 / 5;
    }

    @Override
    public int getCount() {
        return mImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return mImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.home_gallery_item, parent,
                    false);
            viewHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.gallery_item_layout);
            viewHolder.mImg = (RoundImageView) convertView
                    .findViewById(R.id.gallery_item_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams mLayoutParams = viewHolder.mLayout.getLayoutParams();
        // The size is set on every bind, so reused views get it again.
        mLayoutParams.height = mScreenWitdh / getScreenNum();
        mLayoutParams.width = mScreenWitdh / getScreenNum();
        viewHolder.mLayout.setLayoutParams(mLayoutParams);
        // Pad slots hold null: the first and last show no image, even in a reused view.
        if (StringUtil.isNotNil(mImgs.get(position))) {
            Picasso.with(mContext).load(Uri.parse(mImgs.get(position))).placeholder(R.drawable.head_portrait_default)
                    .resize(100, 100)  // resizes the image to these dimensions (in pixel). does not respect aspect ratio
                    .centerCrop().into(viewHolder.mImg);
        } else if (position != 0 && position != getCount() - 1) {
            // A middle entry that fails the isNotNil check shows the default portrait instead of
            // loading a URL.
            viewHolder.mImg.setImageResource(R.drawable.head_portrait_default);
        } else {
            viewHolder.mImg.setImageDrawable(null);
        }


        ViewGroup.LayoutParams mImgParams = viewHolder.mImg.getLayoutParams();
        // Non-current slots get three quarters of the slot: 216 × 0.75 gives 162 pixels, with the
        // integer division done first.
        mImgParams.height = (int) (mScreenWitdh / getScreenNum() * 0.75);
        mImgParams.width = (int) (mScreenWitdh / getScreenNum() * 0.75);
        if (position == currentPosition) {
            // The current item is drawn at full slot size, so it looks larger than its neighbours.
            mImgParams.height = mScreenWitdh / getScreenNum();
            mImgParams.width = mScreenWitdh / getScreenNum();
        }
        viewHolder.mImg.setLayoutParams(mImgParams);
        ViewGroup.LayoutParams mParams = convertView.getLayoutParams();
        // Only the width of the row view is fixed here; its height comes from the layout.
        mParams.width = mScreenWitdh / getScreenNum();
        convertView.setLayoutParams(mParams);
        return convertView;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getScreenWitdh() {
        return mScreenWitdh;
    }

    public int getScreenNum() {
        return mScreenNum;
    }

}
