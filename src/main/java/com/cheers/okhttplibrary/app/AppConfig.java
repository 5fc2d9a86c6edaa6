package com.cheers.okhttplibrary.app;

/**
 * Settings of the library: the debug flag, the test-server flag and the server every request goes to.
 */
public class AppConfig {

    /**
     * Debug switch read by the app (SDK logs, crash reporting).
     */
    public static boolean DEBUG_MODE = false;

    /**
     * Chooses the test mall pages instead of the production ones.
     */
    public static boolean isTestServer = false;

    /**
     * System property naming the server that answers every request of the library.
     */
    public static final String SERVER_PROPERTY = "cheers.server";

    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    /**
     * The server read from the system property {@value #SERVER_PROPERTY}, e.g. "http://127.0.0.1:8080".
     * Scheme, host and port of every request URL are replaced by these; path and query are kept.
     */
    public static String getServer() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }
}
