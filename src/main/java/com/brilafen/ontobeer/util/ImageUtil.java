/*
 * Turns text into a QR code bitmap: ZXing encodes the text, and the resulting module matrix is
 * copied into the bitmap pixel by pixel.
 */
package com.brilafen.ontobeer.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class ImageUtil {

	/**
	 * Side of the QR bitmap in pixels.
	 */
	public static final int QR_SIZE = 400;

	/**
	 * Encodes content as a black-on-white QR code. Returns null if it cannot be encoded.
	 */
	public static Bitmap createQRImage(String content) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
			// The size is read back from the matrix rather than assumed to be QR_SIZE.
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Pixels are stored row by row: in a 400-wide matrix, x 3 and y 2 land at
					// 2*400+3 = 803.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// The stride is the width, which matches the row-by-row layout built above.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
