package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request and its answer: headers, body, cookies, path parameters and the ways to reply. */
public final class Exchange {
    final HttpExchange http;
    final Map<String, String> params = new LinkedHashMap<>();
    private String body;
    private boolean sent;

    Exchange(HttpExchange http) {
        this.http = http;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    public String method() {
        return http.getRequestMethod();
    }

    public String param(String name) {
        return params.get(name);
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    /** Value of the named cookie in the Cookie header, or null. */
    public String cookie(String name) {
        List<String> headers = http.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    public String body() throws IOException {
        if (body == null) body = new String(http.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body;
    }

    /** The request body as JSON (Map, List, String, Number, Boolean); IllegalArgumentException (400) if malformed. */
    public Object json() throws IOException {
        String b = body();
        if (b.isBlank()) throw new IllegalArgumentException("JSON body expected");
        return Json.parse(b);
    }

    /** Form fields of an application/x-www-form-urlencoded body. */
    public Map<String, String> form() throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body().split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** https://{Host of this request}{BackendServer.PREFIX}/ : the base that every href we hand out starts with. */
    public String baseUrl() {
        String host = header("Host");
        if (host == null || host.isBlank()) {
            host = "127.0.0.1:" + http.getLocalAddress().getPort();
        }
        return "https://" + host + BackendServer.PREFIX + "/";
    }

    public boolean wantsJson() {
        String accept = header("Accept");
        return accept == null || !accept.contains("xml");
    }

    public boolean sentAlready() {
        return sent;
    }

    public void addHeader(String name, String value) {
        http.getResponseHeaders().add(name, value);
    }

    public void setCookie(String name, String value) {
        addHeader("Set-Cookie", name + "=" + value + "; Path=/; Secure; HttpOnly");
    }

    public void send(int status, String contentType, String text) throws IOException {
        if (sent) return;
        sent = true;
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (contentType != null) http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = http.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public void sendJson(int status, Object value) throws IOException {
        send(status, "application/json; charset=utf-8", Json.write(value));
    }

    public void sendXml(int status, String xml) throws IOException {
        send(status, "application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8", xml);
    }

    /**
     * Error in the form the client parses: XML {@code <error><code/><title/><message/><description/>
     * <additionalInfo/></error>} (XMLServerErrorParser) when the request accepts XML, else JSON
     * Code/Title/Message/Description/AdditionalInfo (JsonServerErrorParser, ExtendedMessage).
     */
    public void sendError(int status, String title, String message) throws IOException {
        sendError(status, status, title, message, "", "");
    }

    public void sendError(int status, int code, String title, String message, String description, String additionalInfo)
            throws IOException {
        if (wantsJson()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Code", code);
            m.put("Title", title);
            m.put("Message", message);
            m.put("Description", description);
            m.put("AdditionalInfo", additionalInfo);
            sendJson(status, m);
        } else {
            Xml x = new Xml("error");
            x.leaf("code", code).leaf("title", title).leaf("message", message)
                    .leaf("description", description).leaf("additionalInfo", additionalInfo);
            send(status, "application/xml; charset=utf-8", x.end());
        }
    }
}
