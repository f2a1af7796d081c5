/*
 * Reply shape for a page of UserBean entries, unlike RegisterPojo, whose body is a single
 * UserBean.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PageBean;
import com.brilafen.ontobeer.bean.UserBean;

public class UserPagePojo {


	HeaderBean header;
	PageBean<UserBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public PageBean<UserBean> getBody() {
		return body;
	}
	public void setBody(PageBean<UserBean> body) {
		this.body = body;
	}
}
