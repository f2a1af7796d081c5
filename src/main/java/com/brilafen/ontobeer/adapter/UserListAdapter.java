/*
 * Renders a list of users, each row showing a round avatar loaded from the user's picture URL, the
 * name and the signature. Row views are looked up once, held in a ViewHolder stored in the row's
 * tag, and reused when the list recycles a row.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class UserListAdapter extends DStromAdapter<UserBean>{
	
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
         
		
		  ViewHolder   holder;
		   
		   if(convertView==null){
			   convertView= inflater.inflate(R.layout.item_userlist,parent,false);
			   
			   holder = new ViewHolder();
			   
			   holder.headerView = (ImageView)convertView.findViewById(R.id.item_userlist_header);
			   holder.nameView = (TextView)convertView.findViewById(R.id.item_userlist_name);
			   holder.signView = (TextView)convertView.findViewById(R.id.item_userlist_sign);
			   
			   convertView.setTag(holder);
		   }else{
			   holder=(ViewHolder)convertView.getTag();
		   }
		   
		   UserBean bean = (UserBean)this.getItem(position);
		   
		   // The image loader fills the avatar from the URL with the round image options from
		   // Constant; each recycled row gets its image, name and signature set again, so no
		   // earlier user's data remains.
		   ImageLoader.getInstance().displayImage(bean.getPicURL(), holder.headerView, Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
		   
		   
		   holder.nameView.setText(bean.getName());
		   holder.signView.setText(bean.getSignature());

	       return convertView;
    }
	
	
	class ViewHolder{
		  ImageView headerView;
		  TextView  nameView;
		  TextView  signView;
		 }

}
