package com.crawler.weixin.open3rd.response;

/**
 * A type, by id.
 */
public class TypeInfo {
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
