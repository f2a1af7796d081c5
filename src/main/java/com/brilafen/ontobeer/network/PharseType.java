/*
 * Response body formats a handler can be set to parse.
 */
package com.brilafen.ontobeer.network;

public enum PharseType{
	
	PHARSETYPE_JSON,
	PHARSETYPE_XML
	
}
