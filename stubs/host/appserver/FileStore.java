/*
 * Imitates the upload server used by the Qiniu SDK: token hands out signed upload tokens, upload
 * checks a multipart form's token, key and optional crc32 and then keeps the file in memory, and
 * serve gives the file back by key.
 */
package appserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the app server stand-in (see AppServer): the file store the Qiniu SDK uploads to. A token
 * is "accessKey:sign:policy" (policy = URL-safe Base64 of {"scope","deadline"}, sign = its HMAC-SHA1),
 * which is what the SDK parses; the form upload (multipart fields key, token, crc32 and file) is
 * checked against it and the file is served back under /files/&lt;key&gt;.
 */
class FileStore {
    private static final String ACCESS_KEY = "fitpro";
    private final byte[] secret = AppServer.newId().getBytes(StandardCharsets.UTF_8);
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return base64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An upload token good for an hour, and the domain the uploaded files are served under. */
    Object token(String domain) {
        JsonObject policy = new JsonObject();
        // The scope is set to the access key, whereas a Qiniu put policy names a bucket (or
        // bucket:key); refusal checks only the signature and the deadline, never the scope.
        policy.addProperty("scope", ACCESS_KEY);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, Object> answer = new HashMap<>();
        answer.put("token", ACCESS_KEY + ":" + sign(encoded) + ":" + encoded);
        answer.put("domain", domain);
        return answer;
    }

    /** Why the token does not allow an upload, or null when it does. */
    private String refusal(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) return "bad token";
        JsonObject policy = AppServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), JsonObject.class);
        return policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000 ? "expired token" : null;
    }

    /** The Qiniu form upload. The answer is JSON {"key","hash"} or {"error"}, with an X-Reqid header as the SDK expects. */
    void upload(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, Part> form = Part.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        Part file = form.get("file");
        Map<String, Object> answer = new HashMap<>();
        int status = 200;
        String refusal = refusal(form.containsKey("token") ? form.get("token").text() : null);
        if (refusal != null) {
            status = 401;
        } else if (file == null || !form.containsKey("key")) {
            status = 400;
            refusal = "file or key missing";
        } else if (form.containsKey("crc32") && !form.get("crc32").text().equals(String.valueOf(crc32(file.data)))) {
            status = 406;
            refusal = "crc32 not match";
        }
        if (refusal != null) {
            answer.put("error", refusal);
        } else {
            String key = form.get("key").text();
            synchronized (this) {
                files.put(key, file.data);
                types.put(key, file.type == null ? "application/octet-stream" : file.type);
            }
            answer.put("key", key);
            // The hash is the hex SHA-1 of the whole file, unlike Qiniu, whose hash is its own
            // URL-safe Base64 etag built from SHA-1 digests of 4 MB blocks.
            answer.put("hash", sha1(file.data));
        }
        exchange.getResponseHeaders().set("X-Reqid", AppServer.newId());
        AppServer.send(exchange, status, "application/json", AppServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    synchronized void serve(HttpExchange exchange, String key) throws IOException {
        byte[] data = files.get(key);
        if (data == null) AppServer.send(exchange, 404, "text/plain", new byte[0]);
        else AppServer.send(exchange, 200, types.get(key), data);
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One field of a multipart/form-data body. */
    static class Part {
        private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
        String type;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = from; i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (data[i + j] != what[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        /** The fields by name. */
        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> parts = new HashMap<>();
            int at = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (at < 0) return parts;
            byte[] delimiter = ("\r\n--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            // the body starts with the delimiter without its leading line break
            int start = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length - 2 + 2;
                int headersEnd = indexOf(body, blank, headersStart);
                int next = indexOf(body, delimiter, Math.max(headersEnd, 0));
                if (headersEnd < 0 || next < 0) break;
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Part part = new Part();
                part.data = Arrays.copyOfRange(body, headersEnd + 4, next);
                String name = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher n = NAME.matcher(line);
                        if (n.find()) name = n.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        part.type = line.substring(13).trim();
                    }
                }
                if (name != null) parts.put(name, part);
                start = next + 2;
            }
            return parts;
        }
    }
}
