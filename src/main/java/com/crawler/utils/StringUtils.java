/*
 * True for null or zero-length text; whitespace alone counts as content.
 */
package com.crawler.utils;

/**
 * String helpers.
 */
public class StringUtils {
	public static boolean isNullOrEmpty(String text){
		return text == null || text.isEmpty();
	}
}
