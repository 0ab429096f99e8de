/*
 * Stand-ins, on localhost:8089, for the outside services that the project calls (base URLs in
 * 001_clipcentric/src/main/resources/clipcentric.properties):
 * - GET /ba/flights?from&to&date (yyyy-mm-dd): the British Airways flights API that BAways asks.
 *   It needs a Client-Key header and answers the matching flights over several lines.
 * - GET /goibibo/search?from&to&date (yyyymmdd)&class&adults&children&infants: the GoIbibo flight
 *   search API that goIbibo asks. It answers the flights of that class, fare times passengers.
 * - GET /clipcentric/report?...&loginId&password: the ClipCentric reporting API that
 *   ClipCentricDataSource asks, an ad service, so a plain stand-in: for the login demo /
 *   demo-password it answers {"payload": "<CSV>"} with clipcentric-report.csv beside this file,
 *   and 401 for any other.
 * Flights come from timetable.csv beside this file. An unknown path gets 404, a missing or empty
 * field 400.
 * Start from the project's root: java stubs/Stubs.java
 */
package stubs;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class Stubs {

	public static void main(String[] args) throws IOException {
		Path folder = Paths.get(args.length > 0 ? args[0] : "stubs");
		List<String> timetable = Files.readAllLines(folder.resolve("timetable.csv"));
		String report = new String(Files.readAllBytes(folder.resolve("clipcentric-report.csv")), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
		server.createContext("/ba/flights", exchange -> {
			if (exchange.getRequestHeaders().getFirst("Client-Key") == null) {
				send(exchange, 401, "{\"error\":\"Client-Key header missing\"}");
				return;
			}
			Map<String, String> fields = fields(exchange, "from", "to", "date");
			if (fields != null) {
				send(exchange, 200, "{\n\"flights\":" + flights(timetable, "BA", fields, fields.get("date"), null, 1) + "\n}\n");
			}
		});
		server.createContext("/goibibo/search", exchange -> {
			Map<String, String> fields = fields(exchange, "from", "to", "date", "class", "adults", "children", "infants");
			if (fields != null) {
				String date = fields.get("date");
				if (!date.matches("\\d{8}")) {
					send(exchange, 400, "{\"error\":\"date is not yyyymmdd\"}");
					return;
				}
				int passengers = Integer.parseInt(fields.get("adults")) + Integer.parseInt(fields.get("children"))
						+ Integer.parseInt(fields.get("infants"));
				String isoDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
				send(exchange, 200, "{\"passengers\":" + passengers + ",\n\"flights\":"
						+ flights(timetable, "GOIBIBO", fields, isoDate, fields.get("class"), passengers) + "}\n");
			}
		});
		server.createContext("/clipcentric/report", exchange -> {
			Map<String, String> fields = fields(exchange);
			if (fields != null && !("demo".equals(fields.get("loginId")) && "demo-password".equals(fields.get("password")))) {
				send(exchange, 401, "{\"error\":\"wrong loginId or password\"}");
			} else if (fields != null) {
				send(exchange, 200, "{\"payload\": \""
						+ report.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"}");
			}
		});
		server.start();
		System.out.println("Stand-ins listening on http://localhost:8089");
	}

	/**
	 * The timetable rows of the service on the route and day, and of the class unless it is null,
	 * as a JSON array.
	 */
	private static String flights(List<String> timetable, String service, Map<String, String> fields, String date,
			String seatClass, int passengers) {
		StringJoiner flights = new StringJoiner(",", "[", "]");
		for (String line : timetable) {
			String[] row = line.split(",");
			if (row[0].equals(service) && row[2].equals(fields.get("from")) && row[3].equals(fields.get("to"))
					&& row[4].equals(date) && (seatClass == null || row[5].equals(seatClass))) {
				flights.add(String.format("{\"flight\":\"%s\",\"from\":\"%s\",\"to\":\"%s\",\"date\":\"%s\","
						+ "\"cabin\":\"%s\",\"departs\":\"%s\",\"arrives\":\"%s\",\"fare\":%s,\"totalFare\":%s}",
						row[1], row[2], row[3], row[4], row[5], row[6], row[7], row[8],
						new BigDecimal(row[8]).multiply(BigDecimal.valueOf(passengers))));
			}
		}
		return flights.toString();
	}

	/**
	 * The request's query fields; or null, after answering 404 for an unknown path or 400 for a
	 * missing or empty field.
	 */
	private static Map<String, String> fields(HttpExchange exchange, String... names) throws IOException {
		Map<String, String> fields = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] field = pair.split("=", 2);
			fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
					field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
		}
		if (!exchange.getRequestURI().getPath().equals(exchange.getHttpContext().getPath())) {
			send(exchange, 404, "{\"error\":\"unknown path\"}");
			return null;
		}
		for (String name : names) {
			if (fields.getOrDefault(name, "").isEmpty()) {
				send(exchange, 400, "{\"error\":\"" + name + " missing\"}");
				return null;
			}
		}
		return fields;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
