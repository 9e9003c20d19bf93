/*
 * Drives Open3rdUtils end to end against WeixinStub and Redis: each test clears Redis and pushes a
 * fresh verify ticket, authorizes through the authorize page, then checks token caching, refresh,
 * listing, domains, testers, code upload, the qrcode link and the release-test message. The stub
 * lives for the whole class, so accounts and bindings carry over between tests.
 */
package com.crawler.weixin.open3rd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.crawler.stub.WeixinStub;
import com.crawler.weixin.open3rd.common.Open3rdConstant;
import com.crawler.weixin.open3rd.exception.Open3rdException;
import com.crawler.weixin.open3rd.message.request.ReceiveMessage;
import com.crawler.weixin.open3rd.request.AuthorizerListModel;
import com.crawler.weixin.open3rd.request.CommitModel;
import com.crawler.weixin.open3rd.request.ModifyDomainModel;
import com.crawler.weixin.open3rd.response.AuthorizationInfo;
import com.crawler.weixin.open3rd.response.AuthorizerFullInfo;
import com.crawler.weixin.open3rd.response.AuthorizerPage;
import com.crawler.weixin.open3rd.response.ModifyDomainResponse;
import com.crawler.weixin.open3rd.utils.MsgUtils;
import com.crawler.weixin.open3rd.utils.Open3rdUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The API calls, against the real Redis and the WeChat stand-in.
 */
class Open3rdUtilsTest {
	/**
	 * Encoded once here, because the authorize URL carries it as a query value.
	 */
	static final String REDIRECT = URLEncoder.encode("https://localhost/authorized?from=test", StandardCharsets.UTF_8);
	/**
	 * Shared by all tests; its received map keeps the last body posted to each path.
	 */
	static WeixinStub stub;
	
	@BeforeAll
	static void startStub() throws Exception {
		stub = new WeixinStub(Open3rdConstant.COMPONENT_APP_ID, Open3rdConstant.COMPONENT_APP_SECRET);
	}
	
	@AfterAll
	static void stopStub(){
		stub.stop();
	}
	
	@BeforeEach
	void pushTicket(){
		TestRedis.clear();
		// Without a saved ticket no component token can be had, so every test needs one first.
		Open3rdUtils.saveComponentVerifyTicket(stub.pushVerifyTicket());
	}
	
	/** An admin authorizes on the page; returns the code the platform is redirected with. */
	static String authorizationCode() throws Exception {
		// Fills the authorize URL with component appid, a fresh pre-auth code, the redirect and 1;
		// the stub answers with the code.
		return WeixinStub.authorize(String.format(Open3rdConstant.COMPONENT_AUTHORIZE_URL, Open3rdConstant.COMPONENT_APP_ID, Open3rdUtils.getPreAuthCode(), REDIRECT, 1));
	}
	
	static AuthorizationInfo authorize() throws Exception {
		return Open3rdUtils.saveAuthorizationInfo(authorizationCode(), 7200);
	}
	
	@Test
	void asksForTheComponentTokenOnceThenTakesItFromTheCache(){
		String token = Open3rdUtils.getComponentAccessToken();
		assertNotNull(token);
		assertEquals(token, Open3rdUtils.getComponentAccessToken());
		long ttl = TestRedis.ttl("component_access_token");
		// The token is cached for 6600 seconds; the window allows ten seconds for the run.
		assertTrue(ttl > 6590 && ttl <= 6600, "ttl " + ttl);
		
		TestRedis.clear();
		// Clearing Redis drops both the cached token and the ticket, so a new token cannot be
		// fetched and the call throws.
		assertThrows(Open3rdException.class, Open3rdUtils::getComponentAccessToken);
	}
	
	@Test
	void getsAPreAuthCode() throws Exception {
		String code = Open3rdUtils.getPreAuthCode();
		assertNotNull(code);
		// Each call fetches a new code rather than reusing one.
		assertNotEquals(code, Open3rdUtils.getPreAuthCode());
		// The calls are logged, but not the token in their url or the secret in their body.
		String log = Files.readString(Path.of("target/test.log"));
		assertTrue(log.contains(code));
		assertFalse(log.contains(Open3rdUtils.getComponentAccessToken()) || log.contains(Open3rdConstant.COMPONENT_APP_SECRET));
	}
	
	@Test
	void exchangesAnAuthorizationCodeAndCachesTheAuthorization() throws Exception {
		AuthorizationInfo authorization = authorize();
		assertNotNull(authorization.getAuthorizerAccessToken());
		// The stub grants funcscope category 1 on this authorization.
		assertEquals(1, authorization.getFuncInfo().get(0).getFuncscopeCategory().getId());
		assertEquals(authorization.getAuthorizerAccessToken(), Open3rdUtils.getAuthorizationInfo(authorization.getAuthorizerAppid()).getAuthorizerAccessToken());
		assertNull(Open3rdUtils.queryAuth("queryauthcode@@@unknown"));
	}
	
	@Test
	void refreshesAnAuthorizersTokenAndCachesIt() throws Exception {
		AuthorizationInfo authorization = authorize();
		String appid = authorization.getAuthorizerAppid();
		AuthorizationInfo refreshed = Open3rdUtils.refreshAuthorizationInfo(appid);
		// A refresh yields a new access token, and the cache then holds the new refresh token.
		assertNotEquals(authorization.getAuthorizerAccessToken(), refreshed.getAuthorizerAccessToken());
		assertEquals(refreshed.getAuthorizerRefreshToken(), Open3rdUtils.getAuthorizationInfo(appid).getAuthorizerRefreshToken());
		// A call made after the refresh still succeeds.
		assertEquals(0, Open3rdUtils.bindTester(appid, "tester").getErrcode());
		
		// The old refresh token is refused: the cached authorization stays as it was.
		Open3rdUtils.saveAuthorizationInfo(authorization);
		// The refused refresh returns the cached authorization, so its access token is still the
		// old one.
		assertEquals(authorization.getAuthorizerAccessToken(), Open3rdUtils.refreshAuthorizationInfo(appid).getAuthorizerAccessToken());
		assertEquals(authorization.getAuthorizerRefreshToken(), Open3rdUtils.getAuthorizationInfo(appid).getAuthorizerRefreshToken());
		assertNull(Open3rdUtils.refreshAuthorizationInfo("wx_never_authorized"));
	}
	
	@Test
	void getsAnAuthorizersAccountInfo() throws Exception {
		String appid = authorize().getAuthorizerAppid();
		AuthorizerFullInfo info = Open3rdUtils.getAuthorizerInfo(appid);
		assertEquals(appid, info.getAuthorizerInfo().getAppId());
		assertEquals("account " + appid, info.getAuthorizerInfo().getNickName());
		assertEquals(2, info.getAuthorizerInfo().getServiceTypeInfo().getId());
		assertEquals(appid, info.getAuthorizationInfo().getAuthorizerAppid());
	}
	
	@Test
	void listsTheAuthorizedAccountsAPageAtATime() throws Exception {
		authorize();
		// nanoTime makes the bound appid new on every run, since the stub keeps accounts from
		// earlier tests.
		String bound = "wx_bound_" + System.nanoTime();
		// The binding URL takes 3 and the appid to bind after the usual values; the exchange then
		// yields exactly that appid.
		String url = String.format(Open3rdConstant.BING_COMPONENT_AUTHORIZE_URL, Open3rdConstant.COMPONENT_APP_ID, Open3rdUtils.getPreAuthCode(), REDIRECT, 3, bound);
		assertEquals(bound, Open3rdUtils.queryAuth(WeixinStub.authorize(url)).getAuthorizerAppid());
		// A one-item first page is enough to learn the total.
		int total = Open3rdUtils.getAuthorizerList(0, 1).getTotalCount();
		// Offset total minus 2 with count 5: with 10 accounts, rows 8 and 9 come back, the two
		// authorized in this test.
		AuthorizerPage page = Open3rdUtils.getAuthorizerList(total - 2, 5);
		assertEquals(2, page.getList().size());
		
		AuthorizerListModel model = new AuthorizerListModel();
		model.setComponentAppid(Open3rdConstant.COMPONENT_APP_ID);
		model.setOffset(total - 1);
		model.setCount(5);
		page = Open3rdUtils.getAuthorizerList(model);
		// The last row is the bound account, so the list is kept in authorization order.
		assertEquals(List.of(bound), page.getList().stream().map(item -> item.getAuthorizerAppid()).toList());
		assertNotNull(page.getList().get(0).getRefreshToken());
	}
	
	@Test
	void setsAMiniProgramsDomains() throws Exception {
		String appid = authorize().getAuthorizerAppid();
		ModifyDomainModel model = new ModifyDomainModel();
		model.setAction("add");
		model.setRequestdomain(List.of("https://a.example.com", "https://b.example.com"));
		// The stub keeps domains between calls, so the delete acts on what the add set.
		Open3rdUtils.setDomain(appid, model);
		model.setAction("delete");
		model.setRequestdomain(List.of("https://a.example.com"));
		ModifyDomainResponse response = Open3rdUtils.setDomain(appid, model);
		assertEquals(0, response.getErrcode());
		assertEquals(List.of("https://b.example.com"), response.getRequestdomain());
	}
	
	@Test
	void bindsAndUnbindsATester() throws Exception {
		String appid = authorize().getAuthorizerAppid();
		assertEquals(0, Open3rdUtils.bindTester(appid, "tester").getErrcode());
		// The stub records the posted body by path; the tester id goes out as wechatid.
		assertEquals("tester", stub.received.get("/wxa/bind_tester").get("wechatid"));
		// Binding the same tester twice fails with a non-zero errcode; unbinding twice fails
		// likewise.
		assertNotEquals(0, Open3rdUtils.bindTester(appid, "tester").getErrcode());
		assertEquals(0, Open3rdUtils.unbindTester(appid, "tester").getErrcode());
		assertNotEquals(0, Open3rdUtils.unbindTester(appid, "tester").getErrcode());
	}
	
	@Test
	void uploadsMiniProgramCode() throws Exception {
		String appid = authorize().getAuthorizerAppid();
		// Positional arguments are appid, template id, extJson, user version and description.
		assertEquals(0, Open3rdUtils.commit(appid, "7", "{}", "v1.0", "first").getErrcode());
		assertEquals("v1.0", stub.received.get("/wxa/commit").get("user_version"));
		CommitModel model = new CommitModel();
		model.setUserVersion("v1.1");
		// A model with only userVersion set is still posted, then refused with a non-zero errcode.
		assertNotEquals(0, Open3rdUtils.commit(appid, model).getErrcode());
		assertEquals("v1.1", stub.received.get("/wxa/commit").get("user_version"));
	}
	
	@Test
	void buildsTheQrcodeLink() throws Exception {
		AuthorizationInfo authorization = authorize();
		// The link embeds the cached access token and URL-encodes the page path: the slash,
		// question mark and equals sign become %2F, %3F and %3D.
		assertEquals("https://api.weixin.qq.com/wxa/get_qrcode?access_token=" + authorization.getAuthorizerAccessToken() + "&path=pages%2Findex%3Fid%3D1",
				Open3rdUtils.getQrcode(authorization.getAuthorizerAppid(), "pages/index?id=1"));
	}
	
	@Test
	void answersTheReleaseTestAuthCodeThroughTheMessageApi() throws Exception {
		String code = authorizationCode();
		// QUERY_AUTH_CODE: followed by a live authorization code marks the release test's
		// API-reply case.
		ReceiveMessage message = MsgUtilsTest.receive("<MsgType><![CDATA[text]]></MsgType><Content><![CDATA[QUERY_AUTH_CODE:" + code + "]]></Content>");
		// No passive reply: null means the answer went out through the customer message API
		// instead.
		assertNull(MsgUtils.processTextMessage(message));
		Map<String,Object> sent = stub.received.get("/cgi-bin/message/custom/send");
		assertEquals("o_sender", sent.get("touser"));
		// The sent text is the code with _from_api appended, addressed to the original sender.
		assertEquals(Map.of("content", code + "_from_api"), sent.get("text"));
	}
}
