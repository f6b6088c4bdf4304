/*
 * Unchecked exception carrying an optional message and cause; callers need not declare or catch
 * it.
 */
package com.dalmevio.chowglorious.exception;

public class MisMatchException extends RuntimeException{

	public MisMatchException() {
		
	}

	public MisMatchException(String detailMessage) {
		super(detailMessage);
	}

	public MisMatchException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
