/*
 * Read-only pair of a seat kind's name and description, reachable only through getters.
 */
package com.brilafen.ontobeer.bean;

/**
 * A kind of table a bar lets users book.
 */
public class SeatBean {

	String name;
	String description;

	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}

}
