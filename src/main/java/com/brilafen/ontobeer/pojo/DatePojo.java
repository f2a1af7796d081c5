/*
 * Reply shape with a status header and a PageBean of DateBean, identical in fields to
 * DateListPojo.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.DateBean;
import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PageBean;

public class DatePojo {
	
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
