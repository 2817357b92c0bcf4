// Stand-in for the weather site (accuweather.com) that UpdateWidgetService reads, which can't be
// reached here. The app gets to it through the JVM's proxy setting (http.proxyHost, http.proxyPort),
// so its URLs stay as they are. For GET …/ru/ua/<town>/<key>/weather-forecast/<key> it answers a
// page whose div.info reads "<temperature>° RealFeel® <RealFeel>°", from the data file's line
// "<key> <temperature> <RealFeel>", read anew at each request; an unknown key gets 404.
// Start: java stubs/WeatherServer.java PORT DATAFILE
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {

	static final Pattern PAGE = Pattern.compile("/ru/ua/[^/]+/(\\w+)/weather-forecast/\\1");

	public static void main(String[] args) throws IOException {
		Path data = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> answer(exchange, data));
		server.start();
	}

	static void answer(HttpExchange exchange, Path data) throws IOException {
		String info = null;
		Matcher page = PAGE.matcher(exchange.getRequestURI().getPath());
		if (page.matches()) {
			for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
				String[] field = line.trim().split("\\s+");
				if (field.length == 3 && field[0].equals(page.group(1))) {
					info = field[1] + "° RealFeel® " + field[2] + "°";
				}
			}
		}
		byte[] body = (info == null ? "Not found"
				: "<html><body><div class=\"info\">" + info + "</div></body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(info == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
