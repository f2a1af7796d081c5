/*
 * Reply shape for a page of beer-share entries, with the common status header.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.BeerShareBean;
import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PageBean;

public class BeerSharePojo {

	HeaderBean header;
	/**
	 * Gson takes the BeerShareBean element type from this field's declared generic type, so the
	 * page items come back typed.
	 */
	PageBean<BeerShareBean> body; 
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<BeerShareBean> getBody() {
		return body;
	}
	public void setBody(PageBean<BeerShareBean> body) {
		this.body = body;
	}
	
}
