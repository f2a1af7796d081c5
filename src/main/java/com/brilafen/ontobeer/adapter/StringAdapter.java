/*
 * Renders a list of strings, one row each, and ticks the single row whose position equals
 * selectIndex. Each row's views are found once and kept in a ViewHolder stored in the row's tag,
 * so recycled rows skip the lookups.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class StringAdapter extends DStromAdapter<String>{
	
	/**
	 * Position of the ticked row; starting at 0 ticks the first row until another is set.
	 */
	int selectIndex = 0;

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder   holder;
		   
		   if(convertView==null){
			   convertView= inflater.inflate(R.layout.item_barsearch,parent,false);
			   
			   holder = new ViewHolder();
			   
			   
			   holder.stringView = (TextView)convertView.findViewById(R.id.item_txt_string);
			   holder.tickView = (ImageView)convertView.findViewById(R.id.item_ico_tick);
			   
			   convertView.setTag(holder);
		   }else{
			   holder=(ViewHolder)convertView.getTag();
		   }
		   
		   String txtString = (String)this.getItem(position);
		   
		   holder.stringView.setText(txtString);
		   
		   // Both branches are needed because a recycled row may still show the tick from another
		   // position.
		   if(selectIndex ==position ){
			   holder.tickView.setVisibility(View.VISIBLE);
		   }else{
			   holder.tickView.setVisibility(View.INVISIBLE);
		   }

	       return convertView;
    }
	
	public int getSelectIndex() {
		return selectIndex;
	}


	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
	
	class ViewHolder{
		  TextView stringView;
		  ImageView tickView;
		 }

}
