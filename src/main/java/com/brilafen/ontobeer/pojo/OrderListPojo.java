/*
 * Reply shape for a paged list of OrderBean records, unlike OrderPojo, whose body is a single
 * PayBean.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.OrderBean;
import com.brilafen.ontobeer.bean.PageBean;

public class OrderListPojo {

	HeaderBean header;
	PageBean<OrderBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<OrderBean> getBody() {
		return body;
	}
	public void setBody(PageBean<OrderBean> body) {
		this.body = body;
	}
	
}
