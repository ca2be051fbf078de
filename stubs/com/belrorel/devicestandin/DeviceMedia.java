/*
 * Stand-in for the telescope, not the device: the media files the stand-in device makes, generated in
 * code: JPEG pictures drawn with java.awt (a sky of one colour with a few stars), small previews of
 * them, FITS frames (a 16-bit image with its header) and the preview picture of a FITS frame.
 */
package com.belrorel.devicestandin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import javax.imageio.ImageIO;

public final class DeviceMedia {

    private static final int FITS_BLOCK = 2880;

    private DeviceMedia() {
    }

    /** A picture of the sky in one colour (0xRRGGBB) with a few stars. */
    public static byte[] jpeg(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        Random random = new Random(rgb);
        for (int i = 0; i < 40; i++) {
            int r = 1 + random.nextInt(3);
            g.fillOval(random.nextInt(width), random.nextInt(height), r, r);
        }
        g.dispose();
        return encode(image);
    }

    /** A preview of a picture, a quarter of its width; a plain one for what is no picture (a video). */
    public static byte[] thumbnail(byte[] content) {
        BufferedImage image = decode(content);
        if (image == null) return jpeg(160, 90, 0x303030);
        int w = Math.max(1, image.getWidth() / 4);
        int h = Math.max(1, image.getHeight() / 4);
        BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return encode(small);
    }

    /** A FITS frame: a 16-bit image of a faint sky with one star, its place set by the seed. */
    public static byte[] fits(int width, int height, int seed) {
        StringBuilder header = new StringBuilder();
        card(header, "SIMPLE", "T");
        card(header, "BITPIX", "16");
        card(header, "NAXIS", "2");
        card(header, "NAXIS1", String.valueOf(width));
        card(header, "NAXIS2", String.valueOf(height));
        card(header, "BZERO", "32768");
        header.append(String.format("%-80s", "END"));
        while (header.length() % FITS_BLOCK != 0) header.append(' ');
        int data = width * height * 2;
        ByteBuffer out = ByteBuffer.allocate(header.length() + (data + FITS_BLOCK - 1) / FITS_BLOCK * FITS_BLOCK);
        out.put(header.toString().getBytes(StandardCharsets.US_ASCII));
        Random random = new Random(seed);
        int starX = random.nextInt(width);
        int starY = random.nextInt(height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double d2 = (x - starX) * (x - starX) + (y - starY) * (y - starY);
                int value = 1000 + random.nextInt(200) + (int) (60000 * Math.exp(-d2 / 8));
                out.putShort((short) (Math.min(65535, value) - 32768));
            }
        }
        return out.array();
    }

    /** The preview picture of a FITS frame: its pixels from darkest to brightest as grey. */
    public static byte[] fitsPreview(byte[] fits) {
        String text = new String(fits, 0, Math.min(fits.length, FITS_BLOCK * 4), StandardCharsets.US_ASCII);
        int width = 0;
        int height = 0;
        int headerEnd = 0;
        for (int at = 0; at + 80 <= text.length(); at += 80) {
            String card = text.substring(at, at + 80);
            if (card.startsWith("NAXIS1 ")) width = value(card);
            if (card.startsWith("NAXIS2 ")) height = value(card);
            if (card.startsWith("END ")) {
                headerEnd = (at / FITS_BLOCK + 1) * FITS_BLOCK;
                break;
            }
        }
        ByteBuffer in = ByteBuffer.wrap(fits, headerEnd, width * height * 2);
        int[] pixels = new int[width * height];
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = in.getShort() + 32768;
            min = Math.min(min, pixels[i]);
            max = Math.max(max, pixels[i]);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < pixels.length; i++) {
            int grey = max == min ? 0 : (pixels[i] - min) * 255 / (max - min);
            image.setRGB(i % width, i / width, grey * 0x010101);
        }
        return encode(image);
    }

    private static void card(StringBuilder header, String key, String value) {
        header.append(String.format("%-8s= %20s", key, value));
        header.append(" ".repeat(80 - 30));
    }

    private static int value(String card) {
        return Integer.parseInt(card.substring(10, 30).trim());
    }

    private static BufferedImage decode(byte[] content) {
        try {
            return ImageIO.read(new ByteArrayInputStream(content));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] encode(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
