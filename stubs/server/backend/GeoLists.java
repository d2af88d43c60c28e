package backend;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** Countries and US states for contact information (geo.properties): links countriesURL and statesURL2. */
final class GeoLists {
    final Map<String, String[]> countries = new LinkedHashMap<>(); // code3 -> {code2, code3, name}
    final Map<String, String> states = new LinkedHashMap<>();

    private GeoLists(Properties p) {
        for (String c : p.getProperty("countries", "").split(";")) {
            String[] f = c.trim().split(":");
            if (f.length == 3) countries.put(f[1], f);
        }
        for (String s : p.getProperty("states", "").split(";")) {
            String[] f = s.trim().split(":");
            if (f.length == 2) states.put(f[0], f[1]);
        }
    }

    static GeoLists register(Router router, Accounts accounts, Path file) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        GeoLists g = new GeoLists(p);
        String api = BackendServer.PREFIX + "/api/";
        router.add("GET", api + "countriesURL", ex -> {
            if (AccountHandlers.user(accounts, ex) == null) return;
            List<Object> list = new ArrayList<>();
            for (String[] c : g.countries.values()) list.add(Map.of("countryCode2", c[0], "countryCode3", c[1], "countryName", c[2]));
            ex.sendJson(200, Map.of("countries", list));
        }).add("GET", api + "statesURL2", ex -> {
            if (AccountHandlers.user(accounts, ex) == null) return;
            List<Object> list = new ArrayList<>();
            g.states.forEach((code, name) -> list.add(Map.of("stateCode", code, "stateName", name)));
            ex.sendJson(200, Map.of("states", list));
        });
        return g;
    }
}
