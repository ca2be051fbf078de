/*
 * Stand-in for the vendor cloud, not the cloud: the certificate it serves and the files that point
 * the test JVM at it. The build runs main(dir) before the tests: a certificate authority of its own
 * (okhttp-tls HeldCertificate), a server certificate for every host name the app's code fixes,
 * server.p12 (the key the stand-in serves), truststore.p12 (the authority, for
 * -Djavax.net.ssl.trustStore) and hosts (those names at the stand-in's address, localhost at 127.0.0.1, for
 * -Djdk.net.hosts.file).
 */
package com.belrorel.cloudstandin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.concurrent.TimeUnit;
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
