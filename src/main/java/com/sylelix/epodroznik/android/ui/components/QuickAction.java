/*
 * Wraps a PopupWindow around a frame inflated from a layout resource; content views are swapped
 * into that frame, and every other call acts on that frame or window.
 */
package com.sylelix.epodroznik.android.ui.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup made of a frame layout with a content view put into it.
 */
public class QuickAction {

	private final ViewGroup frame;
	private final PopupWindow window;
	private View content;

	public QuickAction(Context context, int frameLayoutRes) {
		frame = (ViewGroup) LayoutInflater.from(context).inflate(frameLayoutRes, null);
		window = new PopupWindow(frame, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setContentView(int layoutRes) {
		// Inflated with the frame as parent so it gets matching layout params, but not attached;
		// the overload below adds it.
		setContentView(LayoutInflater.from(frame.getContext()).inflate(layoutRes, frame, false));
	}

	public void setContentView(View view) {
		// The old content view is removed first, so repeated calls replace it instead of stacking
		// views in the frame.
		if (content != null) {
			frame.removeView(content);
		}
		content = view;
		frame.addView(view);
	}

	public void showAtLocation(int gravity, int x, int y, View parent) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void hide() {
		window.dismiss();
	}

	public boolean isShowing() {
		return window.isShowing();
	}

	/** Searches the frame and its content. */
	public View findViewById(int id) {
		return frame.findViewById(id);
	}
}
