// Stand-in for the content server, which cannot be had here: serves a content folder as a bundle, answers update
// checks from that folder, takes developer logins and push tokens. Run by tests and by hand; not part of the app.
package contentserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer
{
	private final File folder;
	private final String username;
	private final String password;
	private final String appId;
	private final Map<String, Long> tokens = new ConcurrentHashMap<>();
	private final List<String> pushTokens = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	public ContentServer(File folder, String username, String password, String appId)
	{
		this.folder = folder;
		this.username = username;
		this.password = password;
		this.appId = appId;
	}

	/**
	 * Arguments: port, content folder, username, password, app id
	 */
	public static void main(String[] args) throws IOException
	{
		new ContentServer(new File(args[1]), args[2], args[3], args[4]).start(Integer.parseInt(args[0]));
	}

	public void start(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	public String baseUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/**
	 * The bodies of the push tokens it accepted
	 */
	public List<String> pushTokens()
	{
		return pushTokens;
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String query = String.valueOf(exchange.getRequestURI().getQuery());
		Matcher update = Pattern.compile(".*/apps/([^/]+)/update").matcher(path);
		JsonObject body = "POST".equals(exchange.getRequestMethod()) ? new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject() : null;
		long now = System.currentTimeMillis() / 1000;

		if (update.matches() && appId.equals(update.group(1)))
		{
			// The test environment is for developers with a token that has not expired
			Long expiry = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
			if (query.contains("environment=test") && (expiry == null || expiry < now))
			{
				send(exchange, 401, "{\"error\": \"unauthorized\"}");
				return;
			}

			long timestamp = new JsonParser().parse(new String(Files.readAllBytes(new File(folder, "manifest.json").toPath()), "UTF-8")).getAsJsonObject().get("timestamp").getAsLong();
			Matcher since = Pattern.compile("timestamp=(\\d+)").matcher(query);
			boolean newer = !since.find() || timestamp > Long.parseLong(since.group(1));
			send(exchange, newer ? 200 : 204, newer ? "{\"timestamp\": " + timestamp + ", \"file\": \"" + baseUrl() + "bundle\"}" : "");
		}
		else if (path.endsWith("/bundle"))
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			for (Path file : (Iterable<Path>) Files.walk(folder.toPath()).filter(Files::isRegularFile)::iterator)
			{
				zip.putNextEntry(new ZipEntry(folder.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
				zip.write(Files.readAllBytes(file));
			}

			zip.close();
			send(exchange, 200, bytes.toByteArray());
		}
		else if (path.endsWith("/authentication") && body != null)
		{
			boolean valid = username.equals(body.get("username").getAsString()) && password.equals(body.get("password").getAsString());
			String token = UUID.randomUUID().toString();
			if (valid)
			{
				tokens.put(token, now + 3600);
			}

			send(exchange, valid ? 200 : 401, valid ? "{\"token\": \"" + token + "\", \"expires\": " + (now + 3600) + "}" : "{\"error\": \"invalid credentials\"}");
		}
		else if (path.matches(".*/push/token/?") && body != null && appId.equals(body.get("appId").getAsString()))
		{
			pushTokens.add(body.toString());
			send(exchange, 200, "{\"status\": \"registered\"}");
		}
		else
		{
			send(exchange, 404, "{\"error\": \"not found\"}");
		}
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException
	{
		send(exchange, code, body.getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
