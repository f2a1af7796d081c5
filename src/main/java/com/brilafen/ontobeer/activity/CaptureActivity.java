/*
 * Scans a QR code from a stored picture instead of the camera. onCreate sets the exit result and
 * posts a decode message to itself. handleMessage finds the newest picture, decodes it, and on
 * success replaces the result with the text and finishes. findNewestImage walks DCIM
 * breadth-first, and decode feeds the bitmap's pixels to ZXing's QR reader.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.ArrayList;

/**
 * QR scanner. With no camera here, it reads a picture instead: the newest picture under the
 * public DCIM folder. The decoded text goes back as
 * extra "result" with RESULT_CODE_CAPTURE_SUCCESS; without a code the screen stays open and
 * leaving it returns RESULT_CODE_CAPTURE_EXIT.
 */
public class CaptureActivity extends DSBaseActivity implements View.OnClickListener {

	/**
	 * The only message this screen sends itself.
	 */
	public static final int MESSAGE_START_DECODE = MESSAGE_SYS_CUSTOM_BASE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_capture);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_txt)).setText("扫一扫");
		// Set before any decoding, so that leaving by Back or the title button reports the exit
		// code. A successful decode overwrites it.
		setResult(RESULT_CODE_CAPTURE_EXIT);
		// Decoded once the screen is up, as ImageActivity scans its pictures.
		sendEmptyMessage(MESSAGE_START_DECODE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_START_DECODE:
			// With no picture found the decode step is skipped and the error toast is shown.
			String path = findNewestImage();
			String result = path != null ? decode(path) : null;
			if (result != null) {
				Intent intent = new Intent();
				intent.putExtra("result", result);
				setResult(RESULT_CODE_CAPTURE_SUCCESS, intent);
				// Finishing right after setResult hands the text back to the screen that started
				// this one.
				finish();
			} else {
				// No retry follows: the decode runs once for each onCreate.
				Toast.makeText(this, R.string.scan_data_err, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Newest png, jpg or bmp file under DCIM and its subfolders, or null if there is none.
	 */
	String findNewestImage() {
		File newest = null;
		ArrayList<File> folderList = new ArrayList<File>();
		folderList.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		// The list works as a queue, since remove(0) takes the folder found earliest, so folders
		// are searched level by level.
		while (folderList.size() > 0) {
			File[] files = folderList.remove(0).listFiles();
			// listFiles gives null for a folder that is missing or unreadable, and that folder is
			// skipped.
			if (files == null) continue;
			for (File file : files) {
				if (file.isDirectory()) {
					folderList.add(file);
				} else {
					String name = file.getName();
					// The suffix test is case-sensitive and needs no dot, so a name ending in JPG
					// is not taken.
					if ((name.endsWith("png") || name.endsWith("jpg") || name.endsWith("bmp"))
							&& (newest == null || file.lastModified() > newest.lastModified())) {
						newest = file;
					}
				}
			}
		}
		return newest != null ? newest.getPath() : null;
	}

	/**
	 * Text of the QR code in the picture at path, or null if the picture or the code cannot be
	 * read.
	 */
	String decode(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// decodeFile gives null when the file is not a readable image.
		if (bitmap == null) return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Holds one ARGB int per pixel, row after row; a 640×480 picture needs 307200 of them.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The pixels are already copied, so the bitmap's memory can be freed before decoding.
		bitmap.recycle();
		try {
			// HybridBinarizer turns the luminance into black and white. When no code is found or
			// it fails its checks, the reader throws a ReaderException subclass, which gives null.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
}
