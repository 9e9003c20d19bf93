package com.crawler.weixin.open3rd.common;

/**
 * Common reply fields. errcode is null or 0 when the call succeeded.
 */
public class Open3rdResponse {
	private Integer errcode;
	private String errmsg;

	public Integer getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrcode(Integer errcode) {
		this.errcode = errcode;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
