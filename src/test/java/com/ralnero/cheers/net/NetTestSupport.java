package com.ralnero.cheers.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.utils.Utils;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import stubserver.StubServer;

/**
 * Shared setup of the network tests: the server stand-in as the app's server, waiting for replies
 * (they come on OkHttp threads and are posted to the main looper), and a signed-in user.
 */
public final class NetTestSupport {

    interface Condition {
        boolean holds();
    }

    /** What one request delivered to its callback. */
    static final class Outcome<T> extends RequestCallback<T> {
        volatile boolean done;
        volatile boolean onMainThread;
        T result;
        String error;

        @Override
        public void onRequestSuccess(T result, String response) {
            this.result = result;
            finish();
        }

        @Override
        public void onRequestFailure(String error, String detail) {
            this.error = error;
            finish();
        }

        private void finish() {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    private NetTestSupport() {
    }

    static StubServer startServer() {
        StubServer server = StubServer.start(0);
        System.setProperty("cheers.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    static boolean waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    static <T> Outcome<T> run(ApiRequest<T> request) throws InterruptedException {
        final Outcome<T> outcome = new Outcome<T>();
        request.execute(outcome);
        if (!waitFor(() -> outcome.done)) {
            throw new AssertionError("no callback");
        }
        return outcome;
    }

    /** Signs in as the login screen does: login with the test code, then the login data is stored. */
    public static LoginResult signIn(String phone) throws InterruptedException {
        LoginResult login = run(ParamsApi.requestLogin(phone, "123456", "")).result;
        Utils.setLoginData(login);
        return login;
    }

    /**
     * Points the app at a server in front of the stand-in that fails the one path (as a server
     * fault would) and hands every other request on.
     */
    public static void failOnly(StubServer server, String path) throws IOException {
        HttpServer front = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        front.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().equals(path)) {
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            }
            HttpURLConnection on = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + ex.getRequestURI()).openConnection();
            on.setRequestMethod(ex.getRequestMethod());
            ex.getRequestHeaders().forEach((name, values) -> on.setRequestProperty(name, values.get(0)));
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                on.setDoOutput(true);
                on.getOutputStream().write(body);
            }
            byte[] answer = readAll(on.getResponseCode() < 400 ? on.getInputStream() : on.getErrorStream());
            ex.sendResponseHeaders(on.getResponseCode(), answer.length == 0 ? -1 : answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        front.start();
        System.setProperty("cheers.server", "http://127.0.0.1:" + front.getAddress().getPort());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
