/*
 * Callback base for the network handlers: only onSuccess must be overridden, while errors,
 * downloads and progress default to doing nothing.
 */
package com.brilafen.ontobeer.network;

import java.io.File;

public abstract class OnHttpResponseListener {
	
	public abstract void onSuccess(Object data);
	public void onDownloadSuccess(File file){
		
	}
	public void onError(int code, Throwable error, String content){
		
	}
	public void onProgress(long byteWritten, long totalLen, boolean isUploading){
		
	}
}
