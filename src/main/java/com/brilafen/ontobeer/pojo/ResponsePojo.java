/*
 * Header-only reply for calls that need just rc and rm, as all three of UserLogic's request
 * methods do.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;

public class ResponsePojo {

	HeaderBean header;

	public HeaderBean getHeader() {
		return header;
	}

	public void setHeader(HeaderBean header) {
		this.header = header;
	}

}
