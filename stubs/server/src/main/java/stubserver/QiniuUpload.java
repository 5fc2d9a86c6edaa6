/*
 * Stand-in of Qiniu's upload service, where the buyer-show video goes (HomeActivity.uploadVideo, through
 * the served qiniu-android-sdk 7.3.15 with its upload URLs on this server). It answers the calls that
 * SDK makes: the form upload (multipart POST to / with token, key and file) and the resumable upload in
 * 4 MB blocks (POST /mkblk/<block size> with a block's first chunk, /bput/<ctx>/<offset> with each next
 * chunk, /mkfile/<file size>/.../key/<Base64 key> with the blocks' last contexts), authorised by the
 * token of upToken(): access key, signature and URL-safe Base64 of a put policy with a scope and a
 * deadline, joined by colons. A stored file answers its key and hash (Qiniu's etag) and is served at
 * /<key>, the path of the URL that the app builds from the key.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class QiniuUpload {

    private static final int BLOCK = 4 * 1024 * 1024;
    private static final String ACCESS_KEY = "cheers-stand-in";
    private static final byte[] SECRET_KEY = "cheers-stand-in-secret".getBytes(StandardCharsets.UTF_8);
    private static final String BUCKET = "cheers-buyer-show";

    /** The blocks being uploaded, by context. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    /** The stored files, by key. */
    private final Map<String, byte[]> files = new HashMap<>();

    /** An upload token for the bucket, valid for an hour. */
    static String upToken() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = b64(("{\"scope\":\"" + BUCKET + "\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(policy) + ":" + policy;
    }

    /** Answers an upload call or the download of a stored file; false for any other request. */
    synchronized boolean handle(HttpExchange ex, String path) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            byte[] file = files.get(path.substring(1));
            if (file != null) {
                StubServer.send(ex, 200, "application/octet-stream", file);
            }
            return file != null;
        }
        String[] parts = path.split("/");
        if (path.equals("/")) {
            StubServer.Req req = StubServer.readRequest(ex);
            if (!valid(req.p("token"))) {
                reply(ex, 401, "error", "bad token");
                return true;
            }
            store(ex, req.params.containsKey("key") ? req.params.get("key") : null, req.file);
        } else if (parts[1].equals("mkblk") || parts[1].equals("bput") || parts[1].equals("mkfile")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !valid(auth.replaceFirst("^UpToken ", ""))) {
                reply(ex, 401, "error", "bad token");
                return true;
            }
            byte[] body = StubServer.readAll(ex.getRequestBody());
            if (parts[1].equals("mkfile")) {
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    if (!blocks.containsKey(ctx)) {
                        reply(ex, 701, "error", "invalid ctx");
                        return true;
                    }
                    blocks.remove(ctx).writeTo(file);
                }
                int key = Arrays.asList(parts).indexOf("key");
                store(ex, key < 0 ? null : new String(Base64.getUrlDecoder().decode(parts[key + 1]), StandardCharsets.UTF_8), file.toByteArray());
                return true;
            }
            String ctx = parts[1].equals("mkblk") ? UUID.randomUUID().toString() : parts[2];
            if (parts[1].equals("mkblk")) {
                blocks.put(ctx, new ByteArrayOutputStream());
            } else if (!blocks.containsKey(ctx) || blocks.get(ctx).size() != Integer.parseInt(parts[3])) {
                reply(ex, 701, "error", "invalid ctx");
                return true;
            }
            blocks.get(ctx).write(body);
            CRC32 crc = new CRC32();
            crc.update(body);
            reply(ex, 200, "ctx", ctx, "crc32", crc.getValue(), "offset", blocks.get(ctx).size(),
                    "host", "http://" + ex.getRequestHeaders().getFirst("Host"));
        } else {
            return false;
        }
        return true;
    }

    /** Keeps the file under the key (its hash when no key is given) and answers both. */
    private void store(HttpExchange ex, String key, byte[] file) throws IOException {
        String hash = etag(file);
        files.put(key == null ? hash : key, file);
        reply(ex, 200, "key", key == null ? hash : key, "hash", hash);
    }

    /** A token of upToken(): known access key, matching signature, deadline not passed. */
    private static boolean valid(String token) {
        String[] parts = token.split(":");
        return parts.length == 3 && parts[0].equals(ACCESS_KEY) && parts[1].equals(sign(parts[2]))
                && JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8))
                .getAsJsonObject().get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's etag: 0x16 and the SHA-1 of a file up to one block, else 0x96 and the SHA-1 of its blocks' SHA-1s. */
    private static String etag(byte[] file) {
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            if (file.length <= BLOCK) {
                return b64(concat((byte) 0x16, all.digest(file)));
            }
            for (int from = 0; from < file.length; from += BLOCK) {
                all.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(file, from, Math.min(from + BLOCK, file.length))));
            }
            return b64(concat((byte) 0x96, all.digest()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** A JSON answer of the pairs given, with the request id the service sends. */
    private static void reply(HttpExchange ex, int status, Object... pairs) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            body.put((String) pairs[i], pairs[i + 1]);
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        StubServer.send(ex, status, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
