/*
 * Unchecked exception for open platform errors, so callers need no throws clause.
 */
package com.crawler.weixin.open3rd.exception;

public class Open3rdException extends RuntimeException{
	private static final long serialVersionUID = 1L;

	public Open3rdException(){
		super();
	}
	public Open3rdException(String message){
		super(message);
	}
}
