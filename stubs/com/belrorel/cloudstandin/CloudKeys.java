/*
 * Stand-in for the vendor cloud, not the cloud: the certificate it serves and the files that point
 * the test JVM at it. The build runs main(dir) before the tests: a certificate authority of its own
 * (okhttp-tls HeldCertificate), a server certificate for every host name the app's code fixes,
 * server.p12 (the key the stand-in serves), truststore.p12 (the authority, for
 * -Djavax.net.ssl.trustStore) and hosts (those names at the stand-in's address, localhost at 127.0.0.1, for
 * -Djdk.net.hosts.file) and upload-key.pem/.p8 (the key pair the app seals upload records with).
 */
package com.belrorel.cloudstandin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import okhttp3.tls.HeldCertificate;

public final class CloudKeys {

    static final char[] PASSWORD = "changeit".toCharArray();

    private CloudKeys() {
    }

    public static void main(String[] args) throws Exception {
        write(new File(args.length > 0 ? args[0] : "target/cloud-standin"));
    }

    /** The folder the build wrote (system property cloudstandin.keys, else target/cloud-standin). */
    static File folder() {
        return new File(System.getProperty("cloudstandin.keys", "target/cloud-standin"));
    }

    static void write(File dir) throws IOException, GeneralSecurityException {
        Files.createDirectories(dir.toPath());
        HeldCertificate authority = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("Cloud stand-in authority")
                .duration(3650, TimeUnit.DAYS)
                .build();
        HeldCertificate.Builder server = new HeldCertificate.Builder()
                .signedBy(authority)
                .commonName(CloudStandIn.API_HOST)
                .duration(3650, TimeUnit.DAYS)
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName(CloudStandIn.ADDRESS);
        StringBuilder hosts = new StringBuilder("# The cloud stand-in's host names (written by CloudKeys)\n127.0.0.1 localhost\n");
        for (String host : CloudStandIn.HOSTS) {
            server.addSubjectAlternativeName(host);
            hosts.append(CloudStandIn.ADDRESS).append(' ').append(host).append('\n');
        }
        HeldCertificate held = server.build();

        KeyStore key = KeyStore.getInstance("PKCS12");
        key.load(null, null);
        key.setKeyEntry("cloud", held.keyPair().getPrivate(), PASSWORD,
                new Certificate[] {held.certificate(), authority.certificate()});
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("cloud-stand-in", authority.certificate());
        try (OutputStream out = new FileOutputStream(new File(dir, "server.p12"))) {
            key.store(out, PASSWORD);
        }
        try (OutputStream out = new FileOutputStream(new File(dir, "truststore.p12"))) {
            trust.store(out, PASSWORD);
        }
        Files.write(new File(dir, "hosts").toPath(), hosts.toString().getBytes(StandardCharsets.US_ASCII));
        // the cloud's RSA key that the app seals its upload records with (-Dupload.public.key.file)
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        KeyPair upload = rsa.generateKeyPair();
        Files.write(new File(dir, "upload-key.pem").toPath(), ("-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(upload.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n").getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(dir, "upload-key.p8").toPath(), upload.getPrivate().getEncoded());
    }

    /**
     * The record an upload carries sealed (its dwarf-txt meta: Base64 of the packet's JSON, an AES-GCM
     * text whose key is wrapped with the upload key, nonce|timestamp authenticated), opened.
     */
    static JsonObject openRecord(String sealed) throws IOException, GeneralSecurityException {
        JsonObject packet = JsonParser.parseString(new String(Base64.getDecoder().decode(sealed), StandardCharsets.UTF_8)).getAsJsonObject();
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Files.readAllBytes(new File(folder(), "upload-key.p8").toPath()))));
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(packet.get("encryptedKeyBase64").getAsString()));
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(128, Base64.getDecoder().decode(packet.get("ivBase64").getAsString())));
        aes.updateAAD((packet.get("nonce").getAsString() + "|" + packet.get("timestamp").getAsLong()).getBytes(StandardCharsets.UTF_8));
        aes.update(Base64.getDecoder().decode(packet.get("cipherTextBase64").getAsString()));
        byte[] text = aes.doFinal(Base64.getDecoder().decode(packet.get("tag").getAsString()));
        return JsonParser.parseString(new String(text, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The server side of TLS with the key the build wrote. */
    static SSLContext serverContext() throws IOException, GeneralSecurityException {
        KeyStore key = KeyStore.getInstance("PKCS12");
        File file = new File(folder(), "server.p12");
        try (FileInputStream in = new FileInputStream(file)) {
            key.load(in, PASSWORD);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(key, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }
}
