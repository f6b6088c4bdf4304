/*
 * Static string checks that count null, the empty string and the literal text "null" as empty; two
 * variants also count "0" or "不限" as empty.
 */
package com.dalmevio.chowglorious.util;

/**
 * 是否为空字符串
 */
public class IsNullOrEmpty {
	public static boolean isEmpty(String msg) {
		if (msg == null || "".equals(msg) || "null".equals(msg))
			return true;
		else
			return false;
	}

	public static boolean isEmptyZero(String msg) {
		if (msg == null || "".equals(msg) || "null".equals(msg)|| "0".equals(msg) )
			return true;
		else
			return false;
	}

	public static boolean isEmptyNoLimited(String msg) {
		if (msg == null || "".equals(msg) || "null".equals(msg)|| "不限".equals(msg) )
			return true;
		else
			return false;
	}
}
