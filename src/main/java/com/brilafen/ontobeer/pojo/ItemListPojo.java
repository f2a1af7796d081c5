/*
 * Reply shape for a page of ItemBean entries under body, with rc and rm read from header.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.ItemBean;
import com.brilafen.ontobeer.bean.PageBean;

public class ItemListPojo {
	HeaderBean header;
	PageBean<ItemBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<ItemBean> getBody() {
		return body;
	}
	public void setBody(PageBean<ItemBean> body) {
		this.body = body;
	}
	
}
