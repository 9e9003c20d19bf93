/*
 * Loads open3rd.properties once, when the class is first used, and serves its keys for the rest of
 * the run.
 */
package com.crawler.weixin.open3rd.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The settings, read once from open3rd.properties on the classpath.
 */
public class Open3rdProperties {
	private static final Properties PROPERTIES = new Properties();
	
	static {
		// A missing or unreadable file fails class loading with ExceptionInInitializerError.
		try (InputStream in = Open3rdProperties.class.getClassLoader().getResourceAsStream("open3rd.properties")) {
			// Read as UTF-8, not the ISO-8859-1 that load(InputStream) assumes.
			PROPERTIES.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}
	
	public static String getProperty(String key){
		return PROPERTIES.getProperty(key);
	}
	
	public static String getProperty(String key,String defaultValue){
		return PROPERTIES.getProperty(key, defaultValue);
	}
}
