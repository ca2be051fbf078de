/*
 * Stand-in for the vendor's web hosts, not the sites: a plain page for every path of the community,
 * help, policy and vendor hosts; the captcha page, whose script hands the app (its "Android"
 * bridge) a one-time ticket that the code request then spends; and the firmware host (the older
 * version's latest-firmware query and the packages the API links to); the community's media uploads
 * (api/upload/image and video), kept with the bucket objects.
 */
package com.belrorel.cloudstandin;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class WebPages {

    private final CloudState state;

    WebPages(CloudState state) {
        this.state = state;
    }

    void handle(PlainHttpServer.Exchange ex) throws IOException {
        synchronized (state) {
            if (ex.host.equals(CloudStandIn.FIRMWARE_HOST)) {
                firmware(ex);
                return;
            }
            if (ex.host.equals(CloudStandIn.WEB_HOST) && ex.path.equals("/captcha")) {
                String ticket = state.newCaptchaTicket();
                String result = "{\"captchaVerifyParam\":\"" + ticket + "\",\"sceneId\":\"" + ex.query.get("scene")
                        + "\",\"timestamp\":" + System.currentTimeMillis() + "}";
                page(ex, "Verification", "<p>Verified.</p><script>Android.DWARFLAB_Captcha_Result('" + result + "');</script>");
                return;
            }
            if (ex.host.equals(CloudStandIn.WEB_HOST) && ex.path.startsWith("/api/upload/") && "POST".equals(ex.method)) {
                upload(ex);
                return;
            }
            page(ex, ex.host + ex.path, "<p>" + escape(ex.host + ex.path) + "</p>");
        }
    }

    /** A post's image or video (the form's "file" part), kept under the web host: its address is the answer. */
    private void upload(PlainHttpServer.Exchange ex) throws IOException {
        byte[] file = FrontApi.multipart(ex).get("file");
        if (file == null) {
            FrontApi.fail(ex, 400, "no file");
            return;
        }
        boolean video = ex.path.endsWith("/video");
        String key = "upload/" + state.nextId() + (video ? ".mp4" : ".jpg");
        state.objects.put(ex.host + "/" + key, new CloudState.StoredObject(file, video ? "video/mp4" : "image/jpeg", Map.of()));
        JsonObject data = new JsonObject();
        data.addProperty("url", "https://" + ex.host + "/" + key);
        FrontApi.ok(ex, data);
    }

    private void firmware(PlainHttpServer.Exchange ex) throws IOException {
        if (ex.path.startsWith("/download/")) {
            String name = ex.path.substring("/download/".length());
            for (CloudState.FirmwareRelease release : state.firmware.values()) {
                if (release.fileName.equals(name)) {
                    ObjectStorage.send(ex, release.file, "application/octet-stream");
                    return;
                }
            }
            ex.send(404, "text/plain", new byte[0]);
            return;
        }
        if (ex.path.endsWith("/versionFirmware")) {
            CloudState.FirmwareRelease latest = null;
            for (CloudState.FirmwareRelease release : state.firmware.values()) {
                if (latest == null || CloudState.compareVersions(release.version, latest.version) > 0) latest = release;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", latest == null ? 404 : 0);
            answer.addProperty("message", latest == null ? "no firmware" : "success");
            if (latest != null) {
                JsonObject data = new JsonObject();
                String link = FrontApi.firmwareJson(latest).get("link").getAsString();
                data.addProperty("version", latest.version);
                data.addProperty("content", latest.content);
                data.addProperty("link", link);
                data.addProperty("system_version", latest.version);
                data.addProperty("system_content", latest.content);
                data.addProperty("system_link", link);
                answer.add("data", data);
            }
            FrontApi.json(ex, answer);
            return;
        }
        ex.send(404, "text/plain", new byte[0]);
    }

    private static void page(PlainHttpServer.Exchange ex, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>";
        ex.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
