/*
 * Stand-in for the telescope, not the device: its live view (http://<ip>:8092/), in the form the
 * app's stream reader (cvgccamera WifiCameraCommand) reads: a motion-JPEG stream
 * (multipart/x-mixed-replace, one JPEG picture a part) under /mainstream for the tele camera,
 * /secondstream for the wide one and /guidestream for the guide camera. The pictures are generated:
 * a plain pattern in the camera's own colour with a bar that moves and the frame counter drawn as a
 * row of lit squares (one bit each), so that each frame differs and the camera can be told apart.
 * The photos the device takes are the frame of the moment.
 */
package com.belrorel.devicestandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class FrameStreamServer {

    public static final int PORT = 8092;
    static final int WIDTH = 320;
    static final int HEIGHT = 180;
    /** Frames a second the stream sends. */
    static final int FPS = 5;
    private static final String BOUNDARY = "frame";
    /** Tele blue, wide green, guide grey. */
    private static final int[] COLOURS = {0x1E3A6E, 0x1E5E3A, 0x4A4A4A};

    private final HttpServer server;
    private final long startMillis = System.currentTimeMillis();
    private volatile boolean stopped;

    public FrameStreamServer(InetSocketAddress address) throws IOException {
        server = HttpServer.create(address, 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "device-stand-in-frames");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/mainstream", exchange -> stream(exchange, DeviceTasks.TELE));
        server.createContext("/secondstream", exchange -> stream(exchange, DeviceTasks.WIDE));
        server.createContext("/guidestream", exchange -> stream(exchange, DeviceTasks.GUIDE));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        stopped = true;
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The number of the frame the camera shows now. */
    int counter() {
        return (int) ((System.currentTimeMillis() - startMillis) * FPS / 1000);
    }

    private void stream(HttpExchange exchange, int camera) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "multipart/x-mixed-replace; boundary=" + BOUNDARY);
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            while (!stopped) {
                byte[] jpeg = frame(camera, counter());
                out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length
                        + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(jpeg);
                out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread.sleep(1000 / FPS);
            }
        } catch (IOException | InterruptedException closed) {
            // The app stopped reading.
        }
    }

    /** One frame of the camera's pattern for the counter, as a JPEG picture. */
    static byte[] frame(int camera, int counter) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(COLOURS[Math.max(0, Math.min(2, camera))]));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(Color.WHITE);
        g.fillRect((counter * 8) % WIDTH, 40, 16, 100);
        for (int bit = 0; bit < 16; bit++) {
            g.setColor((counter >> bit & 1) == 1 ? Color.YELLOW : Color.DARK_GRAY);
            g.fillRect(8 + (15 - bit) * 19, 8, 15, 15);
        }
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
