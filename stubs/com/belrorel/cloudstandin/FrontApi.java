/*
 * Stand-in for the vendor cloud, not the cloud: its API host (https://api-front.service.example/).
 * Sign-in (check, captcha-gated codes, register, login, refresh, reset, bind, deactivate), the
 * profile, server info, the app configuration, app and firmware versions, startup notices, product
 * activation (which this stand-in always refuses: it issues no activation), star data packages and
 * their patches, bucket tokens and the log analyses of uploaded logs. Answers use the app's envelope
 * {code, msg, data, serverInfo}; calls for a signed-in user without a valid token get code 100100
 * ("sign in to continue").
 */
package com.belrorel.cloudstandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class FrontApi {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final int NOT_SIGNED_IN = 100100;

    private final CloudState state;

    private final Processing processing;
    private final Assistant assistant;

    FrontApi(CloudState state) {
        this.state = state;
        this.processing = new Processing(state);
        this.assistant = new Assistant(state);
    }

    void handle(PlainHttpServer.Exchange ex) throws IOException {
        String path = ex.path.replaceFirst("^/api-(front|tracking)/", "/");
        Map<String, String> p = ex.params();
        synchronized (state) {
            if (path.startsWith("/v1/ai/analysis/tasks")) {
                logAnalysis(ex, path, p);
                return;
            }
            switch (path) {
                case "/v1/system/server-info":
                    ok(ex, null);
                    return;
                case "/v1/verify/client-time/check": {
                    long client = Long.parseLong(p.getOrDefault("clientTime", "0").replaceAll("\\D", "0"));
                    long now = System.currentTimeMillis();
                    long diff = Math.abs((client < 100_000_000_000L ? client * 1000 : client) - now) / 1000;
                    JsonObject time = new JsonObject();
                    time.addProperty("clientTime", p.get("clientTime"));
                    time.addProperty("serverTime", String.valueOf(now));
                    time.addProperty("timeDiffSeconds", (int) Math.min(diff, Integer.MAX_VALUE));
                    time.addProperty("isValid", diff < 300);
                    ok(ex, time);
                    return;
                }
                case "/v1/auth/check-registed": {
                    JsonObject status = new JsonObject();
                    status.addProperty("identifier", p.get("identifier"));
                    status.addProperty("registed", state.findUser(identifier(p.get("identifier"))) != null);
                    ok(ex, status);
                    return;
                }
                case "/v1/verify/behavior/url": {
                    JsonObject h5 = new JsonObject();
                    h5.addProperty("commonCaptchaUrl", "https://" + CloudStandIn.WEB_HOST + "/captcha?scene=" + p.get("sceneType"));
                    ok(ex, h5);
                    return;
                }
                case "/v1/verify/mail/code":
                    sendCode(ex, p.get("email"), p);
                    return;
                case "/v1/verify/sms/code":
                    sendCode(ex, phone(p.get("countryCode"), p.get("phone")), p);
                    return;
                case "/v1/verify/mail/code-check":
                    checkCode(ex, p.get("email"), p);
                    return;
                case "/v1/verify/sms/code-check":
                    checkCode(ex, phone(null, p.get("phone")), p);
                    return;
                case "/v1/auth/register":
                    register(ex, p);
                    return;
                case "/v1/auth/login":
                    login(ex, p);
                    return;
                case "/v1/auth/refresh-token": {
                    String userId = state.refreshTokens.remove(p.get("refreshToken"));
                    CloudState.User user = userId == null ? null : state.usersById.get(userId);
                    if (user == null) {
                        fail(ex, 300201, "not signed in");
                    } else {
                        ok(ex, loginInfo(user));
                    }
                    return;
                }
                case "/v1/auth/password": {
                    CloudState.User user = state.findUser(identifier(p.get("identifier")));
                    if (user == null) {
                        fail(ex, 300201, "not registered");
                    } else if (!state.spendVerifyToken(p.get("verifyToken"), user.identifier, 1)) {
                        fail(ex, 300109, "verify token invalid");
                    } else {
                        user.password = p.get("password");
                        state.closeSessions(user.userId);
                        ok(ex, null);
                    }
                    return;
                }
                case "/v2/config/app-config":
                    ok(ex, appConfig());
                    return;
                case "/v1/config/voice-words": {
                    JsonObject words = new JsonObject();
                    words.addProperty("version", "1");
                    words.add("hotWords", new JsonArray());
                    words.add("replaceWords", new JsonArray());
                    ok(ex, words);
                    return;
                }
                case "/v1/version/app/up-version":
                    ok(ex, appUpgrade(p.getOrDefault("ver", "0")));
                    return;
                case "/v1/system/app-notice":
                    ok(ex, notice(p.get("os")));
                    return;
                case "/v1/version/firmware/up-version-ex":
                    firmwareVersion(ex, p);
                    return;
                case "/v1/version/star/up-version": {
                    // The newest star database past the app's version, with a patch from the app's own release.
                    String current = p.getOrDefault("ver", "");
                    CloudState.StarRelease latest = null;
                    CloudState.StarRelease installed = null;
                    for (CloudState.StarRelease release : state.starReleases) {
                        if (latest == null || CloudState.compareVersions(release.version, latest.version) > 0) latest = release;
                        if (release.version.equals(current)) installed = release;
                    }
                    if (latest == null || (!current.isEmpty() && CloudState.compareVersions(latest.version, current) <= 0)) {
                        ok(ex, null);
                        return;
                    }
                    JsonObject star = new JsonObject();
                    star.addProperty("bsdiffStatus", 0);
                    star.addProperty("createTime", CloudState.date(latest.publishedAt));
                    star.addProperty("deviceId", p.getOrDefault("deviceId", "1"));
                    star.add("fileDiff", installed == null ? null : starPatch(installed, latest));
                    star.addProperty("fileMd5", ObjectStorage.md5Hex(latest.file));
                    star.addProperty("fileName", latest.fileName);
                    star.addProperty("fileSize", latest.file.length);
                    star.addProperty("fileSizeStr", String.format(Locale.ROOT, "%.1fKB", latest.file.length / 1024.0));
                    star.addProperty("id", latest.id);
                    star.addProperty("link", "https://" + CloudStandIn.COS_HOST + "/" + latest.key);
                    star.addProperty("status", 1);
                    star.addProperty("updateContent", "");
                    star.addProperty("updateFileType", 0);
                    star.addProperty("updateTime", CloudState.date(latest.publishedAt));
                    star.addProperty("version", latest.version);
                    ok(ex, star);
                    return;
                }
                case "/v1/sn/activate/code":
                case "/v1/sn/activate/notify":
                    // Activation stays in force: this stand-in is no activation server and issues none.
                    fail(ex, 200100, "activation is not available");
                    return;
                case "/v1/sn/status": {
                    JsonObject status = new JsonObject();
                    status.addProperty("activateCode", "");
                    status.addProperty("activateCodeCreateTime", 0);
                    status.addProperty("activateProcessStatus", 0);
                    status.addProperty("activateStatus", 0);
                    status.addProperty("createTime", "");
                    status.addProperty("id", 0);
                    status.addProperty("issuer", 0);
                    status.addProperty("mac", p.getOrDefault("mac", ""));
                    status.addProperty("sn", p.getOrDefault("sn", ""));
                    status.addProperty("updateTime", "");
                    ok(ex, status);
                    return;
                }
                case "/v1/tracking/report":
                    ok(ex, null);
                    return;
                default:
                    break;
            }
            CloudState.User user = state.userOf(token(ex));
            if (user == null) {
                fail(ex, NOT_SIGNED_IN, "sign in first");
                return;
            }
            switch (path) {
                case "/v1/user/userinfo":
                    if ("POST".equals(ex.method)) {
                        if (p.containsKey("nickname")) user.nickname = p.get("nickname");
                        if (p.containsKey("gender")) user.gender = Integer.parseInt(p.get("gender"));
                    }
                    ok(ex, userInfo(user));
                    return;
                case "/v1/user/avatar": {
                    Map<String, byte[]> parts = multipart(ex);
                    byte[] image = parts.get("file");
                    if (image == null) {
                        fail(ex, 400, "no file");
                        return;
                    }
                    String key = "avatar/" + user.userId + "/" + state.nextId() + ".jpg";
                    state.objects.put(CloudStandIn.COS_HOST + "/" + key, new CloudState.StoredObject(image, "image/jpeg", Map.of()));
                    user.avatar = "https://" + CloudStandIn.COS_HOST + "/" + key;
                    ok(ex, userInfo(user));
                    return;
                }
                case "/v1/user/subscribe-email":
                    user.subscribed = true;
                    ok(ex, null);
                    return;
                case "/v1/user/bind-identifier": {
                    String id = identifier(phone(p.get("countryCode"), p.get("identifier")));
                    if (state.findUser(id) != null) {
                        fail(ex, 300105, "already registered");
                    } else if (!state.spendVerifyToken(p.get("verifyToken"), id, 3)) {
                        fail(ex, 300109, "verify token invalid");
                    } else {
                        user.identifier = id;
                        user.identifierType = Integer.parseInt(p.getOrDefault("identifierType", "1"));
                        user.countryCode = p.get("countryCode");
                        ok(ex, null);
                    }
                    return;
                }
                case "/v1/user/deactivate":
                    if (!state.spendVerifyToken(p.get("verifyToken"), user.identifier, 2)) {
                        fail(ex, 300109, "verify token invalid");
                    } else {
                        state.closeSessions(user.userId);
                        state.usersById.remove(user.userId);
                        ok(ex, null);
                    }
                    return;
                case "/v1/user/s3-token":
                    ok(ex, bucketToken(user, false, "log/"));
                    return;
                case "/v1/user/bucket-token":
                    ok(ex, bucketToken(user, true, "biz" + p.getOrDefault("storageBizType", "0") + "/"));
                    return;
                default:
                    if (!processing.handle(ex, path, p, user) && !assistant.handle(ex, path, p, user)) fail(ex, 404, "no such api: " + ex.path);
            }
        }
    }

    // ---- envelope ----

    static JsonObject serverInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("profileActive", "prod");
        info.addProperty("region", CloudState.servedRegion);
        info.addProperty("serverLocation", "127.0.0.1");
        return info;
    }

    static void ok(PlainHttpServer.Exchange ex, Object data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("msg", "success");
        envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        envelope.add("serverInfo", serverInfo());
        json(ex, envelope);
    }

    static void fail(PlainHttpServer.Exchange ex, int code, String msg) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", null);
        envelope.add("serverInfo", serverInfo());
        json(ex, envelope);
    }

    /** A page of items in the app's page envelope. */
    static void page(PlainHttpServer.Exchange ex, List<? extends JsonElement> all, Map<String, String> p) throws IOException {
        int index = Math.max(1, Integer.parseInt(p.getOrDefault("pageIndex", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) items.add(all.get(i));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("msg", "success");
        envelope.add("data", items);
        envelope.addProperty("pageIndex", index);
        envelope.addProperty("pageSize", size);
        envelope.addProperty("total", all.size());
        json(ex, envelope);
    }

    static void json(PlainHttpServer.Exchange ex, JsonElement body) throws IOException {
        ex.send(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The Authorization header's token, with or without a scheme. */
    static String token(PlainHttpServer.Exchange ex) {
        String header = ex.header("authorization");
        if (header == null) return null;
        return header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : header.trim();
    }

    // ---- accounts ----

    private static String identifier(String raw) {
        return raw == null ? "" : java.net.URLDecoder.decode(raw, StandardCharsets.UTF_8).trim();
    }

    private static String phone(String countryCode, String number) {
        String digits = identifier(number).replace("+", "");
        String code = identifier(countryCode).replace("+", "");
        return code.isEmpty() || digits.startsWith(code) ? digits : code + digits;
    }

    private void sendCode(PlainHttpServer.Exchange ex, String rawIdentifier, Map<String, String> p) throws IOException {
        String id = identifier(rawIdentifier);
        int bizKey = Integer.parseInt(p.getOrDefault("bizKey", "0"));
        if (id.isEmpty() || (p.containsKey("email") && !id.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            // refused before the captcha ticket is spent, so a retry of the same request is refused the same way
            fail(ex, p.containsKey("email") ? 300101 : 300102, "invalid identifier");
        } else if (!state.spendCaptchaTicket(identifier(p.get("captchaVerifyParam")))) {
            fail(ex, 300110, "captcha not passed");
        } else if (bizKey == 0 && state.findUser(id) != null) {
            fail(ex, 300105, "already registered");
        } else if ((bizKey == 1 || bizKey == 2) && state.findUser(id) == null) {
            fail(ex, 300201, "not registered");
        } else {
            state.sendCode(id, bizKey);
            ok(ex, null);
        }
    }

    private void checkCode(PlainHttpServer.Exchange ex, String rawIdentifier, Map<String, String> p) throws IOException {
        String token = state.checkCode(identifier(rawIdentifier), Integer.parseInt(p.getOrDefault("bizKey", "0")), p.get("code"));
        if (token == null) {
            fail(ex, 300107, "wrong code");
        } else {
            JsonObject result = new JsonObject();
            result.addProperty("verifyToken", token);
            ok(ex, result);
        }
    }

    private void register(PlainHttpServer.Exchange ex, Map<String, String> p) throws IOException {
        int type = Integer.parseInt(p.getOrDefault("identifierType", "0"));
        String id = identifier(type == 1 ? phone(p.get("countryCode"), p.get("identifier")) : p.get("identifier"));
        if (state.findUser(id) != null) {
            fail(ex, 300105, "already registered");
        } else if (!state.spendVerifyToken(p.get("verifyToken"), id, 0)) {
            fail(ex, 300109, "verify token invalid");
        } else {
            ok(ex, loginInfo(state.register(id, type, p.get("password"), p.get("countryCode"))));
        }
    }

    private void login(PlainHttpServer.Exchange ex, Map<String, String> p) throws IOException {
        CloudState.User user = state.findUser(identifier(p.get("identifier")));
        if (user == null) user = state.findUser(phone(null, p.get("identifier")));
        if (user == null) {
            fail(ex, 300201, "not registered");
        } else if (!user.password.equals(p.get("password"))) {
            fail(ex, 300203, "wrong password");
        } else {
            ok(ex, loginInfo(user));
        }
    }

    private JsonObject loginInfo(CloudState.User user) {
        String[] tokens = state.openSession(user);
        JsonObject info = new JsonObject();
        info.addProperty("accessToken", tokens[0]);
        info.addProperty("avatar", user.avatar);
        info.addProperty("expiresAt", System.currentTimeMillis() + CloudState.TOKEN_LIFETIME_MS);
        info.addProperty("gender", user.gender);
        info.addProperty("nickname", user.nickname);
        info.addProperty("refreshToken", tokens[1]);
        info.addProperty("userId", user.userId);
        info.addProperty("username", user.identifier);
        info.addProperty("tokenType", "Bearer");
        info.addProperty("region", CloudState.servedRegion);
        return info;
    }

    static JsonObject userInfo(CloudState.User user) {
        boolean mail = user.identifier.contains("@");
        JsonObject info = new JsonObject();
        info.addProperty("adress", "");
        info.addProperty("avatar", user.avatar);
        info.addProperty("country", CloudState.servedRegion.toUpperCase(Locale.ROOT));
        info.addProperty("createTime", user.createTime);
        info.addProperty("email", mail ? user.identifier : null);
        info.addProperty("gender", user.gender);
        info.addProperty("id", user.numericId);
        info.addProperty("identifiers", user.identifier);
        info.addProperty("lastLoginTime", CloudState.date(System.currentTimeMillis()));
        info.addProperty("mobile", mail ? null : user.identifier);
        info.addProperty("nickname", user.nickname);
        info.addProperty("registerIp", "127.0.0.1");
        info.addProperty("registerTime", user.createTime);
        info.addProperty("status", 1);
        info.addProperty("updateTime", CloudState.date(System.currentTimeMillis()));
        info.addProperty("userId", user.userId);
        info.addProperty("countryCode", user.countryCode);
        info.addProperty("userType", 0);
        info.addProperty("username", user.identifier);
        return info;
    }

    // ---- config, versions, notices, firmware ----

    private static JsonObject appConfig() {
        JsonObject config = new JsonObject();
        JsonArray help = new JsonArray();
        JsonObject url = new JsonObject();
        url.addProperty("tag", "en");
        url.addProperty("value", "https://help.example/{lan}/");
        help.add(url);
        config.add("helpUrls", help);
        for (String service : new String[] {"asr", "tts"}) {
            JsonObject speech = new JsonObject();
            speech.addProperty("id", "standin-" + service);
            speech.addProperty("domain", "wss://" + CloudStandIn.SPEECH_HOST);
            speech.addProperty("key", "standin-" + service + "-key");
            config.add(service, speech);
        }
        config.addProperty("hotWordsVersion", "1");
        return config;
    }

    private JsonObject appUpgrade(String current) {
        CloudState.AppRelease latest = null;
        for (CloudState.AppRelease release : state.appReleases) {
            if (latest == null || CloudState.compareVersions(release.version, latest.version) > 0) latest = release;
        }
        if (latest == null || CloudState.compareVersions(latest.version, current) <= 0) return null;
        JsonObject bean = new JsonObject();
        bean.addProperty("createTime", latest.releaseDate);
        bean.addProperty("id", latest.id);
        bean.addProperty("minSupportVer", latest.minSupportVersion);
        bean.addProperty("notice", latest.content);
        bean.addProperty("os", "android");
        bean.addProperty("releaseDate", latest.releaseDate);
        bean.addProperty("status", 1);
        bean.addProperty("upVersion", latest.version);
        bean.addProperty("updateContent", latest.content);
        bean.addProperty("updateTime", latest.releaseDate);
        // 1 offers the update, 2 requires it (the app is older than the oldest supported version).
        bean.addProperty("updateType", CloudState.compareVersions(current, latest.minSupportVersion) < 0 ? 2 : 1);
        return bean;
    }

    private JsonObject notice(String os) {
        if (os != null && !"0".equals(os)) return null;
        CloudState.Notice latest = state.notices.isEmpty() ? null : state.notices.get(state.notices.size() - 1);
        if (latest == null) return null;
        JsonObject notice = new JsonObject();
        notice.addProperty("content", latest.content);
        notice.addProperty("createTime", CloudState.date(latest.publishedAt));
        notice.addProperty("createTimestamp", latest.publishedAt);
        notice.addProperty("id", latest.id);
        notice.addProperty("os", 0);
        notice.addProperty("publishStart", CloudState.date(latest.publishedAt));
        notice.addProperty("status", 1);
        notice.addProperty("title", latest.title);
        notice.addProperty("updateTime", CloudState.date(latest.publishedAt));
        notice.addProperty("updateTimestamp", latest.publishedAt);
        return notice;
    }

    private void firmwareVersion(PlainHttpServer.Exchange ex, Map<String, String> p) throws IOException {
        CloudState.FirmwareRelease release = state.firmware.get(Integer.parseInt(p.getOrDefault("deviceId", "0")));
        if (release == null) {
            fail(ex, 404, "no firmware for this device");
            return;
        }
        ok(ex, firmwareJson(release));
    }

    static JsonObject firmwareJson(CloudState.FirmwareRelease release) {
        JsonObject fw = new JsonObject();
        fw.addProperty("deviceId", release.deviceId);
        fw.addProperty("version", release.version);
        fw.addProperty("link", "https://" + CloudStandIn.FIRMWARE_HOST + "/download/" + release.fileName);
        fw.addProperty("fileMd5", ObjectStorage.md5Hex(release.file));
        fw.addProperty("fileName", release.fileName);
        fw.addProperty("fileSize", release.file.length);
        fw.addProperty("fileSizeStr", String.format(Locale.ROOT, "%.1fKB", release.file.length / 1024.0));
        fw.addProperty("isFullUpgrade", true);
        fw.addProperty("updateType", 1);
        fw.addProperty("updateFileType", 0);
        fw.addProperty("firmwareType", release.firmwareType);
        fw.addProperty("rollbackIndex", 0);
        fw.addProperty("upgradeTimeout", 600);
        fw.addProperty("updateContent", release.content);
        return fw;
    }

    // ---- storage tokens ----

    private JsonObject bucketToken(CloudState.User user, boolean cos, String prefix) {
        long expireAt = System.currentTimeMillis() / 1000 + 3600;
        String key = state.token();
        state.storageGrants.put(key, user.userId);
        JsonObject token = new JsonObject();
        token.addProperty("ak", "AK" + user.userId);
        token.addProperty("bucket", cos ? CloudStandIn.COS_BUCKET : CloudStandIn.S3_BUCKET);
        token.addProperty("bucketKeyPrefix", prefix + user.userId + "/");
        token.addProperty("expireAt", expireAt);
        token.addProperty("expires", CloudState.date(expireAt * 1000));
        token.addProperty("from", cos ? "COS" : "S3");
        token.addProperty("sk", state.token());
        token.addProperty("token", key);
        return token;
    }

    // ---- log analysis ----

    /** A log archive the user put under "log/": its analysis reads the report and the log lines. */
    static void analyseLog(CloudState state, String objectKey, byte[] archive, Map<String, String> meta, String userId) {
        // The upload's description, as the app sealed it (dwarf-json seals this sealed text again).
        JsonObject request = new JsonObject();
        try {
            String sealed = meta.get("dwarf-txt");
            if (sealed != null && !sealed.isEmpty()) request = JsonParser.parseString(state.unseal(sealed)).getAsJsonObject();
        } catch (GeneralSecurityException | RuntimeException unreadable) {
            request.addProperty("unreadable", String.valueOf(unreadable));
        }
        CloudState.LogAnalysis analysis = new CloudState.LogAnalysis();
        analysis.id = "LA" + state.nextId();
        analysis.userId = userId;
        analysis.objectKey = objectKey;
        analysis.createdAt = System.currentTimeMillis();
        analysis.report = new HashMap<>();
        List<String> errors = new ArrayList<>();
        int[] lines = new int[1];
        try {
            readTarGz(archive, (name, content) -> {
                if (name.endsWith("report.json")) {
                    analysis.report.put("report", JsonParser.parseString(new String(content, StandardCharsets.UTF_8)));
                } else {
                    for (String line : new String(content, StandardCharsets.UTF_8).split("\n")) {
                        lines[0]++;
                        String lower = line.toLowerCase(Locale.ROOT);
                        if ((lower.contains("error") || lower.contains("exception")) && errors.size() < 5) errors.add(line.trim());
                    }
                }
            });
        } catch (IOException e) {
            errors.add("the archive could not be read: " + e.getMessage());
        }
        analysis.report.put("lines", lines[0]);
        analysis.report.put("errors", errors);
        analysis.report.put("request", request);
        state.logAnalyses.add(0, analysis);
    }

    /** The patch from one star release to a later one, put into the COS bucket beside the packages. */
    private JsonObject starPatch(CloudState.StarRelease from, CloudState.StarRelease to) throws IOException {
        byte[] patch = bsdiff(from.file, to.file);
        String fileName = "star_" + from.version + "_" + to.version + ".patch";
        state.objects.put(CloudStandIn.COS_HOST + "/star/" + fileName, new CloudState.StoredObject(patch, "application/octet-stream", Map.of()));
        JsonObject diff = new JsonObject();
        diff.addProperty("fileName", fileName);
        diff.addProperty("fileSize", patch.length);
        diff.addProperty("fileSizeStr", String.format(Locale.ROOT, "%.1fKB", patch.length / 1024.0));
        diff.addProperty("fileMd5", ObjectStorage.md5Hex(patch));
        diff.addProperty("link", "https://" + CloudStandIn.COS_HOST + "/star/" + fileName);
        diff.addProperty("oldVersion", from.version);
        diff.addProperty("oldVersionFileMd5", ObjectStorage.md5Hex(from.file));
        diff.addProperty("newVersion", to.version);
        diff.addProperty("newVersionFileMd5", ObjectStorage.md5Hex(to.file));
        return diff;
    }

    /**
     * A BSDIFF40 patch from old to now: one control entry that adds the bytewise difference over
     * the common length and takes the rest as extra bytes (no search for moved blocks).
     */
    static byte[] bsdiff(byte[] old, byte[] now) throws IOException {
        int common = Math.min(old.length, now.length);
        byte[] diff = new byte[common];
        for (int i = 0; i < common; i++) diff[i] = (byte) (now[i] - old[i]);
        // The patch holds a single control triple: add over the common length, take the rest as
        // extra bytes, seek 0. The bsdiff tool instead writes one triple per matching region it
        // finds, and bspatch applies either form the same way. For example, an old file of 10
        // bytes and a new file of 14 give the control 10, 4, 0, a 10-byte diff block of bytewise
        // differences, and a 4-byte extra block holding the last 4 new bytes.
        byte[] control = new byte[24];
        offset(control, 0, common);
        offset(control, 8, now.length - common);
        byte[][] blocks = {bzip2(control), bzip2(diff), bzip2(java.util.Arrays.copyOfRange(now, common, now.length))};
        byte[] header = new byte[32];
        System.arraycopy("BSDIFF40".getBytes(StandardCharsets.US_ASCII), 0, header, 0, 8);
        offset(header, 8, blocks[0].length);
        offset(header, 16, blocks[1].length);
        offset(header, 24, now.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        for (byte[] block : blocks) out.write(block);
        return out.toByteArray();
    }

    /**
     * Writes plain little-endian two's complement. The bsdiff format's offsets are sign-magnitude,
     * with the sign in the top bit of the last byte. The two agree only for non-negative values,
     * which is every value written here: lengths, sizes and a zero seek.
     */
    private static void offset(byte[] to, int at, long value) {
        for (int i = 0; i < 8; i++) to[at + i] = (byte) (value >>> (8 * i));
    }

    private static byte[] bzip2(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream bz =
                     new org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream(out)) {
            bz.write(data);
        }
        return out.toByteArray();
    }

    private void logAnalysis(PlainHttpServer.Exchange ex, String path, Map<String, String> p) throws IOException {
        CloudState.User user = state.userOf(token(ex));
        if (user == null || !user.userId.equals(p.get("user_id"))) {
            JsonObject refused = new JsonObject();
            refused.addProperty("code", NOT_SIGNED_IN);
            refused.addProperty("message", "sign in first");
            json(ex, refused);
            return;
        }
        String[] parts = path.split("/");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "success");
        if (parts.length == 5) {
            List<JsonObject> mine = new ArrayList<>();
            int unread = 0;
            for (CloudState.LogAnalysis a : state.logAnalyses) {
                if (!a.userId.equals(user.userId)) continue;
                a.polls++;
                JsonObject task = analysisJson(a, false);
                if (p.containsKey("status") && !p.get("status").equals(task.get("status").getAsString())) continue;
                if (!a.read && status(a) == 2) unread++;
                mine.add(task);
            }
            int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
            int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) items.add(mine.get(i));
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("page", page);
            data.addProperty("page_size", size);
            data.addProperty("total", mine.size());
            data.addProperty("unread_count", unread);
            answer.add("data", data);
            json(ex, answer);
            return;
        }
        CloudState.LogAnalysis found = null;
        for (CloudState.LogAnalysis a : state.logAnalyses) {
            if (a.id.equals(parts[5]) && a.userId.equals(user.userId)) found = a;
        }
        if (found == null) {
            answer.addProperty("code", 404);
            answer.addProperty("message", "no such task");
            json(ex, answer);
            return;
        }
        if (parts.length > 6 && "feedback".equals(parts[6])) {
            JsonObject body = JsonParser.parseString(ex.bodyText()).getAsJsonObject();
            found.feedbackStatus = body.get("feedback_status").getAsInt();
            found.feedbackMessage = body.has("feedback_message") && !body.get("feedback_message").isJsonNull()
                    ? body.get("feedback_message").getAsString() : null;
            found.feedbackAt = System.currentTimeMillis();
            JsonObject data = new JsonObject();
            data.addProperty("feedback_status", found.feedbackStatus);
            data.addProperty("feedback_message", found.feedbackMessage);
            data.addProperty("feedback_at", CloudState.date(found.feedbackAt));
            answer.add("data", data);
        } else {
            found.polls++;
            if (status(found) == 2) found.read = true;
            answer.add("data", analysisJson(found, true));
        }
        json(ex, answer);
    }

    /** Queued, then processing, then done: each answer about it moves it on. */
    private static int status(CloudState.LogAnalysis a) {
        return a.polls <= 1 ? 0 : a.polls == 2 ? 1 : 2;
    }

    @SuppressWarnings("unchecked")
    private static JsonObject analysisJson(CloudState.LogAnalysis a, boolean detail) {
        JsonObject request = (JsonObject) a.report.get("request");
        List<String> errors = (List<String>) a.report.get("errors");
        int status = status(a);
        String classification = errors.isEmpty() ? "no fault found" : "errors in the logs";
        JsonObject task = new JsonObject();
        task.addProperty("id", a.id);
        task.addProperty("identifier", a.objectKey);
        task.addProperty("classification", status == 2 ? classification : null);
        task.addProperty("fault_content", string(a.report.get("report"), "description"));
        task.addProperty("status", status);
        task.addProperty("stage", status == 0 ? "queued" : status == 1 ? "analysing" : "done");
        task.addProperty("progress", status * 50);
        task.addProperty("user_id", a.userId);
        task.addProperty("created_at", CloudState.date(a.createdAt));
        task.addProperty("created_at_ms", a.createdAt);
        task.addProperty("updated_at", CloudState.date(System.currentTimeMillis()));
        task.addProperty("updated_at_ms", System.currentTimeMillis());
        JsonObject device = new JsonObject();
        device.addProperty("device_id", string(request, "deviceId"));
        device.addProperty("device_name", string(request, "deviceName"));
        device.addProperty("device_version", string(request, "deviceVersion"));
        device.addProperty("app_version", string(request, "appVersion"));
        device.addProperty("email", string(request, "email"));
        device.addProperty("net_mac", string(request, "netMac"));
        device.addProperty("occur_date", string(request, "occurDate"));
        device.addProperty("sn", string(request, "sn"));
        if (!detail) {
            task.addProperty("device_name", string(request, "deviceName"));
            task.addProperty("device_version", string(request, "deviceVersion"));
            task.addProperty("app_version", string(request, "appVersion"));
            task.addProperty("is_read", a.read);
            return task;
        }
        task.add("device_status", device);
        if (status == 2) {
            task.addProperty("finished_at", CloudState.date(System.currentTimeMillis()));
            JsonObject result = new JsonObject();
            result.addProperty("classification", classification);
            result.addProperty("summary", a.report.get("lines") + " log lines read, " + errors.size() + " with errors.");
            result.addProperty("root_cause", errors.isEmpty() ? "" : String.join("\n", errors));
            result.addProperty("suggestion", errors.isEmpty() ? "" : "Restart the device and try again.");
            result.addProperty("avoidance", "");
            result.addProperty("language", "en");
            result.add("media_thumbnails", new JsonArray());
            result.addProperty("is_read", a.read);
            result.addProperty("feedback_status", a.feedbackStatus);
            result.addProperty("feedback_message", a.feedbackMessage);
            task.add("user_result", result);
        }
        return task;
    }

    private static String string(Object json, String name) {
        if (!(json instanceof JsonObject) || !((JsonObject) json).has(name) || ((JsonObject) json).get(name).isJsonNull()) return "";
        return ((JsonObject) json).get(name).getAsString();
    }

    interface TarEntry {
        void read(String name, byte[] content) throws IOException;
    }

    /** Reads the files of a .tar.gz (ustar headers, 512-byte blocks). */
    static void readTarGz(byte[] archive, TarEntry entry) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(archive))) {
            byte[] header = new byte[512];
            while (in.readNBytes(header, 0, 512) == 512 && header[0] != 0) {
                String name = new String(header, 0, 100, StandardCharsets.US_ASCII).replace("\0", "").trim();
                String prefix = new String(header, 345, 155, StandardCharsets.US_ASCII).replace("\0", "").trim();
                // Reads the size field only as octal text. GNU tar writes base-256 in this field
                // for entries too large for octal (8 GiB and over), and such a field makes
                // parseLong throw here.
                long size = Long.parseLong(new String(header, 124, 12, StandardCharsets.US_ASCII).replace("\0", "").trim(), 8);
                byte[] content = in.readNBytes((int) size);
                in.readNBytes((int) ((512 - size % 512) % 512));
                // Only entries of type '0' or NUL are handed on. Other ustar types are skipped
                // with their content, including directories, links, and pax 'x' or GNU 'L'
                // headers. So a long name from a pax or GNU header is not applied to the file
                // after it, as tar tools apply it; that file is reported by its own 100-byte name
                // and 155-byte prefix.
                if (header[156] == '0' || header[156] == 0) entry.read(prefix.isEmpty() ? name : prefix + "/" + name, content);
            }
        }
    }

    // ---- multipart ----

    /** The parts of a multipart/form-data body by name (file parts by their field name). */
    static Map<String, byte[]> multipart(PlainHttpServer.Exchange ex) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(ex.header("content-type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = ex.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headEnd + 4, Math.max(0, next - 2 - (headEnd + 4)));
                parts.put(name, content.toByteArray());
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
