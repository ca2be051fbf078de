/*
 * Stand-in for the telescope, not the device: its HTTP API (http://<ip>:8082/), with the two calls
 * the app makes once the link is up: "deviceInfo" (identity, Wi-Fi, storage, activation) and
 * "getDefaultParamsConfig" (firmware and protocol version). Both answer in the app's envelope
 * {"code":0,"data":...,"message":""} from DeviceState; any other path is 404. It also takes the
 * name / Wi-Fi password change (setDeviceNameAndPsd) and their reset (resetDeviceInfo, getResetState),
 * the album (lists, counts, delete, an entry by its path, an astronomy session's FITS frames:
 * DeviceState.album), a shooting mode's parameters (shootingMode/getParamAndSetting) and the device's
 * log (logInfo, downloadLog), and the device side of activation (getDeviceActivateInfo,
 * deviceActivateWriteFile; deviceActivateStatusNotify is refused: the device never activates). The
 * album's files themselves come from its file server, the device address without a port
 * (http://<ip>/DWARF/...), which this class runs on a second port.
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
    private final HttpServer files;
    private final HttpServer update;

    /**
     * The API on {@code address}; the album's files on {@code fileAddress}; the older firmware's
     * install request ("update", after an SFTP upload) on {@code updateAddress}.
     */
    public DeviceHttpServer(InetSocketAddress address, InetSocketAddress fileAddress, InetSocketAddress updateAddress,
                            DeviceState state) throws IOException {
        this.state = state;
        this.server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        HttpServer files = null;
        try {
            files = HttpServer.create(fileAddress, 0);
            files.createContext("/", this::serveFile);
            this.update = HttpServer.create(updateAddress, 0);
            update.createContext("/update", this::installUploaded);
        } catch (IOException busy) {
            server.stop(0);
            if (files != null) files.stop(0);
            throw busy;
        }
        this.files = files;
    }

    public void start() {
        server.start();
        files.start();
        update.start();
    }

    public void stop() {
        server.stop(0);
        files.stop(0);
        update.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public int getFilePort() {
        return files.getAddress().getPort();
    }

    public int getUpdatePort() {
        return update.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        state.log("http " + exchange.getRequestMethod() + " " + path);
        JsonElement data;
        switch (path) {
            case "/album/list/mediaInfos": {
                JsonObject req = json(body);
                data = mediaInfos(req.get("mediaType").getAsInt(), req.get("pageIndex").getAsInt(), req.get("pageSize").getAsInt());
                break;
            }
            case "/album/list/mediaCounts":
                data = new JsonArray();
                for (java.util.Map.Entry<Integer, Integer> e : state.album.counts().entrySet()) {
                    JsonObject count = new JsonObject();
                    count.addProperty("count", e.getValue());
                    count.addProperty("mediaType", e.getKey());
                    ((JsonArray) data).add(count);
                }
                break;
            case "/album/delete":
                data = new JsonArray();
                for (JsonElement e : json(body).getAsJsonArray("datas")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.remove("subType");
                    String filePath = item.get("filePath").getAsString();
                    item.addProperty("isSuccess", state.album.delete(filePath) || state.tasks.deleteMegaStack(filePath));
                    ((JsonArray) data).add(item);
                }
                break;
            case "/album/astro/fitsList": {
                JsonArray list = new JsonArray();
                for (String fits : state.album.fits(json(body).get("srcDir").getAsString())) {
                    JsonObject info = new JsonObject();
                    String preview = state.album.fitsPreview(fits);
                    info.addProperty("url", preview == null ? "" : preview);
                    info.addProperty("isFailed", false);
                    info.addProperty("filePath", fits);
                    list.add(info);
                }
                JsonObject resp = new JsonObject();
                resp.addProperty("totalCount", list.size());
                resp.add("fitsInfo", list);
                data = resp;
                break;
            }
            case "/album/astro/deleteFits": {
                boolean all = true;
                for (JsonElement e : json(body).getAsJsonArray("datas")) {
                    all &= state.album.deleteFits(e.getAsJsonObject().get("filePath").getAsString());
                }
                send(exchange, 200, "{\"code\":" + (all ? 0 : -1) + ",\"data\":null,\"message\":\"\"}");
                return;
            }
            case "/shootingMode/getParamAndSetting":
                data = paramAndSetting(json(body).get("modeId").getAsInt());
                break;
            case "/album/getMediaInfoByFilePath": {
                String filePath = json(body).get("filePath").getAsString();
                JsonElement found = null;
                JsonArray all = mediaInfos(DeviceAlbum.ALL, 0, 0);
                all.addAll(megaStacks());
                for (JsonElement item : all) {
                    if (item.getAsJsonObject().get("filePath").getAsString().equals(filePath)) found = item;
                }
                if (found == null) {
                    send(exchange, 200, "{\"code\":-1,\"data\":null,\"message\":\"not found\"}");
                    return;
                }
                data = found;
                break;
            }
            case "/logInfo": {
                byte[] log = state.logFile();
                JsonObject info = new JsonObject();
                info.addProperty("fileName", "device.log");
                info.addProperty("fileSize", log.length);
                info.addProperty("hasLogFile", log.length > 0);
                synchronized (state) { info.addProperty("timestamp", String.valueOf(state.logTimeMillis)); }
                data = info;
                break;
            }
            case "/downloadLog":
                sendBytes(exchange, "text/plain", state.logFile());
                return;
            case "/deviceInfo":
                data = deviceInfo(exchange.getLocalAddress().getAddress().getHostAddress());
                break;
            case "/getDefaultParamsConfig":
                data = paramsConfig();
                break;
            case "/getDeviceActivateInfo":
                data = activateInfo(json(body).get("issuer").getAsInt());
                break;
            case "/deviceActivateWriteFile":
                // The cloud's activation answer becomes the device's activation file; what is left is the
                // cloud's notify, whose request the answer carries.
                synchronized (state) {
                    state.activateFile = new String(body, StandardCharsets.UTF_8);
                    state.activateProcessStatus = 2;
                }
                data = activateInfo(0);
                break;
            case "/deviceActivateStatusNotify":
                // The cloud's result is signed with the maker's key, which this stand-in does not hold: it
                // can verify no result, so it refuses each one and stays not activated.
                send(exchange, 200, "{\"code\":-1,\"data\":null,\"message\":\"activation result not verified\"}");
                return;
            case "/uploadFirmwareDiff":
            case "/uploadFirmware":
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

    /** The media type under which the task centre asks for the device's mega-stack tasks. */
    private static final int MEGA_STACKS = 7;

    /** The mega-stacks the device ran or runs (DeviceTasks), with their progress. */
    private JsonArray megaStacks() {
        JsonArray list = new JsonArray();
        for (DeviceTasks.MegaStack m : state.tasks.megaStacks) {
            JsonObject details = new JsonObject();
            details.addProperty("target", m.target);
            details.addProperty("shotsToStack", m.shotsToStack);
            details.addProperty("shotsStacked", m.shotsStacked);
            details.addProperty("remainingTime", (m.shotsToStack - m.shotsStacked) * StackingCommands.FRAME_MILLIS / 1000);
            details.addProperty("state", m.state);
            // A running stack's code is positive (the task centre then stops it rather than deleting it).
            details.addProperty("code", m.state == 1 ? 1 : 0);
            details.addProperty("stackedUrl", m.stackedUrl);
            details.addProperty("srcStackedPath", m.stackedUrl);
            details.addProperty("srcDir", m.srcDir);
            JsonObject o = new JsonObject();
            o.addProperty("mediaType", MEGA_STACKS);
            o.addProperty("fileName", m.target);
            o.addProperty("filePath", m.resultDir);
            o.addProperty("modificationTime", m.startTime);
            o.add("astroMultiImageDetails", details);
            list.add(o);
        }
        return list;
    }

    /** One page (pageIndex from 1; pageSize 0: the whole list) of the album's entries of one type. */
    private JsonArray mediaInfos(int mediaType, int pageIndex, int pageSize) throws IOException {
        if (mediaType == MEGA_STACKS) return megaStacks();
        java.util.List<DeviceAlbum.Item> items = state.album.list(mediaType);
        int from = pageSize <= 0 ? 0 : Math.min(items.size(), (Math.max(1, pageIndex) - 1) * pageSize);
        int to = pageSize <= 0 ? items.size() : Math.min(items.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (DeviceAlbum.Item item : items.subList(from, to)) {
            JsonObject o = new JsonObject();
            o.addProperty("mediaType", item.mediaType);
            o.addProperty("fileName", item.fileName);
            o.addProperty("filePath", item.filePath);
            o.addProperty("thumbnailPath", item.thumbnailPath);
            o.addProperty("modificationTime", item.modificationTime);
            o.addProperty("fileSize", item.fileSize);
            if (item.mediaType == DeviceAlbum.PHOTO) {
                // a photo's EXIF gives its size, which the preview's details show
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(state.album.file(item.filePath).toFile());
                if (image != null) {
                    JsonObject exif = new JsonObject();
                    exif.addProperty("imageWidth", image.getWidth());
                    exif.addProperty("imageHeight", image.getHeight());
                    o.add("exifInfo", exif);
                }
            }
            if (item.mediaType == DeviceAlbum.PANORAMA) {
                // a panorama's name is its folder's, the one its upload commands give
                o.addProperty("panoDirName", item.fileName.replaceFirst("\\.[^.]*$", ""));
                o.addProperty("panoPreviewUrl", item.filePath);
            }
            if (item.astroTargetName != null) {
                o.addProperty("astroTargetName", item.astroTargetName);
                o.addProperty("astroSubType", item.astroSubType);
                JsonObject details = new JsonObject();
                details.addProperty("target", item.astroTargetName);
                details.addProperty("srcDir", item.srcDir);
                details.addProperty("floatHourRa", item.raHours);
                details.addProperty("floatDegreeDec", item.decDegrees);
                int frames = item.srcDir == null ? 0 : state.album.fits(item.srcDir).size();
                details.addProperty("shotsToTake", frames);
                details.addProperty("shotsTaken", frames);
                details.addProperty("shotsStacked", frames);
                // the shots' parameters and the stacked picture's size, the place and the temperatures
                JsonObject params = new JsonObject();
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(state.album.file(item.filePath).toFile());
                params.addProperty("width", image == null ? 0 : image.getWidth());
                params.addProperty("height", image == null ? 0 : image.getHeight());
                params.addProperty("exp", item.exposure);
                params.addProperty("gain", item.gain);
                params.addProperty("filter", item.filter == null ? "" : item.filter);
                params.addProperty("binning", "1x1");
                details.add("params", params);
                details.addProperty("latitude", item.latitude);
                details.addProperty("longitude", item.longitude);
                details.addProperty("minTemp", item.minTemp);
                details.addProperty("maxTemp", item.maxTemp);
                o.add("astroImageDetails", details);
                java.nio.file.Path stacked = item.srcDir == null ? null : state.album.file(item.srcDir + DeviceAlbum.STACKED_FITS);
                if (stacked != null && java.nio.file.Files.exists(stacked)) {
                    byte[] fits = java.nio.file.Files.readAllBytes(stacked);
                    JsonObject upload = new JsonObject();
                    upload.addProperty("stackedFitsName", DeviceAlbum.STACKED_FITS);
                    upload.addProperty("stackedFitsPath", item.srcDir + DeviceAlbum.STACKED_FITS);
                    upload.addProperty("stackedFitsMd5", PanoramaCommands.md5(fits));
                    upload.addProperty("stackedFitsSize", fits.length);
                    o.add("uploadInfo", upload);
                }
            }
            list.add(o);
        }
        return list;
    }

    /**
     * The parameters of one shooting mode as the device holds them (those the app has set, by their
     * ids, which carry the mode and the camera): each camera's, and the mode's own (camera 15), with
     * the cameras' auto switches, the tele camera's crop ratio and picture settings, and the
     * techniques' settings.
     */
    private JsonObject paramAndSetting(int modeId) {
        java.util.Map<Integer, JsonArray> byCamera = new java.util.TreeMap<>();
        JsonArray autoParams = new JsonArray();
        JsonArray techParams = new JsonArray();
        // The tele camera's exposure (parameter 1): its shutter table, in the mode and at the value last set.
        long expId = ((long) (modeId & 0xFF) << 56) | 1;
        JsonObject exp = new JsonObject();
        synchronized (state) {
            int[] set = state.intParams.getOrDefault(expId, new int[]{0, 0});
            exp.addProperty("currentMode", set[0]);
            exp.addProperty("currentValue", set[1]);
            for (java.util.Map.Entry<Long, int[]> e : state.intParams.entrySet()) {
                if (e.getKey() != expId && techSetting(e.getKey()) == null) param(byCamera, modeId, e.getKey(), 0, new com.google.gson.JsonPrimitive(e.getValue()[1]));
            }
            // The tele camera's picture settings, at their defaults until the app sets them.
            for (int[] t : PICTURE_SETTINGS) {
                long id = ((long) (modeId & 0xFF) << 56) | t[0];
                if (!state.intParams.containsKey(id)) param(byCamera, modeId, id, 0, new com.google.gson.JsonPrimitive(t[1]));
            }
            // The techniques' settings (general camera 15), at the values the app set.
            for (int[] t : TECH_SETTINGS) {
                long id = ((long) (modeId & 0xFF) << 56) | (15L << 44) | t[0];
                JsonObject p = new JsonObject();
                p.addProperty("currentValue", state.intParams.getOrDefault(id, new int[]{0, t[1]})[1]);
                p.addProperty("defaultValue", t[1]);
                p.addProperty("name", "param_" + t[0]);
                p.addProperty("paramId", id);
                p.addProperty("valueType", 0);
                if (t[2] < 0) {
                    JsonArray values = new JsonArray();
                    for (int i = 3; i < t.length; i++) values.add(t[i]);
                    p.add("values", values);
                } else {
                    p.addProperty("minValue", t[2]);
                    p.addProperty("maxValue", t[3]);
                    p.addProperty("step", 1);
                }
                techParams.add(p);
            }
            // The tele camera's crop (zoom) ratio, as last switched.
            JsonObject crop = new JsonObject();
            crop.addProperty("currentValue", state.cropRatio);
            crop.addProperty("name", "param_" + 0x9);
            crop.addProperty("paramId", ((long) (modeId & 0xFF) << 56) | 0x9);
            crop.addProperty("valueType", 1);
            crop.add("values", com.google.gson.JsonParser.parseString("[0,1,2,3]"));
            byCamera.computeIfAbsent(0, k -> new JsonArray()).add(crop);
            for (java.util.Map.Entry<Long, Float> e : state.floatParams.entrySet()) {
                param(byCamera, modeId, e.getKey(), 2, new com.google.gson.JsonPrimitive(e.getValue()));
            }
            for (java.util.Map.Entry<Long, Boolean> e : state.boolParams.entrySet()) {
                param(byCamera, modeId, e.getKey(), 3, new com.google.gson.JsonPrimitive(e.getValue()));
            }
            for (java.util.Map.Entry<String, Boolean> e : state.autoParams.entrySet()) {
                String[] key = e.getKey().split("/");
                JsonObject auto = new JsonObject();
                auto.addProperty("cameraId", Integer.parseInt(key[0]));
                auto.addProperty("isAuto", e.getValue());
                auto.addProperty("modeId", modeId);
                auto.addProperty("techId", Integer.parseInt(key[1]));
                autoParams.add(auto);
            }
        }
        JsonArray cameras = new JsonArray();
        JsonObject mode = new JsonObject();
        mode.add("generalParams", byCamera.containsKey(15) ? byCamera.remove(15) : new JsonArray());
        JsonArray shutters = new JsonArray();
        String[] names = SHUTTER_NAMES;
        for (int i = 0; i < names.length; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("name", names[i]);
            v.addProperty("value", i);
            shutters.add(v);
        }
        exp.addProperty("maxValue", names.length - 1);
        exp.addProperty("minValue", 0);
        exp.add("modes", com.google.gson.JsonParser.parseString("[0,1]"));
        exp.addProperty("paramId", expId);
        exp.add("values", shutters);
        exp.add("range", new JsonArray());
        byCamera.putIfAbsent(0, new JsonArray());
        for (java.util.Map.Entry<Integer, JsonArray> e : byCamera.entrySet()) {
            JsonObject camera = new JsonObject();
            camera.addProperty("cameraId", e.getKey());
            camera.add("generalParams", e.getValue());
            JsonObject special = new JsonObject();
            if (e.getKey() == 0) special.add("exp", exp);
            camera.add("specialParams", special);
            cameras.add(camera);
        }
        JsonObject o = new JsonObject();
        o.add("autoParams", autoParams);
        o.add("cameraParams", cameras);
        o.add("shootingModeParams", mode);
        o.addProperty("modeId", modeId);
        JsonObject general = new JsonObject();
        general.addProperty("cameraId", 15);
        general.add("generalParams", techParams);
        JsonArray techSettings = new JsonArray();
        techSettings.add(general);
        o.add("shootingTechSettings", techSettings);
        return o;
    }

    /** The tele camera's exposure names, by the values the app sets. */
    static final String[] SHUTTER_NAMES = {"1/8000", "1/2000", "1/500", "1/125", "1/30", "1/8", "1/2", "1", "4", "15"};

    /**
     * The techniques' settings the device offers: parameter, default, then min and max, or -1 and
     * the values to pick from (burst count and interval, timelapse interval and total time in
     * seconds, panorama rows and columns).
     */
    private static final int[][] TECH_SETTINGS = {
        {0x15, 5, 1, 30}, {0x16, 0, -1, 0, 1, 2, 3, 5, 10},
        {0x19, 1, -1, 0, 1, 2, 3, 5, 10, 30, 60}, {0x1A, 0, -1, 0, 600, 1800, 3600, 7200},
        {0x1C, 2, 1, 6}, {0x1D, 3, 1, 10},
    };

    /**
     * The tele camera's picture settings: parameter (brightness, contrast, saturation, hue,
     * sharpness), default, min and max.
     */
    private static final int[][] PICTURE_SETTINGS = {
        {0x4, 50, 0, 100}, {0x5, 50, 0, 100}, {0x6, 50, 0, 100}, {0x7, 50, 0, 100}, {0x8, 50, 0, 100},
    };

    /** The picture setting a tele camera parameter id (mode, then nothing but the parameter) names, or null. */
    private static int[] pictureSetting(long id) {
        if ((id & 0x00FFFFFFFFFF0000L) != 0) return null;
        for (int[] t : PICTURE_SETTINGS) if (t[0] == (int) (id & 0xFFFF)) return t;
        return null;
    }

    /** The technique setting a general (camera 15) parameter id names, or null. */
    private static int[] techSetting(long id) {
        if (((id >>> 44) & 0xF) != 15) return null;
        for (int[] t : TECH_SETTINGS) if (t[0] == (int) (id & 0xFFFF)) return t;
        return null;
    }

    /** Adds one parameter of the mode (id: 8-bit mode, 8-bit section, 4-bit camera, ..., 16-bit parameter). */
    private static void param(java.util.Map<Integer, JsonArray> byCamera, int modeId, long id, int valueType,
                              JsonElement value) {
        if ((int) ((id >>> 56) & 0xFF) != modeId) return;
        JsonObject p = new JsonObject();
        p.add("currentValue", value);
        p.addProperty("name", "param_" + (id & 0xFFFF));
        p.addProperty("paramId", id);
        p.addProperty("valueType", valueType);
        int[] range = pictureSetting(id);
        if (range != null) {
            p.addProperty("defaultValue", range[1]);
            p.addProperty("minValue", range[2]);
            p.addProperty("maxValue", range[3]);
            p.addProperty("step", 1);
        }
        byCamera.computeIfAbsent((int) ((id >>> 44) & 0xF), k -> new JsonArray()).add(p);
    }

    /** The album's files, by their URL path; 404 for anything else. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        state.log("file " + path);
        java.nio.file.Path file = state.album.file(path);
        if (file == null || !java.nio.file.Files.isRegularFile(file)) {
            send(exchange, 404, "{\"code\":404,\"message\":\"not found\"}");
            return;
        }
        String name = path.toLowerCase(java.util.Locale.ROOT);
        sendBytes(exchange, name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream", java.nio.file.Files.readAllBytes(file));
    }

    private static JsonObject json(byte[] body) {
        return com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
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
            // The home network (STA) link, once set up over Bluetooth.
            boolean sta = s.wifiMode == 2;
            o.addProperty("staWifiName", sta ? s.staSsid : "");
            o.addProperty("staWifiPwd", sta ? s.staPassword : "");
            o.addProperty("staIpAddress", sta ? s.address : "");
            o.addProperty("bleServiceId", "");
            o.addProperty("wifiConnectedMode", 0);
            o.addProperty("sn", s.sn);
            o.addProperty("mac", s.macAddress);
            o.addProperty("activateStatus", s.activateStatus);
            o.addProperty("hardwareVersion", s.hardwareVersion);
            return o;
        }
    }

    /**
     * The device's activation state and the request the app hands on to the cloud: the device's sn and
     * mac with the issuer asked for, signed with their MD5 and the time.
     */
    private JsonObject activateInfo(int issuer) {
        DeviceState s = state;
        synchronized (s) {
            JsonObject response = new JsonObject();
            response.addProperty("activateProcessStatus", s.activateProcessStatus);
            response.addProperty("activateState", s.activateStatus);
            JsonObject biz = new JsonObject();
            biz.addProperty("sn", s.sn);
            biz.addProperty("mac", s.macAddress);
            biz.addProperty("issuer", issuer);
            long timestamp = System.currentTimeMillis();
            JsonObject request = new JsonObject();
            request.addProperty("bizContent", biz.toString());
            request.addProperty("bizName", s.activateProcessStatus < 2 ? "activateCode" : "activateNotify");
            request.addProperty("charset", "UTF-8");
            request.addProperty("format", "JSON");
            request.addProperty("msgType", "request");
            request.addProperty("sign", PanoramaCommands.md5((biz + "&" + timestamp).getBytes(StandardCharsets.UTF_8)));
            request.addProperty("signType", "MD5");
            request.addProperty("timestamp", timestamp);
            JsonObject o = new JsonObject();
            o.add("response", response);
            o.add("serverRequest", request);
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
     * Installs an uploaded firmware package (multipart parts "firmwareFileName" and either "firmwareInfo",
     * {"data":{fileMd5, newVersion, ...}}, or, for a full package, "md5", the package then naming its own
     * version in its content): 0 and the new version when the file's MD5 is the one named, -3 (corrupt)
     * when it is not, -1 when a part or the version is missing.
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
            if (headers.contains("name=\"md5\"")) {
                info = new JsonObject();
                info.addProperty("fileMd5", content);
            }
        }
        if (file != null && info != null && !info.has("newVersion")) {
            java.util.regex.Matcher named = java.util.regex.Pattern.compile("\\d+\\.\\d+\\.\\d+(\\.\\d+)?")
                    .matcher(new String(file, StandardCharsets.ISO_8859_1));
            if (named.find()) info.addProperty("newVersion", named.group());
        }
        if (file == null || info == null || !info.has("newVersion")) return -1;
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

    /**
     * Installs the package uploaded over SFTP into the device's /tmp (the newest there) as the version
     * asked for: {"result":0}; -1 when no package was uploaded, -3 for a version it can't read.
     */
    private void installUploaded(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String version = query.startsWith("version=") ? query.substring(8) : "";
        state.log("http update " + version);
        java.nio.file.Path tmp = state.album.file("/tmp");
        java.util.Optional<java.nio.file.Path> pkg;
        try (java.util.stream.Stream<java.nio.file.Path> list = java.nio.file.Files.list(tmp)) {
            pkg = list.filter(p -> p.toFile().length() > 0).max(java.util.Comparator.comparingLong(p -> p.toFile().lastModified()));
        }
        int result;
        if (!pkg.isPresent()) {
            result = -1;
        } else if (!version.matches("\\d+\\.\\d+\\.\\d+(\\.\\d+)?")) {
            result = -3;
        } else {
            String[] v = version.split("\\.");
            synchronized (state) {
                state.fwMajor = Integer.parseInt(v[0]);
                state.fwMinor = Integer.parseInt(v[1]);
                state.fwPatch = Integer.parseInt(v[2]);
                state.fwBuild = v.length > 3 ? Integer.parseInt(v[3]) : 0;
            }
            java.nio.file.Files.delete(pkg.get());
            result = 0;
        }
        send(exchange, 200, "{\"result\":" + result + "}");
    }

    private static void sendBytes(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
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
