/*
 * Runs the third-party flow once, each step feeding the next: WeixinStub pushes a verify ticket
 * that is cached, Open3rdUtils trades it for a pre-auth code, the authorize page returns a code
 * that is exchanged and cached per authorizer, and the cached authorization then serves the
 * account info and tester calls before a text callback is parsed and answered.
 */
package com.crawler.example;

import com.crawler.stub.WeixinStub;
import com.crawler.weixin.open3rd.TestRedis;
import com.crawler.weixin.open3rd.common.Open3rdConstant;
import com.crawler.weixin.open3rd.message.request.ReceiveMessage;
import com.crawler.weixin.open3rd.response.AuthorizationInfo;
import com.crawler.weixin.open3rd.response.AuthorizerFullInfo;
import com.crawler.weixin.open3rd.utils.MsgUtils;
import com.crawler.weixin.open3rd.utils.Open3rdUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The library's caller, against the WeChat stand-in in stubs/ and the real Redis: it authorizes an
 * account, reads its info, binds a tester and answers a callback message.
 */
public class Open3rdExample {
	public static void main(String[] args) throws Exception {
		// A fresh stand-in knows none of the tokens that an earlier run cached.
		TestRedis.clear();
		WeixinStub stub = new WeixinStub(Open3rdConstant.COMPONENT_APP_ID, Open3rdConstant.COMPONENT_APP_SECRET);
		try {
			// The ticket goes into Redis before any token call, since the pre-auth code below
			// needs a component token.
			Open3rdUtils.saveComponentVerifyTicket(stub.pushVerifyTicket());
			String preAuthCode = Open3rdUtils.getPreAuthCode();
			System.out.println("pre-auth code: " + preAuthCode);
			String redirect = URLEncoder.encode("https://localhost/authorized", StandardCharsets.UTF_8);
			// Values fill the authorize URL in order: component appid, pre-auth code, encoded
			// redirect, then 1.
			String code = WeixinStub.authorize(String.format(Open3rdConstant.COMPONENT_AUTHORIZE_URL, Open3rdConstant.COMPONENT_APP_ID, preAuthCode, redirect, 1));
			System.out.println("authorization code: " + code);
			AuthorizationInfo authorization = Open3rdUtils.saveAuthorizationInfo(code, 7200);
			String appid = authorization.getAuthorizerAppid();
			System.out.println("authorizer " + appid + ", access token " + Open3rdUtils.getAuthorizationInfo(appid).getAuthorizerAccessToken());
			AuthorizerFullInfo info = Open3rdUtils.getAuthorizerInfo(appid);
			System.out.println("account: " + info.getAuthorizerInfo().getNickName() + " (" + info.getAuthorizerInfo().getUserName() + ")");
			System.out.println("bind tester: errcode " + Open3rdUtils.bindTester(appid, "tester_wechat").getErrcode());
			// The account's user name goes in ToUserName, so the reply is addressed to o_user from
			// that account.
			String xml = "<xml><ToUserName><![CDATA[" + info.getAuthorizerInfo().getUserName() + "]]></ToUserName><FromUserName><![CDATA[o_user]]></FromUserName>"
					+ "<CreateTime>1700000000</CreateTime><MsgType><![CDATA[text]]></MsgType><Content><![CDATA[TESTCOMPONENT_MSG_TYPE_TEXT]]></Content></xml>";
			System.out.println("callback reply: " + MsgUtils.toXml(MsgUtils.processTextMessage(MsgUtils.xmlToBean(xml, ReceiveMessage.class))));
		} finally {
			// Stopped even when a step throws, so the stub does not outlive the run.
			stub.stop();
		}
	}
}
