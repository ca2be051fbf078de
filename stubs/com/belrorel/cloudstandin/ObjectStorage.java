/*
 * Stand-in for the object storage, not the storage: the bucket hosts the cloud's bucket tokens
 * name (COS and S3, virtual-host style). PUT keeps the object with its content type and meta
 * headers when it carries a security token the API handed out; GET and HEAD give it back (with
 * Range); the bucket's HEAD answers its region. A log archive put under "log/" is handed to the
 * log analysis.
 */
package com.belrorel.cloudstandin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

final class ObjectStorage {

    private final CloudState state;

    ObjectStorage(CloudState state) {
        this.state = state;
    }

    void handle(PlainHttpServer.Exchange ex) throws IOException {
        String key = ex.path.replaceFirst("^/", "");
        synchronized (state) {
            if (key.isEmpty()) {
                // The bucket itself: its region, for clients that look it up first.
                ex.send(200, "application/xml", new byte[0], Map.of("x-amz-bucket-region", "us-east-1"));
                return;
            }
            String id = ex.host + "/" + key;
            if ("PUT".equals(ex.method)) {
                String token = ex.header("x-cos-security-token") != null ? ex.header("x-cos-security-token") : ex.header("x-amz-security-token");
                if (token == null || !state.storageGrants.containsKey(token)) {
                    error(ex, 403, "AccessDenied", "no valid security token");
                    return;
                }
                byte[] data = isAwsChunked(ex) ? awsUnchunk(ex.body) : ex.body;
                Map<String, String> meta = new LinkedHashMap<>();
                for (Map.Entry<String, String> h : ex.headers.entrySet()) {
                    if (h.getKey().startsWith("x-cos-meta-")) meta.put(h.getKey().substring(11), h.getValue());
                    if (h.getKey().startsWith("x-amz-meta-")) meta.put(h.getKey().substring(11), h.getValue());
                }
                state.objects.put(id, new CloudState.StoredObject(data, ex.header("content-type"), meta));
                if (key.startsWith("log/")) FrontApi.analyseLog(state, key, data, meta, state.storageGrants.get(token));
                else if (meta.containsKey("dwarf-txt")) new Processing(state).archiveUploaded(id, data, state.storageGrants.get(token), meta.get("dwarf-txt"));
                ex.send(200, null, new byte[0], Map.of("ETag", "\"" + md5Hex(data) + "\""));
                return;
            }
            CloudState.StoredObject object = state.objects.get(id);
            if (object == null) {
                error(ex, 404, "NoSuchKey", "no such key: " + key);
                return;
            }
            send(ex, object.data, object.contentType == null ? "application/octet-stream" : object.contentType);
        }
    }

    /** The whole object, or the slice a "bytes=a-b" Range asks for. */
    static void send(PlainHttpServer.Exchange ex, byte[] data, String type) throws IOException {
        String range = ex.header("range");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("ETag", "\"" + md5Hex(data) + "\"");
        headers.put("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            int from = ends[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(ends[1])) : Integer.parseInt(ends[0]);
            int to = ends[0].isEmpty() || ends[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(ends[1]));
            if (from < data.length && from <= to) {
                headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                byte[] slice = new byte[to - from + 1];
                System.arraycopy(data, from, slice, 0, slice.length);
                ex.send(206, type, slice, headers);
                return;
            }
        }
        ex.send(200, type, data, headers);
    }

    private static void error(PlainHttpServer.Exchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>";
        ex.send(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isAwsChunked(PlainHttpServer.Exchange ex) {
        String encoding = ex.header("content-encoding");
        String sha = ex.header("x-amz-content-sha256");
        return (encoding != null && encoding.contains("aws-chunked")) || (sha != null && sha.startsWith("STREAMING-"));
    }

    /** The data of an aws-chunked body: "size;extensions CRLF data CRLF" ... "0" and trailers. */
    private static byte[] awsUnchunk(byte[] body) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int eol = at;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) eol++;
            String head = new String(body, at, eol - at, StandardCharsets.ISO_8859_1);
            int semi = head.indexOf(';');
            int size = Integer.parseInt((semi < 0 ? head : head.substring(0, semi)).trim(), 16);
            if (size == 0) break;
            data.write(body, eol + 2, size);
            at = eol + 2 + size + 2;
        }
        return data.toByteArray();
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
