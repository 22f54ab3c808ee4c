package standin;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Stand-in routing for the game's resource host (stubs/): https://resource.gamehost.example/...
 * is opened as http on this machine's stand-in server (port in the "standin.port" property),
 * so no run or test reaches the real host. Other https hosts are refused.
 */
public class GameHostUrls {

    static final String RESOURCE_HOST = "resource.gamehost.example";

    static synchronized void install(int port) {
        System.setProperty("standin.port", String.valueOf(port));
        // The factory is the JVM's, set once; every later install only moves the port.
        if (System.getProperty("standin.urls") == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
            System.setProperty("standin.urls", "installed");
        }
    }

    static class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!RESOURCE_HOST.equals(url.getHost())) {
                throw new IOException("no route from this machine to " + url.getHost());
            }
            int port = Integer.parseInt(System.getProperty("standin.port"));
            return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
        }
    }
}
