/*
 * Stand-in for the Twitter REST API (v1), which can't be reached from here: a small working
 * server on this machine. It serves GET <base>statuses/user_timeline.json for the users of its
 * data file (timelines.json beside this file) in the JSON that twitter4j 2.2.6 reads, and each
 * user's avatar. It holds a request limit per window and, past it, answers 400 with the
 * X-RateLimit-* headers as Twitter did. twitter4j reaches it through the setting
 * twitter4j.restBaseURL = baseUrl().
 */
package twitterserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import twitter4j.internal.org.json.JSONArray;
import twitter4j.internal.org.json.JSONException;
import twitter4j.internal.org.json.JSONObject;

/**
 * Answers timeline requests from users read once at construction, setting each request's
 * rate-limit headers under a lock before the body, and serves avatar files from beside the data
 * file. Tweet times are the server's start time minus each tweet's minutes_ago, so they shift with
 * each run, whereas a real tweet's time on Twitter is fixed.
 */
public final class TwitterServer {
	public static final File DATA = new File("stubs/twitterserver/timelines.json");
	private static final Pattern MENTION = Pattern.compile("@(\\w+)");
	private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");
	private static final Pattern LINK = Pattern.compile("https?://\\S+");

	private final HttpServer server;
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final long loaded = System.currentTimeMillis();
	private final int limit;
	private final long windowMillis;
	private long windowStart;
	private int used;

	/** Port 0 takes a free one. */
	public TwitterServer(int port, int limit, int windowSeconds) throws IOException, JSONException {
		this.limit = limit;
		this.windowMillis = windowSeconds * 1000L;
		JSONArray list = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			users.put(list.getJSONObject(i).getString("screen_name"), list.getJSONObject(i));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/1/statuses/user_timeline.json", this::timeline);
		server.createContext("/avatars/", this::avatar);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/1/";
	}

	public void stop() {
		server.stop(0);
	}

	private void timeline(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
			long reset;
			boolean over;
			// One counter covers every caller and every screen name, where Twitter counted
			// requests per client.
			synchronized (this) {
				long now = System.currentTimeMillis();
				if (now - windowStart >= windowMillis) {
					windowStart = now;
					used = 0;
				}
				over = used >= limit;
				if (!over) {
					used++;
				}
				reset = (windowStart + windowMillis) / 1000;
				exchange.getResponseHeaders().add("X-RateLimit-Limit", Integer.toString(limit));
				exchange.getResponseHeaders().add("X-RateLimit-Remaining", Integer.toString(limit - used));
				exchange.getResponseHeaders().add("X-RateLimit-Reset", Long.toString(reset));
			}
			JSONObject user = users.get(query.get("screen_name"));
			if (over) {
				send(exchange, 400, "{\"error\":\"Rate limit exceeded.\"}");
			} else if (user == null) {
				send(exchange, 404, "{\"error\":\"Not found\"}");
			} else {
				send(exchange, 200, statuses(user, query, exchange.getRequestHeaders().getFirst("Host")).toString());
			}
		} catch (JSONException ex) {
			send(exchange, 500, "{\"error\":\"" + ex.getMessage() + "\"}");
		}
	}

	/** The user's tweets, newest first, within since_id and max_id, one page of count. */
	private JSONArray statuses(JSONObject user, Map<String, String> query, String host) throws JSONException {
		long sinceId = Long.parseLong(query.getOrDefault("since_id", "0"));
		long maxId = Long.parseLong(query.getOrDefault("max_id", Long.toString(Long.MAX_VALUE)));
		int count = Integer.parseInt(query.getOrDefault("count", "20"));
		int skip = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * count;
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The user object carries only these four fields, far fewer than Twitter's, and its avatar
		// URL points back at this server through the request's Host header rather than at
		// Twitter's image hosts.
		JSONObject author = new JSONObject()
				.put("id", user.getLong("id"))
				.put("name", user.getString("name"))
				.put("screen_name", user.getString("screen_name"))
				.put("profile_image_url", "http://" + host + "/avatars/" + user.getString("screen_name") + ".png");
		List<JSONObject> tweets = new ArrayList<JSONObject>();
		JSONArray all = user.getJSONArray("tweets");
		for (int i = 0; i < all.length(); i++) {
			JSONObject tweet = all.getJSONObject(i);
			if (tweet.getLong("id") > sinceId && tweet.getLong("id") <= maxId) {
				tweets.add(tweet);
			}
		}
		tweets.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
		JSONArray answer = new JSONArray();
		for (JSONObject tweet : tweets.subList(Math.min(skip, tweets.size()), Math.min(skip + count, tweets.size()))) {
			String text = tweet.getString("text");
			answer.put(new JSONObject()
					.put("id", tweet.getLong("id"))
					.put("text", text)
					.put("created_at", format.format(new Date(loaded - tweet.getLong("minutes_ago") * 60000L)))
					.put("user", author)
					.put("entities", new JSONObject()
							.put("user_mentions", entities(MENTION, text, "screen_name"))
							.put("hashtags", entities(HASHTAG, text, "text"))
							.put("urls", entities(LINK, text, "url"))));
		}
		return answer;
	}

	/** Each match of the pattern in the text, with its indices; the group names it under key. */
	private JSONArray entities(Pattern pattern, String text, String key) throws JSONException {
		JSONArray found = new JSONArray();
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			String value = matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
			found.put(new JSONObject().put(key, value).put("indices", new JSONArray().put(matcher.start()).put(matcher.end())));
		}
		return found;
	}

	private void avatar(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/avatars/".length());
		File file = new File(DATA.getParentFile(), name);
		if (!users.containsKey(name.replace(".png", "")) || !file.isFile()) {
			send(exchange, 404, "");
			return;
		}
		exchange.getResponseHeaders().add("Content-Type", "image/png");
		send(exchange, 200, Files.readAllBytes(file.toPath()));
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> values = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] parts = pair.split("=", 2);
				values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return values;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Runs on its own: TwitterServer [port [requests per 15-minute window]]. */
	public static void main(String[] args) throws Exception {
		TwitterServer server = new TwitterServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
				args.length > 1 ? Integer.parseInt(args[1]) : 150, 15 * 60);
		System.out.println("-Dtwitter4j.restBaseURL=" + server.baseUrl());
	}
}
