package com.crawler.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

/**
 * JSON to and from beans. Property names are written and read in snake_case, as the WeChat API
 * names them; nulls are left out and unknown properties ignored.
 */
public class BeanUtils {
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
			.setSerializationInclusion(JsonInclude.Include.NON_NULL)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	
	public static String toJSONString(Object object){
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException ex) {
			throw new IllegalArgumentException(ex);
		}
	}
	
	public static <T> T parse(String json,Class<T> clazz){
		try {
			return MAPPER.readValue(json, clazz);
		} catch (JsonProcessingException ex) {
			throw new IllegalArgumentException(ex);
		}
	}
}
