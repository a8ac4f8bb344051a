// Stand-in of WeChat's sign-in server for the tests: a code buys a token and openid, those a profile.
package weixin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignInServer {

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sns/oauth2/access_token", ex -> {
			String code = param(ex, "code");
			// Only an empty code is refused here, while WeChat also refuses codes that are unknown
			// or already used.
			reply(ex, code.isEmpty() ? "{\"errcode\":40029,\"errmsg\":\"invalid code\"}"
					: "{\"access_token\":\"token-" + code + "\",\"openid\":\"openid-" + code + "\"}");
		});
		server.createContext("/sns/userinfo", ex -> reply(ex, "{\"nickname\":\"nick-" + param(ex, "openid")
				+ "\",\"headimgurl\":\"http://127.0.0.1/" + param(ex, "access_token") + ".png\"}"));
		server.start();
		return server;
	}

	private static String param(HttpExchange ex, String name) {
		Matcher m = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(ex.getRequestURI().getRawQuery());
		return m.find() ? m.group(2) : "";
	}

	private static void reply(HttpExchange ex, String json) throws IOException {
		byte[] body = json.getBytes("UTF-8");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
