/*
 * Reply shape for a page of DateBean items; its fields match DatePojo exactly, so either class
 * parses the same JSON.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.DateBean;
import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PageBean;

public class DateListPojo {
	HeaderBean header;
	PageBean<DateBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<DateBean> getBody() {
		return body;
	}
	public void setBody(PageBean<DateBean> body) {
		this.body = body;
	}
	
	
}
