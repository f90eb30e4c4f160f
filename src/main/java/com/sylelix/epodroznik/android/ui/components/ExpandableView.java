package com.sylelix.epodroznik.android.ui.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Wrapper around a list item that can be opened and closed.
 */
public class ExpandableView extends RelativeLayout {

	public interface OnExpandListener {
		void onExpandChanged(ExpandableView view, boolean expanded);
	}

	private OnExpandListener expandListener;
	private boolean expanded;

	public ExpandableView(Context context) {
		super(context);
	}

	/** Puts the item into a new wrapper, keeping its size in RelativeLayout params. */
	public static ExpandableView wrap(Context context, View item, OnExpandListener expandListener) {
		ExpandableView view = new ExpandableView(context);
		view.expandListener = expandListener;
		ViewGroup.LayoutParams params = item.getLayoutParams();
		// Copies the item's params into RelativeLayout ones so its size carries over to the new
		// parent. An item without params fills the width and wraps its height.
		view.addView(item, params != null ? new RelativeLayout.LayoutParams(params)
				: new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return view;
	}

	public void setExpanded(boolean expanded) {
		// The listener hears only real changes; setting the same state again does nothing.
		if (this.expanded != expanded) {
			this.expanded = expanded;
			if (expandListener != null) {
				expandListener.onExpandChanged(this, expanded);
			}
		}
	}
}
