/*
 * Stand-in for the ad server at api.adnetwork.example, an ad service that can't be had here.
 * It listens on 127.0.0.1 at a free port and serves the banners of a JSON file
 * {"<language>": {"<placeId>": {"size": N, "banners": [{"html": "...", "package": "..."}]}}}
 * at /ad/get/, and keeps the requests that /ad/install/ gets. Callers reach it through the JVM's
 * http.proxyHost / http.proxyPort settings, so the fixed URLs of SADView stay.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdServerStub
{
    public static final File SAMPLE = new File("stubs/test/adserver/ads.json");
    protected static final String UNKNOWN_APPLICATION = "{\"error\": \"unknown application\"}";
    protected static final String NO_BANNERS = "{\"size\": 80, \"banners\": []}";

    protected final JSONObject banners;
    protected final HttpServer server;
    protected final List<String[]> installs = Collections.synchronizedList(new ArrayList<String[]>());

    public AdServerStub(final File bannersFile) throws IOException, JSONException
    {
        banners = new JSONObject(new String(Files.readAllBytes(bannersFile.toPath()), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/get/", new HttpHandler()
        {
            @Override
            public void handle(final HttpExchange exchange) throws IOException
            {
                Map<String, String> query = readQuery(exchange);
                if (isUnknownApplication(query.get("aid")))
                {
                    answer(exchange, UNKNOWN_APPLICATION);
                    return;
                }
                JSONObject place = null;
                JSONObject places = banners.optJSONObject(String.valueOf(query.get("l")));
                if (places != null)
                {
                    place = places.optJSONObject(String.valueOf(query.get("pid")));
                }
                answer(exchange, "{\"data\": " + (place == null ? NO_BANNERS : place.toString()) + "}");
            }
        });
        server.createContext("/ad/install/", new HttpHandler()
        {
            @Override
            public void handle(final HttpExchange exchange) throws IOException
            {
                Map<String, String> query = readQuery(exchange);
                installs.add(new String[] {query.get("aid"), query.get("did")});
                answer(exchange, isUnknownApplication(query.get("aid")) ? UNKNOWN_APPLICATION : "{}");
            }
        });
        server.start();
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void useAsProxy()
    {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** The install requests received, each {aid, did}. */
    public List<String[]> getInstalls()
    {
        synchronized (installs)
        {
            return new ArrayList<String[]>(installs);
        }
    }

    public void stop()
    {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    protected static boolean isUnknownApplication(final String aid)
    {
        return aid == null || aid.length() == 0 || aid.equals("null");
    }

    protected static Map<String, String> readQuery(final HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null)
        {
            return query;
        }
        for (String pair : raw.split("&"))
        {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    protected static void answer(final HttpExchange exchange, final String body) throws IOException
    {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
