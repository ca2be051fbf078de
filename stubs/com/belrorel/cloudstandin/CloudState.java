/*
 * Stand-in for the vendor cloud, not the cloud: what it keeps. Accounts and their sessions, the
 * verification codes it "mails" and the tokens a checked code gives, the captcha tickets its page
 * hands out, the objects put into its buckets, the notices, app and firmware releases published on
 * it, and the log analyses it makes of uploaded logs. A run or test publishes content through the
 * methods here, as an operator would; the answers are computed from it.
 */
package com.belrorel.cloudstandin;

import java.security.GeneralSecurityException;
import javax.crypto.spec.SecretKeySpec;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.Cipher;
import java.nio.charset.StandardCharsets;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class CloudState {

    /** The region every account and answer of this stand-in is in, unless an operator serves another. */
    public static final String REGION = "us";
    /** The region this deployment serves: REGION, or "cn" when it is run as the China region's server. */
    static volatile String servedRegion = REGION;

    {
        servedRegion = REGION; // each stand-in starts as REGION's server
    }
    static final long TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000;

    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    final Map<String, User> usersById = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    /** identifier + "#" + bizKey -> the code last sent. */
    final Map<String, String> codes = new HashMap<>();
    /** The codes sent, in order, per identifier: the account's mailbox or phone. */
    final Map<String, List<String>> inbox = new HashMap<>();
    /** verifyToken -> identifier + "#" + bizKey. */
    final Map<String, String> verifyTokens = new HashMap<>();
    final List<String> captchaTickets = new ArrayList<>();
    final Map<String, StoredObject> objects = new HashMap<>();
    /** The security tokens of the bucket tokens handed out -> user id. */
    final Map<String, String> storageGrants = new HashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<AppRelease> appReleases = new ArrayList<>();
    final Map<Integer, FirmwareRelease> firmware = new HashMap<>();
    final List<LogAnalysis> logAnalyses = new ArrayList<>();
    final Map<Long, Photo> photos = new HashMap<>();
    final Map<Long, Panorama> panoramas = new HashMap<>();
    final List<com.google.gson.JsonElement> starPartySubmissions = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();
    final List<StarRelease> starReleases = new ArrayList<>();
    /** What the users say next, one utterance per recognition (the speech stand-in does not recognise audio). */
    final java.util.ArrayDeque<String> utterances = new java.util.ArrayDeque<>();

    /** The texts the speech synthesis has said, in order. */
    final List<String> spoken = new ArrayList<>();

    static final class User {
        String userId;
        int numericId;
        String identifier;
        int identifierType;
        String password;
        String countryCode;
        String nickname;
        int gender;
        String avatar = "";
        String createTime;
        boolean subscribed;
    }

    static final class StoredObject {
        final byte[] data;
        final String contentType;
        final Map<String, String> meta;

        StoredObject(byte[] data, String contentType, Map<String, String> meta) {
            this.data = data;
            this.contentType = contentType;
            this.meta = meta;
        }
    }

    static final class Notice {
        long id;
        String title;
        String content;
        long publishedAt;
    }

    static final class AppRelease {
        String version;
        String minSupportVersion;
        String content;
        String releaseDate;
        int id;
    }

    static final class FirmwareRelease {
        int deviceId;
        /** Which of the device's firmwares the package is: 1 the main (system) firmware, 0 the sub (app) firmware. */
        int firmwareType;
        String version;
        byte[] file;
        String fileName;
        String content;
    }

    static final class LogAnalysis {
        String id;
        String userId;
        Map<String, Object> report;
        String objectKey;
        long createdAt;
        int polls;
        boolean read;
        Integer feedbackStatus;
        String feedbackMessage;
        long feedbackAt;
    }

    /** A photo uploaded for processing, with its processing tasks. */
    static final class Photo {
        long id;
        String userId;
        String md5;
        String starName;
        String origFilename;
        String watermarkParam;
        String prevUrl;
        /** host/key of the uploaded preview the tasks work on. */
        String prevObject;
        String origUrl;
        long createdAt;
        final List<Process> processes = new ArrayList<>();
    }

    static final class Process {
        long id;
        long photoId;
        int type;
        int status;
        String param;
        String watermarkParam;
        String sourceObject;
        String resultObject;
        String pngObject;
        long createdAt;
        long updatedAt;
    }

    /** A panorama resource (its uploaded preview) and its stitching task. */
    static final class Panorama {
        long id;
        /** The id the app gave the resource in its upload's record, which its notifications name. */
        long clientId;
        String userId;
        String deviceDir;
        String deviceMac;
        String bucketPlatform;
        String bucket;
        String prevKey;
        String prevObject;
        String origFilename;
        String appCache;
        int uploadSource;
        int uploadPercent;
        /** The upload's state as the app last told it (0 pending, 1 uploading, 2-4 failed, 5 uploaded). */
        int uploadStatus = 5;
        long createdAt;
        long updatedAt;
        Process process;
        String adjustColorParam;
        Integer exportStatus;
        String exportObject;
        com.google.gson.JsonElement shareConfig;
    }

    /** A chat with the assistant. */
    static final class Chat {
        String id;
        String userId;
        int seq;
        String title;
        long createdAt;
        long updatedAt;
        final List<ChatMessage> messages = new ArrayList<>();
    }

    static final class ChatMessage {
        String id;
        int seq;
        String role;
        String text;
        long createdAt;
    }

    static final class StarRelease {
        int id;
        String version;
        String fileName;
        String key;
        byte[] file;
        long publishedAt;
    }

    // ---- what an operator publishes ----

    private KeyPair uploadKeys;

    /**
     * The public key (PEM) of the key pair whose private half unseals what the app seals on an upload (the log
     * upload's description); the app reads it from its setting upload_public_key_pem.
     */
    public synchronized String uploadPublicKeyPem() throws GeneralSecurityException {
        if (uploadKeys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            uploadKeys = generator.generateKeyPair();
        }
        return "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(uploadKeys.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n";
    }

    /**
     * Unseals what the app sealed with that key: Base64 of a packet's JSON, whose AES-GCM ciphertext and tag are
     * under the AES key it wraps with RSA-OAEP, "nonce|timestamp" authenticated with them.
     */
    synchronized String unseal(String sealed) throws GeneralSecurityException {
        if (uploadKeys == null) throw new GeneralSecurityException("no upload key handed out");
        Base64.Decoder base64 = Base64.getDecoder();
        JsonObject packet = JsonParser.parseString(new String(base64.decode(sealed), StandardCharsets.UTF_8)).getAsJsonObject();
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, uploadKeys.getPrivate());
        byte[] key = rsa.doFinal(base64.decode(packet.get("encryptedKeyBase64").getAsString()));
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(128, base64.decode(packet.get("ivBase64").getAsString())));
        aes.updateAAD((packet.get("nonce").getAsString() + "|" + packet.get("timestamp").getAsLong()).getBytes(StandardCharsets.UTF_8));
        aes.update(base64.decode(packet.get("cipherTextBase64").getAsString()));
        return new String(aes.doFinal(base64.decode(packet.get("tag").getAsString())), StandardCharsets.UTF_8);
    }

    // ---- what a user did earlier, from another phone ----

    /** A picture the user sent for processing earlier, with one task of the type queued on it. */
    public synchronized void photoSent(String identifier, String starName, byte[] jpeg, int processType) {
        new Processing(this).photoSent(findUser(identifier), starName, jpeg, processType);
    }

    /** A panorama the user uploaded earlier, its stitching queued. */
    public synchronized void panoramaSent(String identifier, String fileName, byte[] jpeg) {
        new Processing(this).panoramaSent(findUser(identifier), fileName, jpeg);
    }

    /** The text the speech recognition hears in the next utterance it is sent. */
    public synchronized void say(String text) {
        utterances.add(text);
    }

    /** What the speech synthesis has said so far. */
    public synchronized List<String> spoken() {
        return new ArrayList<>(spoken);
    }

    /** A star database package (a zip) of a version, its file served from the COS bucket. */
    public synchronized void releaseStarData(String version, byte[] zip) {
        StarRelease release = new StarRelease();
        release.id = (int) ++nextId;
        release.version = version;
        release.fileName = "star_" + version + ".zip";
        release.key = "star/" + release.fileName;
        release.file = zip.clone();
        release.publishedAt = System.currentTimeMillis();
        starReleases.add(release);
        objects.put(CloudStandIn.COS_HOST + "/" + release.key, new StoredObject(release.file, "application/zip", Map.of()));
    }

    /** A startup notice for Android, shown from now on. */
    public synchronized long publishNotice(String title, String content) {
        Notice notice = new Notice();
        notice.id = ++nextId;
        notice.title = title;
        notice.content = content;
        notice.publishedAt = System.currentTimeMillis();
        notices.add(notice);
        return notice.id;
    }

    /** An Android app release; apps older than minSupportVersion must update. */
    public synchronized void releaseApp(String version, String minSupportVersion, String content) {
        AppRelease release = new AppRelease();
        release.id = (int) ++nextId;
        release.version = version;
        release.minSupportVersion = minSupportVersion;
        release.content = content;
        release.releaseDate = date(System.currentTimeMillis());
        appReleases.add(release);
    }

    /** Serves the region ("cn": the China region's server) from now on, in the answers' server info and accounts. */
    public void serveRegion(String region) {
        servedRegion = region;
    }

    /** A main firmware package for a device type: its bytes are what the download serves. */
    public synchronized void releaseFirmware(int deviceId, String version, byte[] file, String content) {
        FirmwareRelease release = new FirmwareRelease();
        release.deviceId = deviceId;
        release.firmwareType = 1;
        release.version = version;
        release.file = file.clone();
        release.fileName = "firmware_" + deviceId + "_" + version + ".bin";
        release.content = content;
        firmware.put(deviceId, release);
    }

    /** The codes sent to an e-mail address or phone number, oldest first (what its owner reads). */
    public synchronized List<String> inbox(String identifier) {
        return new ArrayList<>(inbox.getOrDefault(identifier, List.of()));
    }

    public synchronized boolean hasAccount(String identifier) {
        return findUser(identifier) != null;
    }

    /** What was put under a bucket host and key, or null. */
    public synchronized byte[] object(String host, String key) {
        StoredObject object = objects.get(host + "/" + key);
        return object == null ? null : object.data.clone();
    }

    /** The keys put into the buckets (host/key), in no order. */
    public synchronized List<String> objectKeys() {
        return new ArrayList<>(objects.keySet());
    }

    /** The star parties published, each as its request came. */
    public synchronized List<com.google.gson.JsonElement> starParties() {
        return new ArrayList<>(starPartySubmissions);
    }

    // ---- accounts ----

    User findUser(String identifier) {
        for (User user : usersById.values()) {
            if (user.identifier.equalsIgnoreCase(identifier)) return user;
        }
        return null;
    }

    User register(String identifier, int type, String password, String countryCode) {
        User user = new User();
        user.numericId = (int) ++nextId;
        user.userId = "u" + user.numericId;
        user.identifier = identifier;
        user.identifierType = type;
        user.password = password;
        user.countryCode = countryCode;
        user.nickname = identifier.contains("@") ? identifier.substring(0, identifier.indexOf('@')) : "user" + user.numericId;
        user.createTime = date(System.currentTimeMillis());
        usersById.put(user.userId, user);
        return user;
    }

    /** A new access and refresh token for the user. */
    String[] openSession(User user) {
        String access = token();
        String refresh = token();
        sessions.put(access, user.userId);
        refreshTokens.put(refresh, user.userId);
        return new String[] {access, refresh};
    }

    /** The signed-in user a token names, or null. */
    User userOf(String accessToken) {
        String userId = accessToken == null ? null : sessions.get(accessToken);
        return userId == null ? null : usersById.get(userId);
    }

    void closeSessions(String userId) {
        sessions.values().removeIf(userId::equals);
        refreshTokens.values().removeIf(userId::equals);
    }

    String sendCode(String identifier, int bizKey) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(identifier.toLowerCase(Locale.ROOT) + "#" + bizKey, code);
        inbox.computeIfAbsent(identifier, k -> new ArrayList<>()).add(code);
        return code;
    }

    /** A verify token when the code is the one last sent for that identifier and purpose, else null. */
    String checkCode(String identifier, int bizKey, String code) {
        String key = identifier.toLowerCase(Locale.ROOT) + "#" + bizKey;
        if (code == null || !code.equals(codes.get(key))) return null;
        codes.remove(key);
        String token = token();
        verifyTokens.put(token, key);
        return token;
    }

    /** Spends a verify token given for identifier (any purpose in bizKeys). */
    boolean spendVerifyToken(String token, String identifier, int... bizKeys) {
        String key = token == null ? null : verifyTokens.get(token);
        if (key == null) return false;
        for (int bizKey : bizKeys) {
            if (key.equals(identifier.toLowerCase(Locale.ROOT) + "#" + bizKey)) {
                verifyTokens.remove(token);
                return true;
            }
        }
        return false;
    }

    String newCaptchaTicket() {
        String ticket = token();
        captchaTickets.add(ticket);
        return ticket;
    }

    boolean spendCaptchaTicket(String ticket) {
        return ticket != null && captchaTickets.remove(ticket);
    }

    String token() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    long nextId() {
        return ++nextId;
    }

    static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Compares dotted versions ("1.10.2" > "1.9"); a leading V is ignored. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceFirst("^[vV]", "").split("[.\\-]");
        String[] y = b.replaceFirst("^[vV]", "").split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
