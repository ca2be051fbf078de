/*
 * Stand-in for the telescope, not the device: its HTTP API (http://<ip>:8082/), with the two calls
 * the app makes once the link is up: "deviceInfo" (identity, Wi-Fi, storage, activation) and
 * "getDefaultParamsConfig" (firmware and protocol version). Both answer in the app's envelope
 * {"code":0,"data":...,"message":""} from DeviceState; any other path is 404.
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
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        JsonElement data;
        switch (path) {
            case "/deviceInfo":
                data = deviceInfo(exchange.getLocalAddress().getAddress().getHostAddress());
                break;
            case "/getDefaultParamsConfig":
                data = paramsConfig();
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

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
