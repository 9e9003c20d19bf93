/*
 * Sends one JSON POST over HttpURLConnection and hands back the reply body as a UTF-8 string.
 */
package com.crawler.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.sf.json.JSONObject;

/**
 * Plain HTTP calls.
 */
public class SimpleHttpClient {
	/**
	 * POSTs the body as JSON in UTF-8 and returns the reply body.
	 */
	public static String post(String url,JSONObject body){
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			// The request body is written and its stream closed before the reply is read;
			// setDoOutput above is what allows writing it.
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException ex) {
			// A 4xx or 5xx status also lands here, since getInputStream throws for it.
			throw new UncheckedIOException(ex);
		}
	}
}
