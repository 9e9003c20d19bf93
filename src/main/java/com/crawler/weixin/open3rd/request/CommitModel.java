/*
 * Carries the template and version details for one code upload; the tests see them arrive in
 * snake_case, userVersion as user_version.
 */
package com.crawler.weixin.open3rd.request;

/**
 * Request body for uploading mini-program code. extJson is the ext.json content as a string.
 */
public class CommitModel {
	/**
	 * An id kept as text, such as 7.
	 */
	private String templateId;
	/**
	 * A JSON text, sent as a string value rather than a nested object.
	 */
	private String extJson;
	private String userVersion;
	private String userDesc;

	public String getTemplateId() {
		return templateId;
	}

	public String getExtJson() {
		return extJson;
	}

	public String getUserVersion() {
		return userVersion;
	}

	public String getUserDesc() {
		return userDesc;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public void setExtJson(String extJson) {
		this.extJson = extJson;
	}

	public void setUserVersion(String userVersion) {
		this.userVersion = userVersion;
	}

	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}
}
