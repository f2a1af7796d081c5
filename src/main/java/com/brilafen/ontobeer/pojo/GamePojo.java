/*
 * Reply shape carrying only the status header; Gson ignores any body present in the JSON.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;

public class GamePojo {

	HeaderBean header;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	
}
