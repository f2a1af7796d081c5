/*
 * Wraps a ResponsePojo under the JSON key response, so the header sits one level deeper.
 */
package com.brilafen.ontobeer.pojo;

public class LoginPojo{

	ResponsePojo response;

	public ResponsePojo getResponse() {
		return response;
	}

	public void setResponse(ResponsePojo response) {
		this.response = response;
	}

}
