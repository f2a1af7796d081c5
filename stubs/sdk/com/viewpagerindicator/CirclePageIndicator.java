package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for ViewPagerIndicator's CirclePageIndicator, under the pager of HomeFragment's banner, which nothing
 * shows here: it takes its ViewPager and draws nothing.
 */
public class CirclePageIndicator extends View {

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; the library follows the pager's pages.
	 */
	public void setViewPager(ViewPager viewPager) {
	}
}
