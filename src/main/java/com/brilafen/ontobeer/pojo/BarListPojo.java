/*
 * Reply shape for a bar list: a status header plus one PageBean page of BarBean items.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PageBean;

public class BarListPojo {
	/**
	 * Gson fills these fields by name from the reply's header and body keys; the getters play no
	 * part in parsing.
	 */
	HeaderBean header;
	PageBean<BarBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<BarBean> getBody() {
		return body;
	}
	public void setBody(PageBean<BarBean> body) {
		this.body = body;
	}
	
}
