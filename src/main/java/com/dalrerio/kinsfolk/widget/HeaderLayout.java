/*
 * Combines a shared header bar with a caller-supplied content layout into one RelativeLayout. The
 * constructor inflates the header at the top and the content below it, then looks up the header's
 * child views by id. The setters and getters give access to those views. Every view must already
 * have been found by the constructor, so a layout missing one of these ids leaves that field null.
 */
package com.dalrerio.kinsfolk.widget;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.util.DensityUtil;

public class HeaderLayout extends RelativeLayout {
	public ImageView mLeftImage;
	public TextView mLeftText;
	public TextView mCenterText;
	public TextView mSubCenterText;
	public ImageView mCenterImage;
	public ImageView mRightImage;
	public TextView mRightText;

	public HeaderLayout(Context context, int contentLayId) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 添加headLayout
		RelativeLayout.LayoutParams headParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View headView = mInflater.inflate(R.layout.header, null);
		// On KITKAT and later the header's top padding grows by 18 dp, converted to pixels by
		// DensityUtil.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			headView.setPadding(headView.getPaddingLeft(), headView.getPaddingTop()
					+ DensityUtil.dip2px(getContext(), 18), headView.getPaddingRight(),
					headView.getPaddingBottom());
		}
		addView(headView, headParams);

		// 添加显示内容
		LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Placement below the header depends on the header root's id in R.layout.header.
		mParams.addRule(RelativeLayout.BELOW, headView.getId());
		View mContentView = mInflater.inflate(contentLayId, null);
		addView(mContentView, mParams);

		// Runs after both layouts are added, because lookups search the whole tree, header and
		// content alike.
		findViews();
	}

	private void findViews() {
		mLeftImage = (ImageView) findViewById(R.id.leftImage);
		mLeftText = (TextView) findViewById(R.id.leftText);
		mCenterText = (TextView) findViewById(R.id.centerText);
		mRightImage = (ImageView) findViewById(R.id.rightImage);
		mRightText = (TextView) findViewById(R.id.rightText);
		mCenterImage = (ImageView) findViewById(R.id.centerImage);
		mSubCenterText = (TextView) findViewById(R.id.subCenterText);
	}

	public void setCenterTitle(String title) {
		// SPANNABLE lets callers cast getText() to Spannable and style parts of the title
		// afterwards.
		mCenterText.setText(title, TextView.BufferType.SPANNABLE);
	}

	public void setCenterTitle(int title) {
		// The int overloads take string resource ids, not numbers to display.
		mCenterText.setText(title, TextView.BufferType.SPANNABLE);
	}
	
	public void setSubCenterTitle(String title) {
		mSubCenterText.setText(title, TextView.BufferType.SPANNABLE);
	}

	public void setSubCenterTitle(int title) {
		mSubCenterText.setText(title, TextView.BufferType.SPANNABLE);
	}
	
	public void setLeftTitle(String title) {
		mLeftText.setText(title, TextView.BufferType.SPANNABLE);
	}

	public void setLeftTitle(int title) {
		mLeftText.setText(title, TextView.BufferType.SPANNABLE);
	}

	public void setRightTitle(String title) {
		mRightText.setText(title, TextView.BufferType.SPANNABLE);
	}

	public void setRightTitle(int title) {
		mRightText.setText(title, TextView.BufferType.SPANNABLE);
	}

	/**
	 * 获得标题栏中各个控件的实例
	 */
	public ImageView getLeftImage() {
		return mLeftImage;
	}

	public TextView getLeftText() {
		return mLeftText;
	}

	public ImageView getCenterImage() {
		return mCenterImage;
	}

	public TextView getCenterText() {
		return mCenterText;
	}

	public ImageView getRightImage() {
		return mRightImage;
	}

	public TextView getRightText() {
		return mRightText;
	}
	
	public TextView getSubCenterText() {
		return mSubCenterText;
	}

	public LinearLayout getLeftLayout() {
		// Expects the image to be wrapped directly in a LinearLayout in the header layout; any
		// other parent type fails the cast.
		return (LinearLayout) mLeftImage.getParent();
	}

	public LinearLayout getRightLayout() {
		return (LinearLayout) mRightImage.getParent();
	}
}
