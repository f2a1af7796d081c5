/*
 * Lets the user pick one image from the device's DCIM folder tree, upload it, and return the
 * uploaded image's URL and id to the calling screen. The MESSAGE_START_FETCH message sent from
 * onCreate reaches handleMessage, which runs initData. initData walks the folders breadth-first,
 * wraps each image path in a checkable bean and gives the list to the grid adapter. Grid clicks
 * keep a single selection in checkedIndex, and the send button uploads the selected file through
 * MsgLogic. The upload-success event sets RESULT_CODE_EIDT_IMAGE with the URL and id, then closes
 * the screen.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.ImageAdapter;
import com.brilafen.ontobeer.bean.DSCheckedBean;
import com.brilafen.ontobeer.logic.MsgLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.io.File;
import java.util.ArrayList;

public class EditHeaderActivity extends DSBaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
	/**
	 * Message code that handleMessage turns into the image scan.
	 */
	public static final int MESSAGE_START_FETCH = 0;
	GridView imgGridView;
	int selectCount = 0;
	/**
	 * Queue of folders still to be listed; initData takes folders from its head and appends
	 * subfolders at its tail.
	 */
	ArrayList<File> folderList = new ArrayList<File>();
	/**
	 * Holds the subfolders of the folder being listed, so they join the queue only after that
	 * folder's entries are all read.
	 */
	ArrayList<File> tempFolderList = new ArrayList<File>();
	/**
	 * Full paths of every image found, in the order the walk meets them.
	 */
	ArrayList<String> imageList = new ArrayList<String>();
	ImageAdapter imageAdapter = new ImageAdapter();
	/**
	 * One bean per entry of imageList, shared with the adapter; its checked flags mirror
	 * checkedIndex.
	 */
	ArrayList<DSCheckedBean<String>> dataList = new ArrayList<DSCheckedBean<String>>();
	public static final int IMAGE_MAX_COUNT = 8;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_image);
		imgGridView = (GridView)findViewById(R.id.common_list);
		// The scan starts through the message handler rather than inline, after the views and
		// adapter below are wired.
		sendEmptyMessage(MESSAGE_START_FETCH);
		findViewById(R.id.title_back).setOnClickListener(this);
		Button sendButton = (Button)findViewById(R.id.image_send);
		sendButton.setOnClickListener(this);
		sendButton.setText(R.string.userinfo_select);
		// The counter is hidden because this screen picks a single image.
		findViewById(R.id.image_count).setVisibility(View.INVISIBLE);
		
		imageAdapter.setInflater(getLayoutInflater());
		imgGridView.setAdapter(imageAdapter);
		imgGridView.setOnItemClickListener(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_START_FETCH:
			initData();
			break;
		}
	}
	
	public void initData(){
		String fileURL = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
		if(fileURL!=null && fileURL.length()>0){
			File imageFolder = new File(fileURL);
			folderList.add(imageFolder);
			// breadth-first walk of the DCIM tree collecting image files
			while(folderList.size()>0){
				// File.list() returns null for a path that is not a readable directory, which is
				// why images is checked below.
				String[] images = folderList.get(0).list();
				String pathPrefix = folderList.get(0).getAbsolutePath();
				// The head is removed only after its names and path are read, so the loop ends
				// once no folder is left.
				folderList.remove(0);
				if(images!=null){
					tempFolderList.clear();
					for(int i=0;i<images.length;i++){
						File temp = new File(pathPrefix+"/"+images[i]);
						if(temp.isDirectory()){
							tempFolderList.add(temp);
						}
						else if(images[i].endsWith("png") || images[i].endsWith("jpg")|| images[i].endsWith("bmp")){
							imageList.add(pathPrefix+"/"+images[i]);
						}
					}
					// Subfolders join the tail of the queue, so a whole level is listed before any
					// deeper one.
					folderList.addAll(tempFolderList);
				}
			}	
		}
		// The beans are rebuilt from imageList with all checked flags false.
		dataList.clear();
		for(String url:imageList){
			DSCheckedBean<String> bean = new DSCheckedBean<String>();
			bean.setData(url);
			dataList.add(bean);
		}
		imageAdapter.setDataList(dataList);
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLogicEvent(int eventType, String msg, Intent data) {
		switch(eventType){
		case MsgLogic.EVENT_MSG_UPLOAD_IMAGE_SUCCESS:
			// Extras set by MsgLogic on a successful upload.
			String imageUrl = data.getStringExtra("imageUrl");
			String imageId = data.getStringExtra("imageId");
			Intent lastIntent = new Intent();
			lastIntent.putExtra("imageURL", imageUrl);
			lastIntent.putExtra("imageId", imageId);
			// EditInfoActivity and EditInfoNewActivity match this result code and read the
			// "imageURL" and "imageId" extras.
			setResult(RESULT_CODE_EIDT_IMAGE, lastIntent);
			finish();
			
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			finish();
			break;
		case R.id.image_send:
			// Stays -1 until a grid item is tapped.
			if(checkedIndex ==-1){
				Toast.makeText(this, "请选择一张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			String url = dataList.get(checkedIndex).getData();
			// The listener is registered only when an upload starts; onDestroy removes it.
			MsgLogic.getInstance().addEventListener(this);
			MsgLogic.getInstance().uploadImage(new File(url));
			break;
		
		}
	}
	/**
	 * Position in dataList of the one selected image, or -1 when none is selected.
	 */
	int checkedIndex = -1;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Keeps a single selection: with item 2 checked, tapping item 5 checks 5, unchecks 2 and
		// stores 5. Tapping 5 again leaves it checked.
		dataList.get(position).setChecked(true);
		if(checkedIndex>=0 && checkedIndex< dataList.size() && checkedIndex != position){
			dataList.get(checkedIndex).setChecked(false);
		}
		checkedIndex = position;
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		MsgLogic.getInstance().removeEventListener(this);
		super.onDestroy();
	}
}
