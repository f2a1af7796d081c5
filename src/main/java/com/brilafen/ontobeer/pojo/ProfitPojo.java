/*
 * Reply shape for a page of ProfitBean entries with the common status header.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PageBean;
import com.brilafen.ontobeer.bean.ProfitBean;

public class ProfitPojo {

	HeaderBean header;
	PageBean<ProfitBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<ProfitBean> getBody() {
		return body;
	}
	public void setBody(PageBean<ProfitBean> body) {
		this.body = body;
	}
	
}
