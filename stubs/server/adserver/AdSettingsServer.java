/*
 * Stand-in for the ad-settings server that main1Activity calls, which can't be had here: an HTTP
 * server on 127.0.0.1 that answers a POST with the settings stored for its form field package_name in
 * a JSON data file (an object from package name to settings, as adsettings.json beside this file),
 * and with an empty answer for a package that the file has no settings for.
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdSettingsServer {
    /** Starts the server on a free port of 127.0.0.1; its URL is http://127.0.0.1:PORT/. */
    public static HttpServer start(Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            String packageName = "";
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("package_name")) {
                    packageName = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
            JSONObject settings;
            try {
                settings = new JSONObject(Files.readString(data)).optJSONObject(packageName);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            byte[] answer = settings == null ? new byte[0] : settings.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }
}
