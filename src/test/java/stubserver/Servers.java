package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** One stub server for the whole run, set as the game's app server and as the pay server. */
public final class Servers {
    private static StubServer server;

    public static synchronized StubServer get() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("app.server", "http://127.0.0.1:" + server.getPort() + "/King/");
            System.setProperty("zentero.server", "http://127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /** A GET as another party (the billing service) makes it. */
    public static String call(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
