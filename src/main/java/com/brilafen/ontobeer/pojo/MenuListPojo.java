/*
 * Reply shape for a paged MenuBean list; Gson fills header and body by field name.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.MenuBean;
import com.brilafen.ontobeer.bean.PageBean;

public class MenuListPojo {

	HeaderBean header;
	PageBean<MenuBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<MenuBean> getBody() {
		return body;
	}
	public void setBody(PageBean<MenuBean> body) {
		this.body = body;
	}
	
}
