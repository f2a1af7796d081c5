/*
 * Generic page reply. Gson cannot recover T from a plain Class token, so parse it with a TypeToken
 * naming the element type, or object items arrive as maps.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PageBean;

public class PagePojo<T> {

	HeaderBean header;
	PageBean<T> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<T> getBody() {
		return body;
	}
	public void setBody(PageBean<T> body) {
		this.body = body;
	}
	
}
