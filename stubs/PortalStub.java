// Stand-in for the recharge portal, which cannot be had here: a small working replacement that
// answers the requests the app sends, from the data in stubs/portal-data.txt. Not the real portal.
// Start: java stubs/PortalStub.java [data file] [port]   (defaults: stubs/portal-data.txt, 80)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PortalStub {
    static final String BASE = "/web-services/mobile-srv-new/";
    static final String[] GROUPS = {"TOPUP", "3G/4G", "RATE CUTTER", "2G", "SMS", "COMBO", "FULLTT", "Plan"};

    final Map<String, BigDecimal> balances = new HashMap<>();
    final List<String[]> operators = new ArrayList<>(), circles = new ArrayList<>(), plans = new ArrayList<>(),
            offers = new ArrayList<>(), banks = new ArrayList<>();
    /** The beneficiaries added, by customer_mob: ben_name|bank_name|bank_id|bank_acno|ifsc|ben_mob each, as sent. */
    public final Map<String, List<String>> beneficiaries = new HashMap<>();
    final byte[] logo;
    HttpServer server;

    PortalStub(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user": balances.put(f[1], new BigDecimal(f[2])); break;
                case "operator": operators.add(f); break;
                case "circle": circles.add(f); break;
                case "plan": plans.add(f); break;
                case "offer": offers.add(f); break;
                case "bank": banks.add(f); break;
                default: throw new IOException("unknown record: " + line);
            }
        }
        logo = Files.readAllBytes(data.resolveSibling("opr-img.png"));
    }

    /** Starts the stand-in on 127.0.0.1:port. */
    public static PortalStub start(Path data, int port) throws IOException {
        PortalStub portal = new PortalStub(data);
        portal.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        portal.server.createContext(BASE, portal::handle);
        portal.server.start();
        return portal;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/portal-data.txt"), args.length > 1 ? Integer.parseInt(args[1]) : 80);
        System.out.println("portal stand-in listening on 127.0.0.1");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String type = "application/json", body;
        int code = 200;
        if (path.startsWith("opr-img/") && path.endsWith(".png")) {
            if (operator(path.substring(8, path.length() - 4)) != null) {
                send(ex, 200, "image/png", logo);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        switch (path) {
            case "get_auto_operator": body = autoOperator(p.get("mobile")); break;
            case "prelist": body = prelist(p.get("category")); break;
            case "circle_list": body = circleList(); break;
            case "do_rech": body = recharge(p); break;
            case "check_offer_plan": body = plans(p.get("operator"), p.get("circle")); break;
            case "check_offer_view": body = offers(p.get("operator"), p.get("number")); break;
            case "view_info": type = "text/html"; body = info(p); break;
            case "bank_load": body = bankLoad(); break;
            case "ben_add":
                body = benAdd(p);
                if (body.equals("Invalid-Login")) type = "text/plain";
                break;
            default: code = 404; type = "text/plain"; body = "not found";
        }
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    String autoOperator(String mobile) {
        for (String[] o : operators) {
            for (String series : o[4].split(",")) {
                String[] s = series.split(":");
                if (mobile != null && !series.isEmpty() && mobile.startsWith(s[0])) {
                    return server(obj("RESPONSESTATUS", "1", "OPR_NAME", o[3], "OPR_ID", o[2], "CIRCLE", circleName(s[1])));
                }
            }
        }
        return server(obj("RESPONSESTATUS", "0", "MESSAGE", "Operator not found"));
    }

    String prelist(String category) {
        List<String> data = new ArrayList<>();
        for (String[] o : operators) {
            if (o[1].equals(category)) data.add(obj("std_op_name", o[3], "std_op_id", o[2]));
        }
        return data.isEmpty() ? server(obj("RESPONSESTATUS", "0", "MESSAGE", "No operators"))
                : server("{\"RESPONSESTATUS\":\"1\",\"data\":" + arr(data) + "}");
    }

    String circleList() {
        List<String> data = new ArrayList<>();
        for (String[] c : circles) data.add(obj("NAME", c[2], "ID", c[1]));
        return server("{\"RESPONSESTATUS\":\"1\",\"data\":" + arr(data) + "}");
    }

    String recharge(Map<String, String> p) {
        BigDecimal balance = balances.get(p.get("username"));
        String[] o = operator(p.get("operator"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("amount"));
        } catch (RuntimeException e) {
            amount = null;
        }
        String status = "0", message;
        if (balance == null) {
            message = "Invalid User";
        } else if (o == null) {
            message = "Invalid Operator";
        } else if (amount == null || amount.signum() <= 0) {
            message = "Invalid Amount";
        } else if (amount.compareTo(balance) > 0) {
            message = "Insufficient Balance";
        } else {
            balance = balance.subtract(amount);
            balances.put(p.get("username"), balance);
            status = "1";
            message = o[5].equals("down") ? "Recharge Received" : "Recharge Success";
        }
        String shown = balance == null ? "0.00" : balance.setScale(2).toPlainString();
        return server(obj("RESPONSESTATUS", status, "MESSAGE", message, "Balance", shown));
    }

    String plans(String operator, String circle) {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (String g : GROUPS) groups.put(g, new ArrayList<>());
        boolean any = false;
        for (String[] pl : plans) {
            if (pl[1].equals(operator) && (pl[2].equals("*") || pl[2].equals(circle) || circleName(pl[2]).equals(circle))) {
                boolean dth = pl[3].equals("Plan");
                groups.get(pl[3]).add(obj("rs", pl[4], "desc", pl[6], dth ? "plan_name" : "validity", pl[5]));
                any = true;
            }
        }
        if (!any) return obj("status", "0");
        StringBuilder records = new StringBuilder("{");
        for (Map.Entry<String, List<String>> g : groups.entrySet()) {
            if (records.length() > 1) records.append(',');
            records.append(q(g.getKey())).append(':').append(arr(g.getValue()));
        }
        return "{\"status\":\"1\",\"records\":" + records + "}}";
    }

    String offers(String operator, String number) {
        String head = "{\"tel\":" + q(number) + ",\"operator\":" + q(operator) + ",";
        if (operator(operator) == null) return head + "\"status\":\"0\",\"msg\":\"Invalid Operator\"}";
        List<String> records = new ArrayList<>();
        for (String[] of : offers) {
            if (of[1].equals(operator)) records.add(obj("rs", of[2], "desc", of[3]));
        }
        String body = records.isEmpty() ? obj("desc", "No offer available for " + number) : arr(records);
        return head + "\"status\":\"1\",\"records\":" + body + "}";
    }

    String info(Map<String, String> p) {
        String[] o = operator(p.get("operator"));
        StringBuilder html = new StringBuilder("<html><body><h3>" + html(o == null ? "Unknown operator" : o[3])
                + "</h3><p>" + html(p.get("type")) + " number " + html(p.get("number")) + "</p><ul>");
        for (String[] of : offers) {
            if (o != null && of[1].equals(o[2])) html.append("<li>Rs ").append(html(of[2])).append(": ").append(html(of[3])).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    String bankLoad() {
        List<String> data = new ArrayList<>();
        for (String[] b : banks) data.add(obj("bank_name", b[2], "bank_id", b[1]));
        return server("{\"RESPONSESTATUS\":\"1\",\"data\":" + arr(data) + "}");
    }

    String benAdd(Map<String, String> p) {
        if (!balances.containsKey(p.get("username"))) return "Invalid-Login";
        boolean known = false;
        for (String[] b : banks) {
            known |= b[1].equals(p.get("bank_id"));
        }
        String message;
        if (!known) {
            message = "Invalid Bank";
        } else if (blank(p.get("ben_name"))) {
            message = "Beneficiary name is required";
        } else if (blank(p.get("bank_acno"))) {
            message = "Account number is required";
        } else {
            beneficiaries.computeIfAbsent(p.get("customer_mob"), k -> new ArrayList<>())
                    .add(String.join("|", p.get("ben_name"), p.get("bank_name"), p.get("bank_id"), p.get("bank_acno"),
                            p.get("ifsc"), p.get("ben_mob")));
            return server(obj("RESPONSESTATUS", "1", "MESSAGE", "Beneficiary added successfully"));
        }
        return server(obj("RESPONSESTATUS", "0", "MESSAGE", message));
    }

    String[] operator(String id) {
        for (String[] o : operators) {
            if (o[2].equals(id)) return o;
        }
        return null;
    }

    String circleName(String id) {
        for (String[] c : circles) {
            if (c[1].equals(id)) return c[2];
        }
        return id;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    static String server(String first) {
        return "{\"server\":[" + first + "]}";
    }

    static String obj(String... kv) {
        StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) s.append(',');
            s.append(q(kv[i])).append(':').append(q(kv[i + 1]));
        }
        return s.append('}').toString();
    }

    static String arr(List<String> items) {
        return "[" + String.join(",", items) + "]";
    }

    static String q(String s) {
        if (s == null) return "null";
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
