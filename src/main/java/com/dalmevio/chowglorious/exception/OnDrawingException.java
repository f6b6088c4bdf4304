/*
 * Checked exception whose no-argument form uses a fixed default message; every constructor ends in
 * the message-and-cause super call.
 */
package com.dalmevio.chowglorious.exception;

public class OnDrawingException extends Exception{

	private static final String errorMsg = "正在绘制";
	
	public OnDrawingException(){
		this(errorMsg);
	}
	public OnDrawingException(String detailMessage) {
		this(detailMessage,null);
	}

	public OnDrawingException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
