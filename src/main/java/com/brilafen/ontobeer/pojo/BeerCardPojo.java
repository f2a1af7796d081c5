/*
 * Top-level shape of a beer card list answer; header and body are null until parsing fills them,
 * and callers reach the cards through getBody().getDataList().
 */
package com.brilafen.ontobeer.pojo;

import com.brilafen.ontobeer.bean.BeerCardBean;
import com.brilafen.ontobeer.bean.HeaderBean;
import com.brilafen.ontobeer.bean.PageBean;

/**
 * Gson target for beer card lists: the header holds rc and rm, and the body is a page of
 * BeerCardBean.
 */
public class BeerCardPojo {

	HeaderBean header;
	PageBean<BeerCardBean> body;
	public HeaderBean getHeader() {
		return header;
	}
	public PageBean<BeerCardBean> getBody() {
		return body;
	}

}
