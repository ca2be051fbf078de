/*
 * Stand-in for the vendor cloud's processing, not the processing: photo tasks (check, upload,
 * submit, re-submit, list, delete), panorama tasks (pre-check, upload, detail, colour, export,
 * share settings, list, delete), the gallery of finished results, watermark texts and an empty
 * signature-font list, and star-party submissions. A task keeps its state and moves from queued
 * (1) to processing (2) to done (4) as its owner reads it; its result is the uploaded preview with
 * its levels stretched (the cloud's own processing is not rebuilt), or failed (3) when the preview
 * is no image.
 */
package com.belrorel.cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class Processing {

    static final int QUEUED = 1;
    static final int PROCESSING = 2;
    static final int FAILED = 3;
    static final int DONE = 4;
    /** The cloud space each user has: 5 GiB. */
    static final long SPACE = 5L << 30;

    private final CloudState state;

    Processing(CloudState state) {
        this.state = state;
    }

    /** Answers a signed-in user's processing call; false when the path is none of them. */
    boolean handle(PlainHttpServer.Exchange ex, String path, Map<String, String> p, CloudState.User user) throws IOException {
        if (path.startsWith("/v2/photo/") && "DELETE".equals(ex.method)) {
            CloudState.Photo photo = ownPhoto(user, number(path.substring("/v2/photo/".length())));
            if (photo != null) state.photos.remove(photo.id);
            FrontApi.ok(ex, null);
            return true;
        }
        if (path.startsWith("/v1/stitch-process/detail/")) {
            CloudState.Panorama pano = panorama(user, number(path.substring("/v1/stitch-process/detail/".length())));
            answerPanorama(ex, pano);
            return true;
        }
        if (path.startsWith("/v1/stitch-resource/") && "DELETE".equals(ex.method)) {
            CloudState.Panorama pano = panorama(user, number(path.substring("/v1/stitch-resource/".length())));
            if (pano != null) state.panoramas.remove(pano.id);
            FrontApi.ok(ex, null);
            return true;
        }
        switch (path) {
            case "/v2/photo/check-exist": {
                String md5 = p.get("photoMd5");
                CloudState.Photo own = photoByMd5(user, md5);
                JsonObject answer = own != null ? photoJson(own) : new JsonObject();
                answer.addProperty("photoExist", own != null || photoByMd5(null, md5) != null);
                answer.addProperty("curUserCopyExist", own != null);
                FrontApi.ok(ex, answer);
                return true;
            }
            case "/v2/photo/upload-preview": {
                String object = stored(p.get("origBucket"), p.get("origBucketPrevKey"));
                if (object == null) {
                    FrontApi.fail(ex, 300400, "the preview is not in the bucket");
                    return true;
                }
                CloudState.Photo photo = newPhoto(user, p.get("photoMd5"), p);
                photo.prevUrl = "https://" + object;
                photo.prevObject = object;
                submit(photo, photo.prevObject, p.get("processParam"));
                FrontApi.ok(ex, photoJson(photo));
                return true;
            }
            case "/v2/photo/upload-fits": {
                CloudState.Photo photo = ownPhoto(user, number(p.get("photoId")));
                String object = stored(p.get("origBucket"), p.get("origBucketKey"));
                if (photo == null || object == null) {
                    FrontApi.fail(ex, 300400, "no such photo or file");
                    return true;
                }
                photo.origUrl = "https://" + object;
                FrontApi.ok(ex, photoJson(photo));
                return true;
            }
            case "/v2/photo/submit-upload-exist": {
                String md5 = p.get("photoMd5");
                CloudState.Photo photo = photoByMd5(user, md5);
                CloudState.Photo any = photo != null ? photo : photoByMd5(null, md5);
                if (any == null) {
                    FrontApi.fail(ex, 300404, "no such photo");
                    return true;
                }
                if (photo == null) {
                    photo = newPhoto(user, md5, p);
                    photo.starName = any.starName;
                    photo.origFilename = any.origFilename;
                    photo.prevUrl = any.prevUrl;
                    photo.prevObject = any.prevObject;
                    photo.origUrl = any.origUrl;
                }
                submit(photo, photo.prevObject, p.get("processParam"));
                FrontApi.ok(ex, photoJson(photo));
                return true;
            }
            case "/v2/photo-process/orig-submit": {
                CloudState.Photo photo = ownPhoto(user, number(p.get("photoId")));
                if (photo == null) {
                    FrontApi.fail(ex, 300404, "no such photo");
                    return true;
                }
                submit(photo, photo.prevObject, p.get("processParam"));
                FrontApi.ok(ex, photoJson(photo));
                return true;
            }
            case "/v2/photo-process/re-submit": {
                long processId = number(p.get("photoProcessId"));
                for (CloudState.Photo photo : ownPhotos(user)) {
                    for (CloudState.Process process : photo.processes) {
                        if (process.id == processId && process.status == DONE) {
                            submit(photo, process.resultObject, p.get("processParam"));
                            FrontApi.ok(ex, photoJson(photo));
                            return true;
                        }
                    }
                }
                FrontApi.fail(ex, 300404, "no finished task with that id");
                return true;
            }
            case "/v2/photo-process/list-single": {
                CloudState.Photo photo = ownPhoto(user, number(p.get("id")));
                if (photo == null) {
                    FrontApi.fail(ex, 300404, "no such photo");
                    return true;
                }
                advance(photo);
                FrontApi.ok(ex, photoJson(photo));
                return true;
            }
            case "/v2/photo-process/list": {
                List<JsonObject> items = new ArrayList<>();
                for (CloudState.Photo photo : ownPhotos(user)) {
                    advance(photo);
                    items.add(photoJson(photo));
                }
                FrontApi.page(ex, items, p);
                return true;
            }
            case "/v2/photo-process/del-tasks": {
                List<Long> ids = numbers(p.get("ids"));
                for (CloudState.Photo photo : ownPhotos(user)) photo.processes.removeIf(t -> ids.contains(t.id));
                FrontApi.ok(ex, null);
                return true;
            }
            case "/v1/gallery/photos": {
                List<JsonObject> items = new ArrayList<>();
                for (CloudState.Photo photo : ownPhotos(user)) {
                    for (CloudState.Process process : photo.processes) {
                        if (process.status != DONE) continue;
                        JsonObject item = processJson(process);
                        item.addProperty("appUserId", user.userId);
                        item.addProperty("originalUrl", photo.origUrl != null ? photo.origUrl : photo.prevUrl);
                        item.addProperty("destBucketKey", process.resultObject.substring(process.resultObject.indexOf('/') + 1));
                        item.addProperty("processEndTimestamp", process.updatedAt);
                        items.add(item);
                    }
                }
                FrontApi.page(ex, items, p);
                return true;
            }
            case "/v1/gpt/watermark-text": {
                // A caption made from the target's name (the cloud writes its own with a language model).
                String target = p.getOrDefault("target", "").trim();
                JsonObject text = new JsonObject();
                text.addProperty("content", target.isEmpty() ? "Under the night sky" : target + ", under the night sky");
                FrontApi.ok(ex, text);
                return true;
            }
            case "/v1/app/fonts": {
                // The signature fonts: none is published on this stand-in, so the editor keeps its own font.
                FrontApi.ok(ex, new JsonArray());
                return true;
            }
            case "/api-photonverse/star-party/tasks":
                state.starPartySubmissions.add(JsonParser.parseString(ex.bodyText().isEmpty() ? "{}" : ex.bodyText()));
                FrontApi.ok(ex, null);
                return true;
            // ---- panoramas ----
            case "/v1/stitch-resource/pre-check": {
                boolean same = false;
                boolean current = false;
                boolean incomplete = false;
                for (CloudState.Panorama pano : ownPanoramas(user)) {
                    boolean here = pano.deviceDir.equals(p.getOrDefault("deviceDir", "")) && pano.deviceMac.equals(p.getOrDefault("deviceMac", ""));
                    boolean open = pano.process.status != DONE && pano.process.status != FAILED;
                    same |= here;
                    current |= here && open;
                    incomplete |= open;
                }
                JsonObject check = new JsonObject();
                check.addProperty("hasCurIncompletedTask", current);
                check.addProperty("hasIncompleteTask", incomplete);
                check.addProperty("hasUploadSame", same);
                check.add("storage", space(user));
                check.addProperty("userId", user.userId);
                FrontApi.ok(ex, check);
                return true;
            }
            case "/v1/stitch-resource/upload-preview": {
                String key = p.get("origBucketPrevKey");
                String object = stored(p.get("origBucket"), key);
                if (object == null) {
                    FrontApi.fail(ex, 300400, "the preview is not in the bucket");
                    return true;
                }
                CloudState.Panorama pano = new CloudState.Panorama();
                pano.id = state.nextId();
                pano.userId = user.userId;
                pano.deviceDir = p.getOrDefault("deviceDir", "");
                pano.deviceMac = p.getOrDefault("deviceMac", "");
                pano.bucketPlatform = p.get("bucketPlatform");
                pano.bucket = p.get("origBucket");
                pano.prevKey = key;
                pano.prevObject = object;
                pano.origFilename = p.getOrDefault("origFilename", "");
                pano.appCache = p.getOrDefault("appCache", "");
                pano.uploadSource = (int) number(p.getOrDefault("uploadSource", "0"));
                pano.createdAt = System.currentTimeMillis();
                pano.updatedAt = pano.createdAt;
                String share = p.get("shareConfig");
                pano.shareConfig = share == null || share.isEmpty() || share.equals("null") ? null : JsonParser.parseString(share);
                pano.process = newProcess(pano.prevObject, p.get("processParam"));
                pano.uploadStatus = 0;
                state.panoramas.put(pano.id, pano);
                FrontApi.ok(ex, panoramaJson(pano));
                return true;
            }
            case "/v1/stitch-resource/upload-process-notify": {
                CloudState.Panorama pano = panorama(user, number(p.get("id")));
                if (pano == null) {
                    FrontApi.fail(ex, 300404, "no such panorama");
                    return true;
                }
                pano.uploadPercent = (int) Math.round(Double.parseDouble(p.getOrDefault("uploadPercent", "0").replace("%", "")));
                pano.uploadStatus = (int) number(p.getOrDefault("status", "5"));
                pano.updatedAt = System.currentTimeMillis();
                FrontApi.ok(ex, null);
                return true;
            }
            case "/v1/stitch-process/detail": {
                CloudState.Panorama found = null;
                for (CloudState.Panorama pano : ownPanoramas(user)) {
                    if (pano.deviceDir.equals(p.getOrDefault("deviceDir", "")) && pano.deviceMac.equals(p.getOrDefault("deviceMac", ""))) found = pano;
                }
                // a device folder never uploaded has no task: that is no answer, not a failure
                if (found == null) FrontApi.ok(ex, null);
                else answerPanorama(ex, found);
                return true;
            }
            case "/v1/stitch-process/list": {
                List<JsonObject> items = new ArrayList<>();
                for (CloudState.Panorama pano : ownPanoramas(user)) {
                    advance(pano);
                    items.add(panoramaJson(pano));
                }
                FrontApi.page(ex, items, p);
                return true;
            }
            case "/v1/stitch-process/del-process": {
                List<Long> ids = numbers(p.get("ids"));
                for (CloudState.Panorama pano : ownPanoramas(user)) {
                    if (ids.contains(pano.process.id) || ids.contains(pano.id)) state.panoramas.remove(pano.id);
                }
                FrontApi.ok(ex, null);
                return true;
            }
            case "/v1/stitch-process/export": {
                CloudState.Panorama pano = panorama(user, number(p.get("processId")));
                if (pano == null || pano.process.status != DONE) {
                    FrontApi.fail(ex, 300404, "no finished panorama with that id");
                    return true;
                }
                if (pano.exportStatus == null) pano.exportStatus = QUEUED;
                FrontApi.ok(ex, null);
                return true;
            }
            case "/v1/stitch-process/adjust-color-params": {
                CloudState.Panorama pano = panorama(user, number(p.get("processId")));
                if (pano == null) {
                    FrontApi.fail(ex, 300404, "no such panorama");
                    return true;
                }
                // other colours make an export stale; the same ones saved again keep it
                if (!java.util.Objects.equals(pano.adjustColorParam, p.get("adjustColorParam"))) pano.exportStatus = null;
                pano.adjustColorParam = p.get("adjustColorParam");
                FrontApi.ok(ex, null);
                return true;
            }
            case "/v1/stitch-process/get-share-info": {
                CloudState.Panorama pano = panorama(user, number(p.get("processId")));
                if (pano == null) {
                    FrontApi.fail(ex, 300404, "no such panorama");
                    return true;
                }
                JsonObject share = new JsonObject();
                share.add("config", pano.shareConfig);
                share.add("params", null);
                share.addProperty("processId", pano.process.id);
                share.addProperty("url", pano.process.resultObject == null ? null : "https://" + pano.process.resultObject);
                share.addProperty("userId", user.userId);
                FrontApi.ok(ex, share);
                return true;
            }
            case "/v1/stitch-process/save-share-config": {
                CloudState.Panorama pano = panorama(user, number(p.get("processId")));
                if (pano == null) {
                    FrontApi.fail(ex, 300404, "no such panorama");
                    return true;
                }
                String config = p.get("config");
                pano.shareConfig = config == null ? null : JsonParser.parseString(config);
                FrontApi.ok(ex, null);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * An archive came into a bucket with the app's sealed record: a panorama's (its record gives the app's
     * id of the resource) becomes a resource, its stitching queued on the archive's picture.
     */
    void archiveUploaded(String object, byte[] zip, String userId, String sealed) throws IOException {
        JsonObject record;
        try {
            record = JsonParser.parseString(state.unseal(sealed)).getAsJsonObject();
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return;
        }
        if (!record.has("id") || record.get("id").getAsLong() == 0) return;
        byte[] picture;
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new ByteArrayInputStream(zip))) {
            in.getNextEntry();
            picture = in.readAllBytes();
        }
        CloudState.Panorama pano = newPanorama(userId, object, picture, record.get("stitchParam").getAsString());
        pano.clientId = record.get("id").getAsLong();
        pano.deviceDir = record.get("dwarfDir").getAsString();
        // the task is named after the panorama, whose name the record carries
        pano.origFilename = pano.deviceDir;
        pano.deviceMac = record.get("netMac").getAsString();
    }

    /** A panorama the user uploaded earlier, from another phone: its picture, its stitching queued. */
    void panoramaSent(CloudState.User user, String fileName, byte[] jpeg) {
        newPanorama(user.userId, CloudStandIn.COS_HOST + "/biz1002/" + user.userId + "/" + fileName, jpeg.clone(), "");
    }

    private CloudState.Panorama newPanorama(String userId, String object, byte[] picture, String stitchParam) {
        CloudState.Panorama pano = new CloudState.Panorama();
        pano.id = state.nextId();
        pano.userId = userId;
        pano.deviceDir = "";
        pano.deviceMac = "";
        pano.bucket = object.startsWith(CloudStandIn.COS_HOST) ? CloudStandIn.COS_BUCKET : CloudStandIn.S3_BUCKET;
        pano.prevObject = object + ".jpg";
        pano.prevKey = pano.prevObject.substring(pano.prevObject.indexOf('/') + 1);
        state.objects.put(pano.prevObject, new CloudState.StoredObject(picture, "image/jpeg", Map.of()));
        pano.origFilename = object.substring(object.lastIndexOf('/') + 1);
        pano.appCache = "";
        pano.uploadSource = 1;
        pano.createdAt = System.currentTimeMillis();
        pano.updatedAt = pano.createdAt;
        pano.process = newProcess(pano.prevObject, stitchParam);
        state.panoramas.put(pano.id, pano);
        return pano;
    }

    /** A picture the user sent for processing earlier, from another phone: its preview, one task queued on it. */
    void photoSent(CloudState.User user, String starName, byte[] jpeg, int processType) {
        CloudState.Photo photo = newPhoto(user, ObjectStorage.md5Hex(jpeg), Map.of("starName", starName, "origFilename", starName + ".jpg"));
        photo.prevObject = CloudStandIn.COS_HOST + "/biz1101/" + user.userId + "/" + photo.id + ".jpg";
        photo.prevUrl = "https://" + photo.prevObject;
        state.objects.put(photo.prevObject, new CloudState.StoredObject(jpeg.clone(), "image/jpeg", Map.of()));
        submit(photo, photo.prevObject, "{\"processList\":[{\"type\":" + processType + "}]}");
    }

    // ---- photo tasks ----

    private CloudState.Photo newPhoto(CloudState.User user, String md5, Map<String, String> p) {
        CloudState.Photo photo = new CloudState.Photo();
        photo.id = state.nextId();
        photo.userId = user.userId;
        photo.md5 = md5;
        photo.starName = p.getOrDefault("starName", "");
        photo.origFilename = p.getOrDefault("origFilename", "");
        photo.watermarkParam = p.get("watermarkParam");
        photo.createdAt = System.currentTimeMillis();
        state.photos.put(photo.id, photo);
        return photo;
    }

    private void submit(CloudState.Photo photo, String sourceObject, String processParam) {
        CloudState.Process process = newProcess(sourceObject, processParam);
        process.photoId = photo.id;
        process.watermarkParam = photo.watermarkParam;
        photo.processes.add(process);
    }

    private CloudState.Process newProcess(String sourceObject, String processParam) {
        CloudState.Process process = new CloudState.Process();
        process.id = state.nextId();
        process.sourceObject = sourceObject;
        process.param = processParam == null ? "{}" : processParam;
        process.type = processType(process.param);
        process.status = QUEUED;
        process.createdAt = System.currentTimeMillis();
        process.updatedAt = process.createdAt;
        return process;
    }

    /** The first step's type of a process chain ({"processList":[{"type":..}]}), or 0. */
    private static int processType(String param) {
        try {
            JsonObject chain = JsonParser.parseString(param).getAsJsonObject();
            JsonArray steps = chain.has("processList") ? chain.getAsJsonArray("processList") : new JsonArray();
            if (steps.size() == 0) return 0;
            JsonObject first = steps.get(0).getAsJsonObject();
            JsonElement type = first.has("type") ? first.get("type") : first.get("processType");
            return type == null ? 0 : type.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void advance(CloudState.Photo photo) {
        for (CloudState.Process process : photo.processes) advance(process);
    }

    /** One step on: queued, processing, then done with its result (or failed). */
    private void advance(CloudState.Process process) {
        if (process.status == QUEUED) {
            process.status = PROCESSING;
        } else if (process.status == PROCESSING) {
            CloudState.StoredObject source = process.sourceObject == null ? null : state.objects.get(process.sourceObject);
            byte[] jpeg = source == null ? null : stretched(source.data, "jpg");
            if (jpeg == null) {
                process.status = FAILED;
            } else {
                String host = process.sourceObject.substring(0, process.sourceObject.indexOf('/'));
                process.resultObject = host + "/result/" + process.id + ".jpg";
                state.objects.put(process.resultObject, new CloudState.StoredObject(jpeg, "image/jpeg", Map.of()));
                state.objects.put(preview(process), new CloudState.StoredObject(jpeg, "image/jpeg", Map.of()));
                byte[] png = stretched(source.data, "png");
                process.pngObject = host + "/result/" + process.id + ".png";
                state.objects.put(process.pngObject, new CloudState.StoredObject(png, "image/png", Map.of()));
                process.status = DONE;
            }
        }
        process.updatedAt = System.currentTimeMillis();
    }

    /** The image with each channel's levels stretched to the full range, or null when it is no image. */
    static byte[] stretched(byte[] data, String format) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) return null;
            int w = image.getWidth();
            int h = image.getHeight();
            int[] low = {255, 255, 255};
            int[] high = {0, 0, 0};
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = image.getRGB(x, y);
                    for (int c = 0; c < 3; c++) {
                        int v = (rgb >> (16 - 8 * c)) & 0xff;
                        low[c] = Math.min(low[c], v);
                        high[c] = Math.max(high[c], v);
                    }
                }
            }
            BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = image.getRGB(x, y);
                    int result = 0;
                    for (int c = 0; c < 3; c++) {
                        int v = (rgb >> (16 - 8 * c)) & 0xff;
                        int span = high[c] - low[c];
                        int s = span == 0 ? v : (v - low[c]) * 255 / span;
                        result |= s << (16 - 8 * c);
                    }
                    out.setRGB(x, y, result);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(out, format, bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private JsonObject photoJson(CloudState.Photo photo) {
        JsonObject json = new JsonObject();
        json.addProperty("id", photo.id);
        json.addProperty("starName", photo.starName);
        json.addProperty("status", photo.prevObject == null ? 0 : 1);
        json.addProperty("origBucketMd5", photo.md5);
        json.addProperty("origBucketPrevUrl", photo.prevUrl);
        json.addProperty("origBucketThumbUrl", photo.prevUrl);
        json.addProperty("origBucketUrl", photo.origUrl);
        json.addProperty("curUserCopyExist", true);
        json.addProperty("photoExist", true);
        JsonArray list = new JsonArray();
        for (CloudState.Process process : photo.processes) list.add(processJson(process));
        json.add("photoProcessList", list);
        json.addProperty("watermarkParam", photo.watermarkParam);
        json.addProperty("version", "1");
        json.addProperty("origFilename", photo.origFilename);
        return json;
    }

    private JsonObject processJson(CloudState.Process process) {
        JsonObject json = new JsonObject();
        json.addProperty("id", process.id);
        json.addProperty("photoId", process.photoId);
        json.addProperty("status", process.status);
        json.addProperty("processType", process.type);
        json.addProperty("processParam", process.param);
        json.addProperty("queuingIndex", process.status == QUEUED ? 1 : 0);
        json.addProperty("processEstimatedTime", process.status == DONE ? 0 : 10);
        json.addProperty("watermarkParam", process.watermarkParam);
        json.addProperty("version", "1");
        json.addProperty("createTimestamp", process.createdAt);
        json.addProperty("updateTimestamp", process.updatedAt);
        if (process.status == DONE) {
            byte[] jpeg = state.objects.get(process.resultObject).data;
            byte[] png = state.objects.get(process.pngObject).data;
            json.addProperty("bucketMd5", ObjectStorage.md5Hex(jpeg));
            json.addProperty("destBucketUrl", "https://" + process.resultObject);
            json.addProperty("destBucketFileSize", jpeg.length);
            json.addProperty("destBucketPrevUrl", "https://" + preview(process));
            json.addProperty("destBucketPrevFileSize", jpeg.length);
            json.addProperty("destBucketPngUrl", "https://" + process.pngObject);
            json.addProperty("destBucketPngFileSize", png.length);
            json.addProperty("destBucket", process.resultObject.substring(0, process.resultObject.indexOf('.')));
        }
        return json;
    }

    /** The result's preview picture, an object of its own beside the full result. */
    private static String preview(CloudState.Process process) {
        return process.resultObject.replace(".jpg", "_preview.jpg");
    }

    private List<CloudState.Photo> ownPhotos(CloudState.User user) {
        List<CloudState.Photo> own = new ArrayList<>();
        for (CloudState.Photo photo : state.photos.values()) if (photo.userId.equals(user.userId)) own.add(photo);
        own.sort((a, b) -> Long.compare(b.id, a.id));
        return own;
    }

    private CloudState.Photo ownPhoto(CloudState.User user, long id) {
        CloudState.Photo photo = state.photos.get(id);
        return photo != null && photo.userId.equals(user.userId) ? photo : null;
    }

    /** The user's photo with that MD5, or anyone's when user is null. */
    private CloudState.Photo photoByMd5(CloudState.User user, String md5) {
        for (CloudState.Photo photo : state.photos.values()) {
            if (photo.md5 != null && photo.md5.equalsIgnoreCase(md5) && photo.prevObject != null
                    && (user == null || photo.userId.equals(user.userId))) return photo;
        }
        return null;
    }

    // ---- panoramas ----

    private void advance(CloudState.Panorama pano) {
        advance(pano.process);
        if (pano.exportStatus != null && pano.exportStatus != DONE) {
            if (pano.exportStatus == QUEUED) {
                pano.exportStatus = PROCESSING;
            } else {
                CloudState.StoredObject result = state.objects.get(pano.process.resultObject);
                String host = pano.process.resultObject.substring(0, pano.process.resultObject.indexOf('/'));
                pano.exportObject = host + "/export/" + pano.process.id + ".jpg";
                state.objects.put(pano.exportObject, new CloudState.StoredObject(result.data, "image/jpeg", Map.of()));
                pano.exportStatus = DONE;
            }
        }
    }

    /** The user's panorama whose resource or process has that id (or the app's own id of the resource). */
    private CloudState.Panorama panorama(CloudState.User user, long id) {
        for (CloudState.Panorama pano : ownPanoramas(user)) if (pano.id == id || pano.process.id == id || pano.clientId == id) return pano;
        return null;
    }

    private List<CloudState.Panorama> ownPanoramas(CloudState.User user) {
        List<CloudState.Panorama> own = new ArrayList<>();
        for (CloudState.Panorama pano : state.panoramas.values()) if (pano.userId.equals(user.userId)) own.add(pano);
        own.sort((a, b) -> Long.compare(b.id, a.id));
        return own;
    }

    private void answerPanorama(PlainHttpServer.Exchange ex, CloudState.Panorama pano) throws IOException {
        if (pano == null) {
            FrontApi.fail(ex, 300404, "no such panorama");
            return;
        }
        advance(pano);
        FrontApi.ok(ex, panoramaJson(pano));
    }

    private JsonObject panoramaJson(CloudState.Panorama pano) {
        JsonObject json = new JsonObject();
        String prevUrl = "https://" + pano.prevObject;
        json.addProperty("appCache", pano.appCache);
        json.addProperty("bucketPlatform", pano.bucketPlatform);
        json.addProperty("createTime", CloudState.date(pano.createdAt));
        json.addProperty("createTimestamp", pano.createdAt);
        json.addProperty("deviceDir", pano.deviceDir);
        json.addProperty("deviceId", 0);
        json.addProperty("deviceMac", pano.deviceMac);
        json.addProperty("deviceName", "");
        json.addProperty("id", pano.id);
        json.addProperty("origBucket", pano.bucket);
        json.addProperty("origBucketKey", pano.prevKey);
        json.addProperty("origBucketPrevKey", pano.prevKey);
        json.addProperty("origBucketPrevUrl", prevUrl);
        json.addProperty("origBucketThumbKey", pano.prevKey);
        json.addProperty("origBucketThumbUrl", prevUrl);
        json.addProperty("origBucketUrl", prevUrl);
        json.addProperty("origFilename", pano.origFilename);
        json.addProperty("resname", pano.origFilename);
        json.addProperty("status", pano.uploadStatus);
        json.addProperty("updateTime", CloudState.date(pano.updatedAt));
        json.addProperty("updateTimestamp", pano.updatedAt);
        json.addProperty("userId", pano.userId);
        json.addProperty("uploadPercent", pano.uploadPercent);
        json.addProperty("uploadSource", pano.uploadSource);
        CloudState.Process process = pano.process;
        JsonObject step = new JsonObject();
        step.addProperty("adjustColorParam", pano.adjustColorParam);
        step.addProperty("baseProcessId", 0);
        step.addProperty("bucketPlatform", pano.bucketPlatform);
        step.addProperty("createTime", CloudState.date(process.createdAt));
        step.addProperty("createTimestamp", process.createdAt);
        step.addProperty("deviceDir", pano.deviceDir);
        step.addProperty("deviceMac", pano.deviceMac);
        step.addProperty("firstProcessType", process.type);
        step.addProperty("id", process.id);
        step.addProperty("nextProcessId", 0);
        step.addProperty("preProcessId", 0);
        step.addProperty("processParam", process.param);
        step.addProperty("processServerVersion", "2"); // this stitching takes colour curves
        step.addProperty("processPercent", process.status == DONE ? 100 : process.status == PROCESSING ? 50 : 0);
        step.addProperty("processType", process.type);
        step.addProperty("waitSeconds", process.status == DONE ? 0 : 10);
        step.addProperty("queuingIndex", process.status == QUEUED ? 1 : 0);
        step.addProperty("queuingTasksTotal", process.status == QUEUED ? 1 : 0);
        step.addProperty("resourceId", pano.id);
        step.addProperty("status", process.status);
        step.addProperty("updateTimestamp", process.updatedAt);
        step.addProperty("userId", pano.userId);
        step.addProperty("destBucketPrevFileSize", 0);
        if (process.status == DONE) {
            byte[] result = state.objects.get(process.resultObject).data;
            String key = process.resultObject.substring(process.resultObject.indexOf('/') + 1);
            step.addProperty("destBucket", pano.bucket);
            step.addProperty("destBucketKey", key);
            step.addProperty("destBucketUrl", "https://" + process.resultObject);
            step.addProperty("destBucketPrevKey", key);
            step.addProperty("destBucketPrevUrl", "https://" + process.resultObject);
            step.addProperty("destBucketPrevFileSize", result.length);
            // the stitched picture at full size is the result itself
            step.addProperty("destBucketPrevBigKey", key);
            step.addProperty("destBucketPrevBigFileSize", result.length);
        }
        if (pano.exportStatus != null) step.addProperty("exportProcessStatus", pano.exportStatus);
        if (pano.exportObject != null) {
            step.addProperty("destBucketExportKey", pano.exportObject.substring(pano.exportObject.indexOf('/') + 1));
            step.addProperty("destBucketExportUrl", "https://" + pano.exportObject);
            step.addProperty("destBucketExportFileSize", state.objects.get(pano.exportObject).data.length);
        }
        JsonArray list = new JsonArray();
        list.add(step);
        json.add("processList", list);
        return json;
    }

    // ---- values ----

    /** A user's cloud space: SPACE bytes, used by the objects put under the user's own key prefix. */
    private JsonObject space(CloudState.User user) {
        long used = 0;
        for (Map.Entry<String, CloudState.StoredObject> object : state.objects.entrySet()) {
            if (object.getKey().contains("/" + user.userId + "/")) used += object.getValue().data.length;
        }
        JsonObject storage = new JsonObject();
        storage.addProperty("free", Math.max(0, SPACE - used));
        storage.addProperty("total", SPACE);
        storage.addProperty("used", used);
        storage.addProperty("usedPercent", (int) (used * 100 / SPACE));
        return storage;
    }

    /** The stored object (host/key) that a bucket name and key stand for, or null when none was put. */
    private String stored(String bucket, String key) {
        String[] hosts = CloudStandIn.COS_BUCKET.equals(bucket) ? new String[] {CloudStandIn.COS_HOST}
                : CloudStandIn.S3_BUCKET.equals(bucket) ? new String[] {CloudStandIn.S3_HOST, CloudStandIn.S3_BUCKET + ".s3.us-east-1.amazonaws.com"}
                : new String[0];
        for (String host : hosts) if (key != null && state.objects.containsKey(host + "/" + key)) return host + "/" + key;
        return null;
    }

    private static long number(String text) {
        try {
            return text == null ? -1 : Long.parseLong(text.trim().replaceAll("\\.0+$", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<Long> numbers(String text) {
        List<Long> ids = new ArrayList<>();
        if (text != null) for (String part : text.split(",")) ids.add(number(part));
        return ids;
    }
}
