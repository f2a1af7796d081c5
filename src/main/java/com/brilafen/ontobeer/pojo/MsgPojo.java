/*
 * Reply shape for a page of MsgBean messages plus the status header.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.MsgBean;
import com.brilafen.ontobeer.bean.PageBean;

public class MsgPojo {

	HeaderBean header;
	PageBean<MsgBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<MsgBean> getBody() {
		return body;
	}
	public void setBody(PageBean<MsgBean> body) {
		this.body = body;
	}
}
