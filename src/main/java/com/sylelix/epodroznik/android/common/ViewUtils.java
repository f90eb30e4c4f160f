/*
 * Static helpers for views. They convert dp to pixels, apply text and view styles read from styled
 * attributes (recursively over a tree for one view class), and map list positions to drawable
 * state arrays. They also size an ExpandableListView to its content, move a view into an
 * ExpandableView wrapper at the same index, enlarge a touch target, and make a context whose
 * resources use another locale. The position helpers return EListItemPosition values that
 * prepareState turns into drawable states, and mergeDrawableStates fills those arrays in order.
 */
package com.sylelix.epodroznik.android.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.ui.components.ExpandableView;

import java.util.Locale;
import java.util.TreeMap;

/**
 * Util class for operations on views hierarchy
 */
public class ViewUtils {

	/**
	 * Single-entry state arrays that mergeDrawableStates appends to a state array.
	 */
	private static final int[] STATE_OPENED = new int[] { android.R.attr.state_expanded };

	private static final int[] STATE_FIRST = new int[] { android.R.attr.state_first };

	private static final int[] STATE_LAST = new int[] { android.R.attr.state_last };

	private static final int[] STATE_MIDDLE = new int[] { android.R.attr.state_middle };

	/** Convert dp scale to px */
	public static int dp2px(final Context context, final int dp) {
		// The float result is truncated, not rounded: 3 dp at a display density of 1.5 gives 4.5,
		// which becomes 4.
		return (int) ViewUtils.dp2px(context, (float) dp);
	}

	/** Convert dp scale to px */
	public static float dp2px(final Context context, final float dp) {
		final Resources r = context.getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}

	/**
	 * Method recursively searches the view tree for all views which are instances of {@code viewClass}.
	 * Appearance of such a view is set by {@code setTextExtendedAppearance} for text views, otherwise by
	 * {@code setViewExtendedAppearance}. Matching views are not searched further.
	 */
	public static void setViewExtendedAppearanceInViewTree(final Class<? extends View> viewClass, final Context context,
			final ViewGroup root, final int id) {
		for (int i = 0; i < root.getChildCount(); i++) {
			final View v = root.getChildAt(i);
			if (viewClass.isInstance(v)) {
				if (v instanceof TextView) {
					ViewUtils.setTextExtendedAppearance(context, (TextView) v, id);
				} else {
					ViewUtils.setViewExtendedAppearance(context, v, id);
				}
			} else if (v instanceof ViewGroup) {
				// Only non-matching groups are searched further, so views nested inside a matching
				// view keep their own styling.
				ViewUtils.setViewExtendedAppearanceInViewTree(viewClass, context, (ViewGroup) v, id);
			}
		}
	}

	/**
	 * Sets every TextView in the tree, at any depth, to selected; setting a TextView selected is
	 * what lets a marquee ellipsize scroll.
	 */
	public static void selectTextViewInViewTree(final Context context, final ViewGroup root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			final View v = root.getChildAt(i);
			if (v instanceof TextView) {
				v.setSelected(true);
			} else if (v instanceof ViewGroup) {
				ViewUtils.selectTextViewInViewTree(context, (ViewGroup) v);
			}
		}
	}

	public static void setBuyButtonStyle(final Context context, final Button button, final int id) {
		final TypedArray a = context.obtainStyledAttributes(id, R.styleable.BuyButton);

		// Each attribute is applied only when the style defines it, so missing ones leave the
		// button's current look unchanged.
		if (a.hasValue(1)) {
			final int bg = a.getResourceId(1, 0);
			button.setBackgroundResource(bg);
		}

		if (a.hasValue(0)) {
			final int textColor = a.getColor(0, 0);
			button.setTextColor(textColor);
		}

		if (a.hasValue(2)) {
			final int rightDrawable = a.getResourceId(2, 0);
			button.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
		}
		// A TypedArray must be recycled after use so the framework can reuse it.
		a.recycle();
	}

	public static void setTextExtendedAppearance(final Context context, final TextView text, final int style) {
		text.setTextAppearance(context, style);

		final TypedArray a = context.obtainStyledAttributes(style, R.styleable.ExtendedTextAppearance);
		// The shadow is set only when all four attributes are present; a partial set leaves the
		// existing shadow unchanged.
		if (a.hasValue(11)
				&& a.hasValue(9)
				&& a.hasValue(10)
				&& a.hasValue(8)) {
			final float dx = a.getFloat(9, 0);
			final float dy = a.getFloat(10, 0);
			final float radius = a.getFloat(11, 0);
			final int color = a.getInt(8, 0);
			text.setShadowLayer(radius, dx, dy, color);
		}

		if (a.hasValue(1)) {
			text.setGravity(a.getInteger(1, 0));
		}


		if (a.hasValue(0)) {
			// Values 1 to 4 select START, MIDDLE, END or MARQUEE, and any other value, including
			// the -1 default, leaves the ellipsize unchanged.
			int truncateType = a.getInt(0, -1);
			switch (truncateType) {
			case 1:
				text.setEllipsize(TextUtils.TruncateAt.START);
				break;
			case 2:
				text.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				break;
			case 3:
				text.setEllipsize(TextUtils.TruncateAt.END);
				break;
			case 4:
				text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				break;
			}
		}

		if (a.hasValue(12)) {
			final int marqueeRepeatLimit = a.getInt(12, -1);
			text.setMarqueeRepeatLimit(marqueeRepeatLimit);
		}

		if (a.hasValue(13)) {
			final boolean isSelected = a.getBoolean(13, false);
			text.setSelected(isSelected);
		}
		a.recycle();

		// Runs after this method's own array is recycled; the view step reads a fresh array and
		// also resets the background and padding.
		setViewExtendedAppearance(context, text, style);
	}

	public static void setViewExtendedAppearance(final Context context, final View view, final int style) {
		final TypedArray a = context.obtainStyledAttributes(style, R.styleable.ExtendedTextAppearance);
		// With no background attribute the background is cleared to none, so applying a style
		// always replaces any earlier background.
		if (a.hasValue(2)) {
			final int bg = a.getResourceId(2, 0);
			view.setBackgroundResource(bg);
		} else {
			view.setBackgroundResource(0);
		}

		if (a.hasValue(3)) {
			final int paddings = (int) a.getDimension(3, view.getPaddingLeft());
			view.setPadding(paddings, paddings, paddings, paddings);
		}

		// The per-side attributes fall back to the padding just set, so they override the uniform
		// value side by side: uniform 8 px with a left value of 2 px gives left 2 and 8 on the
		// other sides.
		final int paddingLeft = (int) a.getDimension(4, view.getPaddingLeft());
		final int paddingRight = (int) a.getDimension(6, view.getPaddingRight());
		final int paddingBottom = (int) a.getDimension(7, view.getPaddingBottom());
		final int paddingTop = (int) a.getDimension(5, view.getPaddingTop());
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		a.recycle();
	}

	/** Get adapter position basing on parent {@link TreeMap} and item instance */
	public static <T> EListItemPosition getPositionFromMap(final T item, final TreeMap<?, T> parent) {
		// A map of size one returns SINGLE without checking that the item is in it; an empty map
		// throws from firstKey.
		if (parent.size() == 1) {
			return EListItemPosition.SINGLE;
		}
		// Compares by identity, not equals, so an equal but distinct object, or an item not in the
		// map, yields MIDDLE.
		if (parent.get(parent.firstKey()) == item) {
			return EListItemPosition.FIRST;
		}
		if (parent.get(parent.lastKey()) == item) {
			return EListItemPosition.LAST;
		}
		return EListItemPosition.MIDDLE;
	}

	/** Get adapter position basing on parent item count and item position */
	public static EListItemPosition getPositionFromIndex(final int position, final int count) {
		// Only an index past the end throws; a negative index is not checked and yields MIDDLE
		// when count is above one.
		if (position >= count) {
			throw new IllegalStateException();
		}
		if (count == 1) {
			return EListItemPosition.SINGLE;
		}
		if (position == 0) {
			return EListItemPosition.FIRST;
		}
		if (position == count - 1) {
			return EListItemPosition.LAST;
		}
		return EListItemPosition.MIDDLE;
	}

	/** Get adapter position basing on parent item count and item position */
	public static EListItemPosition getPositionFromIndex(final int groupPosition, final int groupCount, final int childPosition, final int childCount) {
		// Positions are judged over the whole two-level list: with 3 groups of 2 children, group 0
		// child 0 is FIRST, group 2 child 1 is LAST, and group 1 child 0 is MIDDLE.
		if (groupPosition >= groupCount || childPosition >= childCount) {
			throw new IllegalStateException();
		}
		if (groupCount == 1 && childCount == 1) {
			return EListItemPosition.SINGLE;
		}
		if (childPosition == 0 && groupPosition == 0) {
			return EListItemPosition.FIRST;
		}
		if (childPosition == childCount - 1 && groupPosition == groupCount - 1) {
			return EListItemPosition.LAST;
		}
		return EListItemPosition.MIDDLE;
	}


	/**
	 * Copies {@code additionalState} into {@code baseState} right after its last non-zero entry.
	 */
	protected static int[] mergeDrawableStates(final int[] baseState, final int[] additionalState) {
		// Finds the last non-zero entry so merged states fill the array from the front; trailing
		// zeros are the free slots. The caller must leave enough zeros, otherwise System.arraycopy
		// throws an index exception.
		int i = baseState.length - 1;
		while (i >= 0 && baseState[i] == 0) {
			i--;
		}
		System.arraycopy(additionalState, 0, baseState, i + 1, additionalState.length);
		return baseState;
	}

	public static int[] prepareState(final EListItemPosition position) {
		// start with empty array
		int[] state = new int[] { 0, 0 };

		// prevent null pointer
		if (position == null) {
			return state;
		}

		// is it first or last
		switch (position) {
		case FIRST:
			state = mergeDrawableStates(state, STATE_FIRST);
			break;
		case LAST:
			state = mergeDrawableStates(state, STATE_LAST);
			break;
		case MIDDLE:
			state = mergeDrawableStates(state, STATE_MIDDLE);
			break;
		case SINGLE:
			state = mergeDrawableStates(state, STATE_FIRST);
			state = mergeDrawableStates(state, STATE_LAST);
			break;
		default:
			break;
		}

		return state;
	}

	public static int[] prepareState(final boolean isOpened, final boolean isFirst, final boolean isLast) {
		// start with empty array
		int[] state = new int[] { 0, 0, 0, 0 };

		// is open or closed
		if (isOpened) {
			state = mergeDrawableStates(state, STATE_OPENED);
		}

		// is it first or last
		if (isFirst) {
			state = mergeDrawableStates(state, STATE_FIRST);
		}
		if (isLast) {
			state = mergeDrawableStates(state, STATE_LAST);
		}
		// Adds the middle state both when the item is neither first nor last and when it is both.
		if (isFirst == isLast) {
			state = mergeDrawableStates(state, STATE_MIDDLE);
		}

		return state;
	}

	public static void setListViewHeightBasedOnChildren(final ExpandableListView listView) {

		final ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		if (adapter == null) {
			return;
		}

		if (adapter.getGroupCount() == 0) {
			return;
		}

		int totalHeight = 0;
		int size = 0;
		// Rows are measured no wider than the list; the list must already have a width, or they
		// measure against zero.
		final int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		View groupView = null;
		View childView = null;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// The previous row view is passed back as the convert view, so adapters that reuse
			// views measure one instance repeatedly.
			groupView = adapter.getGroupView(i, listView.isGroupExpanded(i), groupView, listView);
			groupView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += groupView.getMeasuredHeight();
			++size;
			if (listView.isGroupExpanded(i)) {
				for (int j = 0; j < adapter.getChildrenCount(i); j++) {
					childView = adapter.getChildView(i, j, true, childView, listView);
					childView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
					totalHeight += childView.getMeasuredHeight();
					++size;
				}
			}
		}
		final ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Counts one divider per row plus a fixed 20 px. For example, two 50 px groups, one
		// expanded with three 40 px children and a 1 px divider, give 220 + 5 + 20 = 245. The list
		// must already have layout params.
		params.height = totalHeight + (listView.getDividerHeight() * size) + 20;
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	public static void removeView(final View view) {
		// The cast assumes any parent is a ViewGroup; a view with no parent is left as it is.
		final ViewGroup parent = (ViewGroup) view.getParent();
		if (parent == null) {
			return;
		}

		parent.removeView(view);

		parent.invalidate();
	}

	public static ExpandableView wrapExpandableChangeble(final Context context, final View listItem, final TextView changeTrigger,
			final ExpandableView.OnExpandListener expandListener, final View.OnClickListener clickListener) {

		// The item must leave its parent before wrap can place it in the new container; its index
		// is kept so the wrapper goes back into the same slot.
		final ViewGroup parent = (ViewGroup) listItem.getParent();
		int indexOfListItemInParent = -1;
		if (parent != null) {
			indexOfListItemInParent = parent.indexOfChild(listItem);
			parent.removeViewAt(indexOfListItemInParent);
		}

		final ExpandableView expandable = ExpandableView.wrap(context, listItem, expandListener);
		// The wrapper copies the item's layout params, so it takes the item's size within the
		// original parent.
		expandable.setLayoutParams(new RelativeLayout.LayoutParams(listItem.getLayoutParams()));

		final RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		changeTrigger.setLayoutParams(imageParams);
		changeTrigger.setOnClickListener(clickListener);
		expandable.addView(changeTrigger);

		final RelativeLayout.LayoutParams listItemParams = (RelativeLayout.LayoutParams) listItem.getLayoutParams();
		// The cast requires the item's layout params to be RelativeLayout params at this point.
		// The rule keys on the trigger's id, so the trigger needs an id that is unique in the
		// wrapper.
		listItemParams.addRule(RelativeLayout.LEFT_OF, changeTrigger.getId());

		if (parent != null) {
			parent.addView(expandable, indexOfListItemInParent);
		}

		return expandable;
	}

	public static void expandTouchArea(final View parent, final View child, final int touchAreaVisibleExpandDps) {

		final int extraPadding = dp2px(parent.getContext(), touchAreaVisibleExpandDps);
		// Posted so the child's hit rect is read after layout, when its bounds in parent
		// coordinates are known. A parent holds one TouchDelegate, so a later call replaces an
		// earlier one.
		parent.post(new Runnable() {
			@Override
			public void run() {
				final Rect r = new Rect();
				child.getHitRect(r);

				r.top -= extraPadding;
				r.left -= extraPadding;
				r.right += extraPadding;
				r.bottom += extraPadding;

				parent.setTouchDelegate(new TouchDelegate(r, child));
			}
		});
	}

	public static Context getContextForLocale(final Context context, final Locale locale) {
		final Configuration localConfig = context.getResources().getConfiguration();

		// Copies the configuration so the live resources of the given context are not changed by
		// setLocale.
		final Configuration configuration = new Configuration(localConfig);
		configuration.setLocale(locale);

		// Only the resources come from the new configuration context; everything else is delegated
		// to the original context.
		return new ResourcesOverrideContext(context, context.createConfigurationContext(configuration).getResources());
	}

}
