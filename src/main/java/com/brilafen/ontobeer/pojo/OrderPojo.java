/*
 * Reply shape whose body is a single PayBean rather than a page, alongside the status header.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PayBean;

public class OrderPojo {

	HeaderBean header;
	PayBean body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PayBean getBody() {
		return body;
	}
	public void setBody(PayBean body) {
		this.body = body;
	}
}
