/*
 * Lets the user pick up to four images from the device's DCIM folder and returns their paths to
 * the caller. onCreate wires up the grid and the buttons, then posts MESSAGE_START_FETCH.
 * handleMessage answers it by running initData, which walks the folder tree, wraps each image path
 * in a DSCheckedBean and hands the list to ImageAdapter. Grid taps flip the checked flags on those
 * beans, and the send button copies the checked paths into the result Intent. dataList is shared
 * with the adapter, so the flags set here are what the grid draws.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.ImageAdapter;
import com.brilafen.ontobeer.bean.DSCheckedBean;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.io.File;
import java.util.ArrayList;

public class ImageActivity extends DSBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Half of this value, four, is the selection limit applied in onItemClick.
	 */
	public static final int IMAGE_MAX_COUNT = 8;
	
	public static final int MESSAGE_START_FETCH = 0;
	int selectCount = 0;

	final int maxCount = IMAGE_MAX_COUNT/2;

	GridView imgGridView;

	ArrayList<File> folderList = new ArrayList<File>();
	ArrayList<File> tempFolderList = new ArrayList<File>();
	ArrayList<String> imageList = new ArrayList<String>();
	ImageAdapter imageAdapter = new ImageAdapter();

	ArrayList<DSCheckedBean<String>> dataList = new ArrayList<DSCheckedBean<String>>();
	ArrayList<String> checkedList = new ArrayList<String>();

	TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_image);
		imgGridView = (GridView) findViewById(R.id.common_list);
		super.sendEmptyMessage(MESSAGE_START_FETCH);
		countView = (TextView) findViewById(R.id.image_count);

		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.image_send).setOnClickListener(this);

		imageAdapter.setInflater(getLayoutInflater());

		imgGridView.setAdapter(imageAdapter);
		imgGridView.setOnItemClickListener(this);

		// Set before any click, so leaving through the back button still returns this code, only
		// without the "data" extra.
		setResult(RESULT_CODE_SELECT_IMAGE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case MESSAGE_START_FETCH:
			initData();
			break;

		default:
			break;
		}
	}

	public void initData() {
		String fileURL = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).getPath();
		if (fileURL != null && fileURL.length() > 0) {
			File imageFolder = new File(fileURL);
			folderList.add(imageFolder);

			// Breadth-first walk: each pass takes the head folder off the queue and appends its
			// subfolders at the end, so every level below DCIM is scanned until the queue empties.
			while (folderList.size() > 0) {
				String[] images = folderList.get(0).list();

				String pathPrefix = folderList.get(0).getAbsolutePath();

				folderList.remove(0);

				// list() returns null for a folder it cannot read, and such a folder is skipped.
				if (images != null) {
					tempFolderList.clear();
					for (int i = 0; i < images.length; i++) {
						File temp = new File(pathPrefix + "/" + images[i]);
						if (temp.isDirectory()) {
							tempFolderList.add(temp);
						} else {
							// The suffix match is case-sensitive and has no dot, so "photo.JPG" is
							// left out.
							if (images[i].endsWith("png")
									|| images[i].endsWith("jpg")
									|| images[i].endsWith("bmp"))
								imageList.add(pathPrefix + '/' + images[i]);
						}
					}
					folderList.addAll(tempFolderList);
				}
			}

		}

		dataList.clear();
		for (String url : imageList) {
			DSCheckedBean<String> bean = new DSCheckedBean<String>();
			bean.setData(url);
			dataList.add(bean);
		}
		imageAdapter.setDataList(dataList);
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.image_send:
			Intent intent = new Intent();
			getCheckList();
			intent.putExtra("data", checkedList);
			setResult(RESULT_CODE_SELECT_IMAGE, intent);
			finish();
			break;
		}
	}

	/**
	 * Rebuilds checkedList from the current flags in dataList and returns how many are checked.
	 */
	public int getCheckList() {
		int selectCount = 0;

		checkedList.clear();
		for (DSCheckedBean<String> checkedBean : dataList) {
			if (checkedBean.isChecked()) {
				checkedList.add(checkedBean.getData());
				selectCount++;
			}
		}
		return selectCount;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The count is taken before this tap. With four already checked, tapping an unchecked
		// image shows the limit toast and the count stays 4; tapping a checked one drops it to 3.
		int selectCount = getCheckList();

		if (dataList.get(position).isChecked()) {
			dataList.get(position).setChecked(false);
			selectCount--;
		} else {
			if (selectCount < IMAGE_MAX_COUNT / 2) {
				dataList.get(position).setChecked(true);
				selectCount++;
			} else {
				Toast.makeText(this, R.string.iamge_beyond_max,
						Toast.LENGTH_SHORT).show();
			}
		}

		if (selectCount > 0) {
			countView.setText("" + selectCount);
			countView.setVisibility(View.VISIBLE);
		} else
			countView.setVisibility(View.INVISIBLE);

		imageAdapter.notifyDataSetChanged();
	}
}
