/*
 * Declares an empty bean class with no fields or methods.
 */
package com.brilafen.ontobeer.bean;

public class FavorBean {
		
}
