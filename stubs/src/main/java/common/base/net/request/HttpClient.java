// Stand-in for common.base.net.request.HttpClient: post(url, body) sends the body as JSON in a real POST and returns
// the reply. The scheme, host and port of url are replaced by those of the system property cheers.server (default
// http://127.0.0.1:8080), its path and query kept, so that no fixed address is called.
package common.base.net.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    public static String post(String url, String body) throws IOException {
        URL server = new URL(System.getProperty("cheers.server", "http://127.0.0.1:8080"));
        URL target = new URL(server.getProtocol(), server.getHost(), server.getPort(), new URL(url).getFile());
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
