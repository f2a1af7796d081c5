/*
 * Carries rc and rm for callers to check before using an answer.
 */
package com.brilafen.ontobeer.bean;

/**
 * Header of every server answer. rc 0 means success; rm is the message shown on failure.
 */
public class HeaderBean {

	int rc;
	String rm;

	public int getRc() {
		return rc;
	}
	public String getRm() {
		return rm;
	}

}
