/*
 * Read-only pair of an uploaded image's id and URL, reachable only through getters.
 */
package com.brilafen.ontobeer.bean;

/**
 * Answer of an image upload: the image's id and its URL.
 */
public class UploadImgBean {

	String picId;
	String picURL;

	public String getPicId() {
		return picId;
	}
	public String getPicURL() {
		return picURL;
	}

}
