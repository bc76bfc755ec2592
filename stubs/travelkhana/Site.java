/*
 * Stand-in for the train-information web site, which cannot be reached here. It serves, from
 * data.txt beside it, the two pages the app reads: a train's running status for a day and a PNR's
 * status. Run it with: java -cp target/classes travelkhana.Site PORT
 */
package travelkhana;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Site {
    // Columns of a run line after "run|train|day|"
    private static final int STATION = 0, ARRIVAL = 1, DEPARTURE = 2, HALT = 3, DAY = 4, PLATFORM = 5, DELAY = 6, DEPARTED = 7;

    private final Map<String, List<String[]>> runs = new HashMap<>();
    private final Map<String, List<String[]>> pnrs = new HashMap<>();
    // What a train, day or PNR with no data gets: a page without a table
    private static final String NO_DETAILS = "<html><body>No details found</body></html>";

    Site() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Site.class.getResourceAsStream("data.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                if (f[0].equals("run")) {
                    add(runs, f[1] + "/" + f[2], Arrays.copyOfRange(f, 3, f.length));
                } else {
                    add(pnrs, f[1], new String[]{f[2], f[3]});
                }
            }
        }
    }

    private static void add(Map<String, List<String[]>> map, String key, String[] row) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
    }

    /** Starts the site on 127.0.0.1; port 0 takes a free port, which the server's address tells. */
    public static HttpServer start(int port) throws IOException {
        Site site = new Site();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/travelkhana/track-train/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            if (parts.length != 5) {
                reply(exchange, null);
                return;
            }
            List<String[]> rows = site.runs.get(parts[3] + "/" + parts[4]);
            reply(exchange, rows == null ? NO_DETAILS : site.runningPage(rows, Integer.parseInt(parts[4])));
        });
        server.createContext("/travelkhana/check-pnr-status/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            if (parts.length != 4) {
                reply(exchange, null);
                return;
            }
            List<String[]> rows = site.pnrs.get(parts[3]);
            reply(exchange, rows == null ? NO_DETAILS : site.pnrPage(rows));
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stand-in site on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** No page, for an address the site does not have, answers 404. */
    private static void reply(HttpExchange exchange, String page) throws IOException {
        byte[] body = (page == null ? "<html><body>Not found</body></html>" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The summary list and the station table; the current station is the last one departed. */
    private String runningPage(List<String[]> rows, int day) {
        String[] current = rows.get(0);
        StringBuilder table = new StringBuilder();
        for (String[] row : rows) {
            table.append("<tr>");
            for (int c : new int[]{STATION, ARRIVAL, DEPARTURE, HALT, DAY, PLATFORM}) {
                table.append("<td><p>").append(row[c]).append("</p></td>");
            }
            table.append("<td><span>").append(row[DELAY]).append("</span>");
            if (row[DEPARTED].equals("yes")) {
                table.append("<span>Departed</span>");
                current = row;
            }
            table.append("</td></tr>\n");
        }
        String startDate = LocalDate.now().minusDays(day).format(DateTimeFormatter.ofPattern("dd MMM yyyy"));
        String updated = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd MMM HH:mm"));
        return "<html><body><ul>\n"
                + item("Current Station", current[STATION]) + item("Start Date", startDate)
                + item("Last Updated", updated) + item("Status", current[DELAY])
                + "</ul>\n<table><tbody>\n" + table + "</tbody></table></body></html>";
    }

    private static String item(String label, String value) {
        return "<li><span>" + label + "</span><span>" + value + "</span></li>\n";
    }

    private String pnrPage(List<String[]> rows) {
        StringBuilder table = new StringBuilder("<html><body><table><tbody>\n");
        for (String[] row : rows) {
            table.append("<tr><td>").append(row[0]).append("</td><td>").append(row[1]).append("</td></tr>\n");
        }
        return table.append("</tbody></table></body></html>").toString();
    }
}
