/*
 * Routes every request through handle under one lock. A GET is taken as an authorize page and
 * answered with a 302 whose Location carries a fresh auth_code. A POST has its JSON body passed to
 * answer, which checks the component or authorizer access_token (except for api_component_token)
 * and dispatches by path. Any failed check throws Fault, which is sent back as errcode/errmsg with
 * HTTP 200. The calls only succeed in this order: pushVerifyTicket, api_component_token,
 * api_create_preauthcode, authorize, then api_query_auth for the authorizer's tokens.
 */
package com.crawler.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the WeChat open platform servers (api.weixin.qq.com and mp.weixin.qq.com), for the
 * tests and the example; it is not WeChat. It serves HTTPS on port 443 of this machine with the
 * certificate of the keystore named by javax.net.ssl.trustStore, keeps its state in memory, checks
 * what it is sent and answers with errcode/errmsg for what fails. The codes are its own.
 */
public class WeixinStub {
	private static final ObjectMapper JSON = new ObjectMapper();
	private static final String[] DOMAIN_LISTS = {"requestdomain", "wsrequestdomain", "uploaddomain", "downloaddomain"};
	private static final List<Object> FUNC_INFO = List.of(Map.of("funcscope_category", Map.of("id", 1)));
	
	private final String componentAppid;
	private final String componentSecret;
	private final HttpsServer server;
	private String verifyTicket;
	private final Set<Object> componentTokens = new HashSet<>();
	private final Set<Object> preAuthCodes = new HashSet<>();
	private final Map<Object,String> authCodes = new HashMap<>();
	private final Map<String,Authorizer> authorizers = new LinkedHashMap<>();
	/** The last body that each /wxa/ call and the message call was sent, by path. */
	public final Map<String,Map<String,Object>> received = new ConcurrentHashMap<>();
	
	private static class Authorizer {
		final String appid;
		String accessToken = issue("authorizer_access_token");
		String refreshToken = issue("refreshtoken");
		long authTime = System.currentTimeMillis() / 1000;
		Map<String,List<Object>> domains = new HashMap<>();
		Set<Object> testers = new HashSet<>();
		Authorizer(String appid) {
			this.appid = appid;
		}
	}
	
	private static class Fault extends RuntimeException {
		final int code;
		Fault(int code, String message) {
			super(message);
			this.code = code;
		}
	}
	
	public WeixinStub(String componentAppid, String componentSecret) throws Exception {
		this.componentAppid = componentAppid;
		this.componentSecret = componentSecret;
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.start();
	}
	
	public void stop() {
		server.stop(0);
	}
	
	/** Stands for WeChat pushing component_verify_ticket to the platform; returns the ticket. */
	public synchronized String pushVerifyTicket() {
		verifyTicket = issue("ticket");
		return verifyTicket;
	}
	
	/** Plays the admin's browser on an authorize page: returns the auth_code it redirects with. */
	public static String authorize(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
		connection.setInstanceFollowRedirects(false);
		String location = connection.getHeaderField("Location");
		return location == null ? null : query(URI.create(location).getRawQuery()).get("auth_code");
	}
	
	private static String issue(String kind) {
		return kind + "@@@" + UUID.randomUUID();
	}
	
	private static void check(boolean ok, int code, String message) {
		if (!ok) {
			throw new Fault(code, message);
		}
	}
	
	private static Map<String,String> query(String raw) {
		Map<String,String> map = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] parts = pair.split("=", 2);
			map.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
		}
		return map;
	}
	
	private void handle(HttpExchange exchange) throws IOException {
		Map<String,String> query = query(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		Object reply;
		try {
			synchronized (this) {
				if ("GET".equals(exchange.getRequestMethod())) {
					exchange.getResponseHeaders().set("Location", authorizePage(path, query));
					exchange.sendResponseHeaders(302, -1);
					exchange.close();
					return;
				}
				reply = answer(path, query, JSON.readValue(exchange.getRequestBody(), Map.class));
			}
		} catch (Fault fault) {
			reply = Map.of("errcode", fault.code, "errmsg", fault.getMessage());
		}
		byte[] bytes = JSON.writeValueAsBytes(reply);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
	
	/** componentloginpage and bindcomponent: the admin authorizes, and is sent to redirect_uri. */
	private String authorizePage(String path, Map<String,String> query) {
		check(path.equals("/cgi-bin/componentloginpage") || path.equals("/safe/bindcomponent"), 404, "no such page");
		check(componentAppid.equals(query.get("component_appid")), 40013, "invalid component_appid");
		// The page redirects at once, with no consent step such as WeChat's QR-code scan. A
		// pre_auth_code is refused only after it has been used, never on the 600-second expiry it
		// is issued with.
		check(preAuthCodes.remove(query.get("pre_auth_code")), 61007, "invalid pre_auth_code");
		String appid = query.getOrDefault("biz_appid", "wx" + UUID.randomUUID().toString().substring(24));
		Authorizer authorizer = authorizers.computeIfAbsent(appid, Authorizer::new);
		String code = issue("queryauthcode");
		authCodes.put(code, authorizer.appid);
		String redirect = query.get("redirect_uri");
		return redirect + (redirect.contains("?") ? "&" : "?") + "auth_code=" + code + "&expires_in=3600";
	}
	
	private Map<String,Object> answer(String path, Map<String,String> query, Map<String,Object> body) {
		if (path.startsWith("/cgi-bin/component/")) {
			check(componentAppid.equals(body.get("component_appid")), 40013, "invalid component_appid");
			if (path.endsWith("/api_component_token")) {
				check(componentSecret.equals(body.get("component_appsecret")), 40125, "invalid appsecret");
				check(verifyTicket != null && verifyTicket.equals(body.get("component_verify_ticket")), 61006, "invalid component_verify_ticket");
				String token = issue("component_access_token");
				// Every issued component token stays valid for the stub's lifetime, and expires_in
				// is never enforced, whereas WeChat's component_access_token lapses after the 7200
				// seconds it states.
				componentTokens.add(token);
				return Map.of("component_access_token", token, "expires_in", 7200);
			}
			check(componentTokens.contains(query.get("component_access_token")), 40001, "invalid component_access_token");
			return componentCall(path.substring("/cgi-bin/component/".length()), body);
		}
		Authorizer authorizer = authorizers.values().stream().filter(a -> a.accessToken.equals(query.get("access_token"))).findFirst().orElse(null);
		check(authorizer != null, 40001, "invalid access_token");
		received.put(path, body);
		Map<String,Object> reply = new HashMap<>(Map.of("errcode", 0, "errmsg", "ok"));
		switch (path) {
		case "/wxa/modify_domain":
			for (String name : DOMAIN_LISTS) {
				List<Object> domains = authorizer.domains.computeIfAbsent(name, key -> new ArrayList<>());
				List<?> given = (List<?>) body.getOrDefault(name, List.of());
				switch (String.valueOf(body.get("action"))) {
				case "set":
					domains.clear();
					// then as add
				case "add":
					given.stream().filter(domain -> !domains.contains(domain)).forEach(domains::add);
					break;
				case "delete":
					domains.removeAll(given);
					break;
				case "get":
					break;
				default:
					throw new Fault(44002, "invalid action");
				}
				reply.put(name, domains);
			}
			return reply;
		case "/wxa/bind_tester":
			check(authorizer.testers.add(body.get("wechatid")), 85004, "wechatid already bound");
			return reply;
		case "/wxa/unbind_tester":
			check(authorizer.testers.remove(body.get("wechatid")), 85005, "wechatid is not bound");
			return reply;
		case "/wxa/commit":
			check(body.get("template_id") != null, 85013, "template_id missing");
			return reply;
		case "/cgi-bin/message/custom/send":
			check(body.get("touser") != null, 40003, "invalid touser");
			return reply;
		default:
			throw new Fault(404, "no such call");
		}
	}
	
	private Map<String,Object> componentCall(String call, Map<String,Object> body) {
		Authorizer authorizer = authorizers.get(body.get("authorizer_appid"));
		switch (call) {
		case "api_create_preauthcode":
			String code = issue("preauthcode");
			preAuthCodes.add(code);
			return Map.of("pre_auth_code", code, "expires_in", 600);
		case "api_query_auth":
			authorizer = authorizers.get(authCodes.remove(body.get("authorization_code")));
			check(authorizer != null, 61010, "invalid authorization_code");
			return Map.of("authorization_info", Map.of("authorizer_appid", authorizer.appid, "authorizer_access_token", authorizer.accessToken,
					"expires_in", 7200, "authorizer_refresh_token", authorizer.refreshToken, "func_info", FUNC_INFO));
		case "api_authorizer_token":
			check(authorizer != null && authorizer.refreshToken.equals(body.get("authorizer_refresh_token")), 61003, "invalid authorizer_refresh_token");
			authorizer.accessToken = issue("authorizer_access_token");
			authorizer.refreshToken = issue("refreshtoken");
			return Map.of("authorizer_access_token", authorizer.accessToken, "expires_in", 7200, "authorizer_refresh_token", authorizer.refreshToken);
		case "api_get_authorizer_info":
			check(authorizer != null, 61004, "authorizer not found");
			return Map.of("authorizer_info", Map.of("nick_name", "account " + authorizer.appid, "user_name", "gh_" + authorizer.appid.substring(2),
					"principal_name", "principal of " + authorizer.appid, "service_type_info", Map.of("id", 2), "verify_type_info", Map.of("id", 0)),
					"authorization_info", Map.of("authorizer_appid", authorizer.appid, "func_info", FUNC_INFO));
		case "api_get_authorizer_list":
			List<Object> page = new ArrayList<>();
			List<Authorizer> all = new ArrayList<>(authorizers.values());
			int offset = (Integer) body.get("offset");
			check(offset >= 0, 40097, "invalid offset");
			for (int i = offset; i < Math.min(all.size(), offset + (Integer) body.get("count")); i++) {
				page.add(Map.of("authorizer_appid", all.get(i).appid, "refresh_token", all.get(i).refreshToken, "auth_time", all.get(i).authTime));
			}
			return Map.of("total_count", all.size(), "list", page);
		default:
			throw new Fault(404, "no such call");
		}
	}
}
