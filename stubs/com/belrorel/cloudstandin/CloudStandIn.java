/*
 * Stand-in for the vendor cloud, not the cloud (a sign-in service and a server that answer from the
 * state they keep): HTTPS on 443 and HTTP on 80 of 127.0.0.2 (the device stand-in holds 127.0.0.1's
 * port 80) for every host name the app's code fixes. The JVM reaches it through the hosts file and
 * trust store that CloudKeys writes, so the
 * app's code is unchanged: the API host (account, config, versions, notices, activation, firmware,
 * bucket tokens, log analysis), the object-storage bucket hosts, the firmware host and the web hosts.
 */
package com.belrorel.cloudstandin;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.GeneralSecurityException;

public final class CloudStandIn {

    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;
    /** The loopback address it serves on, which the hosts file gives its names. */
    public static final String ADDRESS = "127.0.0.2";
    public static final String API_HOST = "api-front.service.example";
    public static final String WEB_HOST = "portal.example";
    public static final String FIRMWARE_HOST = "firmware.vendor.example";
    public static final String SPEECH_HOST = "openspeech.bytedance.com";
    /** The buckets its tokens name: COS for accounts in China, S3 for the others. */
    public static final String COS_BUCKET = "standin-1250000000";
    public static final String COS_HOST = COS_BUCKET + ".cos.ap-nanjing.myqcloud.com";
    public static final String S3_BUCKET = "standin-bucket";
    public static final String S3_HOST = S3_BUCKET + ".s3.amazonaws.com";

    /** The names the hosts file maps to ADDRESS and the certificate covers. */
    static final String[] HOSTS = {
        API_HOST, WEB_HOST, "policy.example", "vendor.example", "site.vendor.example", "help.example",
        FIRMWARE_HOST, SPEECH_HOST, COS_HOST, S3_HOST, S3_BUCKET + ".s3.us-east-1.amazonaws.com",
    };

    private final CloudState state = new CloudState();
    private final FrontApi front = new FrontApi(state);
    private final ObjectStorage storage = new ObjectStorage(state);
    private final WebPages web = new WebPages(state);
    private final Speech speech = new Speech(state);
    private final PlainHttpServer https;
    private final PlainHttpServer http;

    private CloudStandIn(int httpsPort, int httpPort) throws IOException, GeneralSecurityException {
        InetAddress loopback = InetAddress.getByName(ADDRESS);
        ServerSocket secure = CloudKeys.serverContext().getServerSocketFactory().createServerSocket();
        ServerSocket plain = new ServerSocket();
        try {
            secure.setReuseAddress(true);
            secure.bind(new InetSocketAddress(loopback, httpsPort));
            plain.setReuseAddress(true);
            plain.bind(new InetSocketAddress(loopback, httpPort));
        } catch (IOException e) {
            secure.close();
            plain.close();
            throw e;
        }
        https = new PlainHttpServer(secure, this::handle);
        http = new PlainHttpServer(plain, this::handle);
    }

    /** On ports 443 and 80, waiting up to a minute while another run holds them. */
    public static CloudStandIn start() throws IOException, InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return start(HTTPS_PORT, HTTP_PORT);
            } catch (BindException busy) {
                if (i == 120) throw busy;
                Thread.sleep(500);
            }
        }
    }

    /** Port 0 picks a free port (see httpsPort / httpPort). */
    public static CloudStandIn start(int httpsPort, int httpPort) throws IOException {
        CloudStandIn cloud;
        try {
            cloud = new CloudStandIn(httpsPort, httpPort);
        } catch (GeneralSecurityException e) {
            throw new IOException("the stand-in's key (run CloudKeys) cannot be read", e);
        }
        cloud.https.start();
        cloud.http.start();
        return cloud;
    }

    public void stop() {
        https.stop();
        http.stop();
    }

    public CloudState state() {
        return state;
    }

    public int httpsPort() {
        return https.port();
    }

    public int httpPort() {
        return http.port();
    }

    private void handle(PlainHttpServer.Exchange exchange) throws IOException {
        String host = exchange.host;
        if (host.equals(API_HOST)) {
            front.handle(exchange);
        } else if (host.equals(SPEECH_HOST)) {
            speech.handle(exchange);
        } else if (host.equals(COS_HOST) || host.endsWith(".amazonaws.com")) {
            storage.handle(exchange);
        } else {
            web.handle(exchange);
        }
    }
}
