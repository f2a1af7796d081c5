/*
 * Reply shape holding a status header and a single ChatRoomBean as body rather than a page.
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.ChatRoomBean;
import com.brilafen.ontobeer.bean.HeaderBean;

public class ChatRoomPojo {

	HeaderBean header;
	ChatRoomBean body;
	public HeaderBean getHeader() {
		return header;
	}
	public void setHeader(HeaderBean header) {
		this.header = header;
	}
	public ChatRoomBean getBody() {
		return body;
	}
	public void setBody(ChatRoomBean body) {
		this.body = body;
	}
	
}
