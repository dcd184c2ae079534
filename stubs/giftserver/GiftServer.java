package giftserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the gift server behind http://api.example/sdk/ext/apply_gift.php, which can't be
 * reached: an HTTP server on 127.0.0.1, on a free port, that the JVM's http.proxyHost and
 * http.proxyPort point the unchanged URL at. It checks the request's sign against the secret it was
 * given and answers code "1" with a card number made from the request, or code "0" with a msg.
 */
public class GiftServer {

	private final HttpServer server;
	private final String secret;

	public GiftServer(String secret) throws IOException {
		this.secret = secret;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		if (!exchange.getRequestURI().getPath().equals("/sdk/ext/apply_gift.php")) {
			status = 404;
			body = "{\"code\":\"0\",\"msg\":\"not found\"}";
		} else {
			Map<String, String> form = new HashMap<String, String>();
			String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String signed = form.get("game_id") + form.get("app_id") + form.get("user_id") + form.get("server_id")
					+ form.get("channel_id") + form.get("role_id") + form.get("nonce") + secret;
			if (!md5(signed).equals(form.get("sign"))) {
				body = "{\"code\":\"0\",\"msg\":\"签名错误\"}";
			} else if (form.get("gift_id") == null || form.get("gift_id").isEmpty()) {
				body = "{\"code\":\"0\",\"msg\":\"缺少礼包ID\"}";
			} else {
				String card = md5(form.get("gift_id") + form.get("user_id") + form.get("role_id")).substring(0, 12).toUpperCase();
				body = "{\"code\":\"1\",\"data\":{\"card_info\":{\"card_number\":\"" + card + "\"}}}";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
