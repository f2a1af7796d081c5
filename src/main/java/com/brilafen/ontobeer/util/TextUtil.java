/*
 * True only for a null or zero-length string; whitespace counts as content.
 */
package com.brilafen.ontobeer.util;

public class TextUtil {

	public static boolean isEmpty(String inputString) {
		if (inputString == null || inputString.length() == 0)
			return true;
		return false;
	}

}
