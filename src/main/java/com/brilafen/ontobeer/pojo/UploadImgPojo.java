/*
 * Reply shape for an image upload: a status header and one UploadImgBean body.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.UploadImgBean;

public class UploadImgPojo {

	HeaderBean header;
	UploadImgBean body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public UploadImgBean getBody() {
		return body;
	}
	public void setBody(UploadImgBean body) {
		this.body = body;
	}
	
}
