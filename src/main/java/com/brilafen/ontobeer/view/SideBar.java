/*
 * Draws LETTERS in cells of equal height and maps the y of a touch to a cell. A change of cell
 * updates choose, tells the listener and redraws with that letter highlighted. Lifting the finger
 * clears the highlight without a callback.
 */
package com.brilafen.ontobeer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z index column of a friend list. Touching or sliding over a letter reports it, so the list can
 * jump to the first friend whose sort letter it is; "#" stands for names that start with no Hanzi.
 */
public class SideBar extends View {

	/**
	 * There are 27 entries, A to Z and then "#", in the same order that UserBean.compareTo gives.
	 */
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	OnTouchingLetterChangedListener listener;
	/**
	 * Letter under the finger, -1 while nothing is touched.
	 */
	int choose = -1;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, a bar 540 px tall gives 20 px per letter.
		float cellHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
			// The baseline sits half a text size below the centre of the cell: with 20-px cells
			// and 16-px text, "A" is drawn at y 18.
			float y = cellHeight * i + (cellHeight + paint.getTextSize()) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y 270 of 540 gives 13.5, which the cast turns into 13, "N"; the cast
		// truncates toward zero, so a y just above the top still gives 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			break;
		default:
			// Only a change of letter is reported, not every move within one.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
			}
			break;
		}
		invalidate();
		// Returning true keeps the later moves and the lift coming to this view.
		return true;
	}
}
