/*
 * Collects item titles, a cancel title and a listener, and builds the view only when showMenu
 * runs: a vertical layout of buttons in a transparent, full-width window anchored at the bottom.
 * Item buttons dismiss the menu before calling the listener with their index; the cancel button
 * only dismisses it.
 */
package com.dalrerio.kinsfolk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that rises from the bottom of the screen: one button an item, then a cancel button.
 * Picking an item closes the menu and tells the listener the item's position.
 */
public class ActionSheet extends Dialog {
	private final List<String> items = new ArrayList<String>();
	private CharSequence cancelTitle;
	private MenuItemClickListener itemClickListener;

	public interface MenuItemClickListener {
		void onItemClick(int itemPosition);
	}

	public ActionSheet(Context context) {
		super(context);
		// The title is turned off in the constructor, because window features must be requested
		// before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setCancelButtonTitle(int resId) {
		cancelTitle = getContext().getString(resId);
	}

	public void addItems(String... titles) {
		for (String title : titles) {
			// Items keep the order of the calls and may repeat; a position is the item's index in
			// this list.
			items.add(title);
		}
	}

	public void setItemClickListener(MenuItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setCancelableOnTouchMenuOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
	}

	public void showMenu() {
		LinearLayout menu = new LinearLayout(getContext());
		menu.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.size(); i++) {
			// Copied into a final local so that each click listener keeps its own index.
			final int position = i;
			menu.addView(button(items.get(i), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (itemClickListener != null) {
						itemClickListener.onItemClick(position);
					}
				}
			}));
		}
		// The cancel button is always added last, below every item; its title stays null if
		// setCancelButtonTitle was never called.
		menu.addView(button(cancelTitle, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));
		// Each call builds a new layout and replaces the content, so items added since the last
		// call appear.
		setContentView(menu);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		show();
	}

	private Button button(CharSequence title, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(title);
		button.setOnClickListener(listener);
		return button;
	}
}
