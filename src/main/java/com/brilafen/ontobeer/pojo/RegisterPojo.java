/*
 * Reply shape with a status header and a single UserBean body; UserLogic's OnUserInfoListener
 * reads it.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.UserBean;

public class RegisterPojo {

	HeaderBean header;
	UserBean body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public UserBean getBody() {
		return body;
	}
	public void setBody(UserBean body) {
		this.body = body;
	}
	
}
