/*
 * Supplies pages to a view pager from an ordered list of fragments that callers add, remove or
 * clear. The page count is the list size, and each page's title comes from its fragment's
 * getTitle.
 */
package com.brilafen.ontobeer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

import java.util.ArrayList;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter{

	ArrayList<DSBaseFragment> fragmentList = new ArrayList<DSBaseFragment>();

	public TabPageIndicatorAdapter(FragmentManager fm) {
		super(fm);
	}

	public boolean addFragment(DSBaseFragment newFragment){
		return fragmentList.add(newFragment);
	}

	public boolean removeFragment(DSBaseFragment oldFragment){
		return fragmentList.remove(oldFragment);
	}

	public void clearAllFragment(){
		fragmentList.clear();
	}

	@Override
	public Fragment getItem(int position) {
		// A position past the end yields null here and an empty title in getPageTitle, rather than
		// an exception.
		if(position < fragmentList.size())
			return fragmentList.get(position);
		else
			return null;
	}

	/** 
	 *  returns the title of the fragment at the given position
	 */
	@Override
	public CharSequence getPageTitle(int position) {

		if(fragmentList.size() > position)
			return fragmentList.get(position).getTitle();
		else
			return "";
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

}
