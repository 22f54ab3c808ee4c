package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the game's resource host (stubs/): serves index.json with the game's address
 * ("url") and its "blzlm" field. A test may change either.
 */
public class ResourceHost implements HttpHandler {

    public static volatile String gameUrl = "http://127.0.0.1/game/index.html";
    public static volatile String blzlm = "1";
    public static volatile int downloads;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        downloads++;
        System.out.println("resource host: served index.json, url " + gameUrl);
        StandInServers.send(exchange, 200, "{\"url\":\"" + gameUrl + "\",\"blzlm\":\"" + blzlm + "\"}");
    }
}
