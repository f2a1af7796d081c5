/*
 * Builds the recommendation list, whose first row, while there are ads, is a banner: a ViewPager
 * with a circle indicator holding one page per ad. getCount and getItem shift the data rows down
 * by one to make room for it, and getView returns the single banner view for row 0. A Handler
 * bound to the constructing thread advances the pager and reschedules itself while the ad list is
 * non-empty, and setAdvList rebuilds the pages and restarts that cycle.
 */
package com.brilafen.ontobeer.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.RecommandBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RecommandAdapter extends DStromAdapter<RecommandBean> {

	List<RecommandBean> advList;
	View advView;
	AdvAdapter pagerAdapter=new AdvAdapter();
	ViewPager recommandPager;
	/**
	 * Next page to show; it only grows and is reduced modulo the ad count when used.
	 */
	int position=1;
	// auto-scrolls the banner pager every two seconds while there are ads
	Handler handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if(advList!=null&&advList.size()>0){
				// With three ads, successive ticks show pages 1, 2, 0, 1 while position runs 1, 2,
				// 3, 4.
				recommandPager.setCurrentItem(position%advList.size());
				position++;
				// Rescheduling only inside this check lets the cycle stop once the list is null or
				// empty.
				handler.sendEmptyMessageDelayed(0, 2000);
			}
		}
		
	};
	
	public List<RecommandBean> getAdvList() {
		return advList;
	}
	
	public void setAdvList(List<RecommandBean> advList) {
		this.advList = advList;
		// The pager pages are rebuilt each time the ad list is replaced, and the auto-scroll starts
		// again; a null or empty list ends it at the next tick.
		pagerAdapter.setAdvList(initAdvView());
		pagerAdapter.notifyDataSetChanged();
		// Removing the pending tick before posting a new one keeps a single cycle running instead
		// of stacking several.
		handler.removeMessages(0);
		if(recommandPager!=null){
			handler.sendEmptyMessageDelayed(0, 2000);
		}
	}
	
	/**
	 * The banner is built only when an inflater is given; without one, recommandPager stays null
	 * and setAdvList never starts the cycle.
	 */
	public RecommandAdapter(LayoutInflater inflater){
		this.inflater=inflater;
		if(inflater != null){
			// Inflated without a parent because this same view is handed out for row 0 every time.
			advView=inflater.inflate(R.layout.item_main_recomand_adv, null);
			recommandPager=(ViewPager)advView.findViewById(R.id.home_recomand);
			CirclePageIndicator indicator = (CirclePageIndicator)advView.findViewById(R.id.home_indicator);
			pagerAdapter.setAdvList(initAdvView());
	        recommandPager.setAdapter(pagerAdapter);
	        indicator.setViewPager(recommandPager);
	        handler.sendEmptyMessageDelayed(0, 2000);
		}
	}
	
	public ArrayList<View> initAdvView(){
		ArrayList<View> advViewList=new ArrayList<View>();
		if(advList!=null&&inflater!=null){
			// Each page's text is a running number starting at 2, so three ads give "2", "3" and
			// "4".
			int count=2;
			for(RecommandBean item:advList){
				View view=inflater.inflate(R.layout.item_main_adv_page, null);
				TextView txtView=(TextView)view.findViewById(R.id.item_adv_name);
				txtView.setText(count+"");
				count++;
				advViewList.add(view);
			}
		}
		return advViewList;
	}
	
	@Override
	public int getCount() {
		int count;
		// One extra row is counted for the banner only when there is at least one ad.
		if(this.advList==null||this.advList.size()<=0){
			count=super.getCount();
		}else{
			count=super.getCount()+1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if(this.advList==null||this.advList.size()<=0){
			return super.getItem(position);
		}else{
			// Row 0 returns the whole ad list; row n returns data item n-1, so row 3 maps to item
			// 2.
			if(position==0)
				return advList;
			else
				return super.getItem(position-1);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row 0 returns the single shared banner view while there are ads; it is never reused for
		// a data row.
		if(position==0 && advList!=null && advList.size()>0)
			return advView;
		// A null convertView or the banner passed back for recycling both get a freshly inflated
		// list row; any other recycled row is returned as is, with no data bound.
		if(convertView==null || convertView==advView)
			return inflater.inflate(R.layout.item_main_recomand_list, null);
		return convertView;
	}

}
