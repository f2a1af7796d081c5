/*
 * Reply shape with a status header and a single UpdateBean body.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.UpdateBean;

public class UpdatePojo {
	
	HeaderBean header;
	UpdateBean body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public UpdateBean getBody() {
		return body;
	}
	public void setBody(UpdateBean body) {
		this.body = body;
	}
	
}
