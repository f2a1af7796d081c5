/*
 * Shows a recommendation list. Its adapter is built with the inflater in onCreateView and filled
 * in onActivityCreated. One list of two default beans is given to the adapter as both its ad list
 * and its data list, and onDestroyView clears the ad list before the view is destroyed. Every
 * handler in the two response listener classes is empty, so any response delivered to them is
 * ignored.
 */
package com.brilafen.ontobeer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.RecommandAdapter;
import com.brilafen.ontobeer.bean.RecommandBean;
import com.brilafen.ontobeer.network.OnHttpResponseListener;
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

import java.io.File;
import java.util.ArrayList;

public class HomeFragment extends DSBaseFragment {
	
	View view;

	ListView listView;

	RecommandAdapter recommandAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_home, container, false);

		recommandAdapter = new RecommandAdapter(inflater);
		
		return view;
	}


	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Two default-constructed beans. The same list object serves as both the ad list and the
		// row data.
		ArrayList<RecommandBean> dataList = new ArrayList<RecommandBean>();
		RecommandBean bean = new RecommandBean();
		dataList.add(bean);
		bean = new RecommandBean();
		dataList.add(bean);

		recommandAdapter.setAdvList(dataList);
		recommandAdapter.setDataList(dataList);

		// Relies on the view stored by onCreateView, which runs before onActivityCreated.
		listView=(ListView)view.findViewById(R.id.common_list);
		listView.setAdapter(recommandAdapter);


		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// an empty ad list ends the banner's auto-scroll
		recommandAdapter.setAdvList(null);
		super.onDestroyView();
	}
	
	public class OnBarListListener extends OnHttpResponseListener {

		@Override
		public void onError(int code, Throwable error, String content) {

		}

		@Override
		public void onSuccess(Object jsonArray) {

		}

    	@Override
		public void onProgress(long currentSize, long totalSize, boolean originWay) {
			
		}
    	
		@Override
		public void onDownloadSuccess(File file) {
		}
    }
	
	class OnAdvRecommandListener extends OnHttpResponseListener {

		@Override
		public void onError(int code, Throwable error, String content) {

		}

		@Override
		public void onSuccess(Object object) {

		}

    	@Override
		public void onProgress(long currentSize, long totalSize, boolean originWay) {
			
		}
    	
		@Override
		public void onDownloadSuccess(File file) {
		}
    }
	
}
