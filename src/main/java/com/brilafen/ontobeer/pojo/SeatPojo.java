/*
 * Reply shape for a page of SeatBean entries plus the status header.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PageBean;
import com.brilafen.ontobeer.bean.SeatBean;

public class SeatPojo {

	HeaderBean header;
	PageBean<SeatBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<SeatBean> getBody() {
		return body;
	}
	public void setBody(PageBean<SeatBean> body) {
		this.body = body;
	}
	
}
