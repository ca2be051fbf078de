/*
 * Stand-in for the telescope, not the device: its HTTP API (http://<ip>:8082/), with the two calls
 * the app makes once the link is up: "deviceInfo" (identity, Wi-Fi, storage, activation) and
 * "getDefaultParamsConfig" (firmware and protocol version). Both answer in the app's envelope
 * {"code":0,"data":...,"message":""} from DeviceState; any other path is 404. It also takes the
 * name / Wi-Fi password change (setDeviceNameAndPsd) and their reset (resetDeviceInfo, getResetState).
 */
package com.belrorel.devicestandin;

import com.belrorel.dwarflab.proto.BaseProto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class DeviceHttpServer {

    private final DeviceState state;
    private final HttpServer server;

    public DeviceHttpServer(InetSocketAddress address, DeviceState state) throws IOException {
        this.state = state;
        this.server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        JsonElement data;
        switch (path) {
            case "/deviceInfo":
                data = deviceInfo(exchange.getLocalAddress().getAddress().getHostAddress());
                break;
            case "/getDefaultParamsConfig":
                data = paramsConfig();
                break;
            case "/uploadFirmwareDiff":
                send(exchange, 200, "{\"code\":" + installFirmware(exchange, body) + "}");
                return;
            case "/setDeviceNameAndPsd": {
                JsonObject req = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                int mode = req.get("mode").getAsInt();
                int code = state.setNameOrPassword(mode, req.get("oldValue").getAsString(), req.get("newValue").getAsString());
                if (code != 0) {
                    send(exchange, 200, "{\"code\":" + code + ",\"message\":\"\"}");
                    return;
                }
                data = credentials();
                ((JsonObject) data).addProperty("mode", mode);
                break;
            }
            case "/resetDeviceInfo":
                // The reset waits for the button on the device (DeviceState.pressResetButton).
                synchronized (state) {
                    state.resetPending = true;
                    state.reseted = false;
                }
                send(exchange, 200, "{\"code\":0}");
                return;
            case "/getResetState":
                data = credentials();
                synchronized (state) { ((JsonObject) data).addProperty("isReseted", state.reseted); }
                break;
            default:
                send(exchange, 404, "{\"code\":404,\"message\":\"not found\"}");
                return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.add("data", data);
        envelope.addProperty("message", "");
        send(exchange, 200, envelope.toString());
    }

    private JsonObject deviceInfo(String ownAddress) {
        DeviceState s = state;
        synchronized (s) {
            JsonObject sd = new JsonObject();
            sd.addProperty("availableSize", s.hasSdcard ? s.storageAvailable : 0);
            sd.addProperty("hasSdcard", s.hasSdcard);
            sd.addProperty("totalSize", s.hasSdcard ? s.storageTotal : 0);
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", s.deviceId);
            o.addProperty("deviceName", s.deviceName);
            o.addProperty("devicePwd", s.devicePwd);
            o.addProperty("macAddress", s.macAddress);
            o.addProperty("apIpAddress", ownAddress);
            o.add("sdCardInfo", sd);
            // Reached on its own access point: no router (STA) link.
            o.addProperty("staWifiName", "");
            o.addProperty("staWifiPwd", "");
            o.addProperty("staIpAddress", "");
            o.addProperty("bleServiceId", "");
            o.addProperty("wifiConnectedMode", 0);
            o.addProperty("sn", s.sn);
            o.addProperty("mac", s.macAddress);
            o.addProperty("activateStatus", s.activateStatus);
            o.addProperty("hardwareVersion", s.hardwareVersion);
            return o;
        }
    }

    private JsonObject credentials() {
        synchronized (state) {
            JsonObject o = new JsonObject();
            o.addProperty("deviceName", state.deviceName);
            o.addProperty("devicePwd", state.devicePwd);
            return o;
        }
    }

    private JsonObject paramsConfig() {
        DeviceState s = state;
        synchronized (s) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s.deviceId);
            o.addProperty("name", s.deviceName);
            o.addProperty("fwMajorVersion", s.fwMajor);
            o.addProperty("fwMinorVersion", s.fwMinor);
            o.addProperty("fwPatchVersion", s.fwPatch);
            o.addProperty("fwBuildVersion", s.fwBuild);
            // The link protocol this stand-in speaks is the one of the frames it parses.
            o.addProperty("majorVersion", BaseProto.WsMajorVersion.WS_MAJOR_VERSION_NUMBER.getNumber());
            o.addProperty("minorVersion", BaseProto.WsMinorVersion.WS_MINOR_VERSION_NUMBER.getNumber());
            o.add("cameras", new JsonArray());
            o.add("featureParams", new JsonArray());
            return o;
        }
    }

    /**
     * Installs an uploaded firmware package (multipart parts "firmwareFileName" and "firmwareInfo",
     * {"data":{fileMd5, newVersion, ...}}): 0 and the new version when the file's MD5 is the one
     * named, -3 (corrupt) when it is not, -1 when a part is missing.
     */
    private int installFirmware(HttpExchange exchange, byte[] body) {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        byte[] file = null;
        JsonObject info = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.length() < head + 6) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - 2);
            if (headers.contains("name=\"firmwareFileName\"")) file = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"firmwareInfo\"")) {
                info = com.google.gson.JsonParser.parseString(content).getAsJsonObject().getAsJsonObject("data");
            }
        }
        if (file == null || info == null) return -1;
        StringBuilder md5 = new StringBuilder();
        try {
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(file)) md5.append(String.format("%02x", b));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!md5.toString().equalsIgnoreCase(info.get("fileMd5").getAsString())) return -3;
        String[] version = info.get("newVersion").getAsString().split("\\.");
        synchronized (state) {
            state.fwMajor = Integer.parseInt(version[0]);
            state.fwMinor = Integer.parseInt(version[1]);
            state.fwPatch = Integer.parseInt(version[2]);
            state.fwBuild = version.length > 3 ? Integer.parseInt(version[3]) : 0;
        }
        return 0;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
