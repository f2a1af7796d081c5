/*
 * Builds one TextView row per item between offset blank rows, sized so that exactly 2*offset+1
 * rows show. setSeletion scrolls once layout is done. Lifting a finger starts scrollCheck, which
 * polls every 50 ms until the scroll stops and then calls settle. settle rounds to the nearest
 * item, clamps, smooth-scrolls there, recolours and reports a change. selectedIndex is the state
 * that all of these share.
 */
package com.brilafen.ontobeer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling picker wheel: offset blank rows above and below the items, so the item in the middle
 * row is the selected one. After a scroll it snaps to the nearest item and reports it.
 * <p>
 * Two kinds of index: onSelected reports the row index, which counts the blank rows above (with
 * offset 1 the first item is 1); setSeletion and getSeletedIndex use the item index (first item
 * 0).
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	Context context;
	LinearLayout views;
	List<String> items = new ArrayList<String>();
	int offset = 1;
	int itemHeight;
	/**
	 * Row index of the selected item, blank rows included.
	 */
	int selectedIndex = offset;
	OnWheelViewListener listener;

	int lastScrollY;
	/**
	 * Runs after a touch ends until the scroll stops moving, then snaps to the nearest item.
	 */
	Runnable scrollCheck = new Runnable() {
		@Override
		public void run() {
			// The same position 50 ms apart means the fling has ended.
			if (getScrollY() == lastScrollY) {
				settle();
			} else {
				lastScrollY = getScrollY();
				postDelayed(this, 50);
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setVerticalScrollBarEnabled(false);
		// Each row is 40 dp, converted to pixels for this screen's density.
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Number of blank rows above and below the items; set it before setItems.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
		// Only the measured height changes; the existing rows and selectedIndex stay as they were.
		requestLayout();
	}

	/**
	 * Replaces the items and selects the first one.
	 */
	public void setItems(List<String> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		views.removeAllViews();
		// The leading blank rows let the first item scroll into the middle row, and the trailing
		// ones do the same for the last item.
		for (int i = 0; i < offset; i++) {
			views.addView(createView(""));
		}
		for (String item : items) {
			views.addView(createView(item));
		}
		for (int i = 0; i < offset; i++) {
			views.addView(createView(""));
		}
		// This runs even for an empty list, which leaves selectedIndex at offset.
		setSeletion(0);
	}

	TextView createView(String text) {
		TextView view = new TextView(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		view.setText(text);
		return view;
	}

	/**
	 * Selects the item at position (first item 0) without reporting it.
	 */
	public void setSeletion(final int position) {
		// Converts the item index to a row index: with offset 1, item 0 is row 1.
		selectedIndex = position + offset;
		refreshColors();
		// after layout, since the rows have no height before it
		post(new Runnable() {
			@Override
			public void run() {
				// Scrolling down position rows puts that item in the middle: with offset 1 and
				// item 2, rows 2 to 4 show and item 2 sits in row 3.
				scrollTo(0, position * itemHeight);
			}
		});
	}

	/**
	 * Item index of the selection, first item 0.
	 */
	public int getSeletedIndex() {
		return selectedIndex - offset;
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	void settle() {
		if (items.isEmpty()) return;
		// Finds the nearest row: with 120-px rows, a scrollY of 190 gives 1.58, which rounds to
		// item 2.
		int position = Math.round((float) getScrollY() / itemHeight);
		// Clamps the result into 0..size-1 in case the scroll ran past either end.
		position = Math.max(0, Math.min(position, items.size() - 1));
		smoothScrollTo(0, position * itemHeight);
		// Only a change is recoloured and reported; landing on the same item just snaps into
		// place.
		if (position + offset != selectedIndex) {
			selectedIndex = position + offset;
			refreshColors();
			if (listener != null) {
				listener.onSelected(selectedIndex, items.get(position));
			}
		}
	}

	void refreshColors() {
		// Child index equals row index, so comparing it with selectedIndex picks out the middle
		// row.
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// exactly the selected row and offset rows on each side
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// super does the dragging and flinging; the lift only schedules the snap.
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			lastScrollY = getScrollY();
			postDelayed(scrollCheck, 50);
		}
		return handled;
	}
}
