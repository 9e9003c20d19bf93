package com.crawler.weixin.open3rd.common;

import com.crawler.http.SimpleHttpClient;
import com.crawler.utils.BeanUtils;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Open3rdHttpClient {
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * The url is used as given, so fill its placeholders before calling. The url, request and
	 * response are all logged at info level, with the values of tokens, secrets and tickets hidden.
	 */
	public <T> T postForObject(String url,Object requestBody,Class<T> responseType,Object... uriVariables){
		JSONObject body = JSONObject.fromObject(BeanUtils.toJSONString(requestBody));
		String content = SimpleHttpClient.post(url, body);
		logger.info("\n================== 开放平台请求 ==================\n请求地址：{}\n请求参数：{}\n响应：{}",hideSecrets(url),hideSecrets(body.toString()),hideSecrets(content));
		return BeanUtils.parse(content,responseType);
	}
	
	private static String hideSecrets(String text){
		return text == null ? null : text.replaceAll("((?:token|secret|ticket)\"?\\s*[=:]\\s*\"?)[^&\"]+", "$1***");
	}
}
