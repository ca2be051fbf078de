/*
 * Stand-in for the telescope, not the device: the album on the device's card, kept as real files in a
 * folder of this machine. Each entry is a file the device made (photo, video, burst, astronomy
 * session, panorama), under the URL path its file server gives it ("/DWARF/..."); an astronomy session
 * also keeps its FITS frames, with a preview picture beside each one once made. The HTTP side lists,
 * serves and deletes from here; the capture commands add to it. Media are generated in code
 * (DeviceMedia), so the stand-in needs no data files.
 */
package com.belrorel.devicestandin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class DeviceAlbum {

    /** Media types as the app numbers them (MediaType.typeInt); ALL asks for every type. */
    public static final int ALL = 0;
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;
    public static final int BURST = 3;
    public static final int ASTRO = 4;
    public static final int PANORAMA = 5;
    /** Filters of the list (the app's MediaFilterType): astronomy results that can be uploaded, multi-night stacks, and sessions that can be stacked again. */
    public static final int ASTRO_UPLOADABLE = 6;
    public static final int ASTRO_MULTI_STACK = 7;
    public static final int ASTRO_STACKABLE = 8;
    /** The stacked FITS of an astronomy session, beside its frames. */
    public static final String STACKED_FITS = "stacked.fits";

    private static final String[] FOLDERS = {"", "Photos", "Videos", "Burst", "Astronomy", "Panorama"};

    /** One album entry, in the fields of the device's list. */
    public static final class Item {
        public final int mediaType;
        public final String fileName;
        public final String filePath;
        public final String thumbnailPath;
        /** Seconds since 1970. */
        public final long modificationTime;
        public final long fileSize;
        /** Astronomy: the target and the folder of the session's FITS frames (URL path), else null. */
        public final String astroTargetName;
        public final String srcDir;
        /** Astronomy: 0 one session, 2 a stack of several sessions. */
        public final int astroSubType;
        /** Astronomy: where the session's target sits, RA in hours and Dec in degrees. */
        public double raHours, decDegrees;
        /** Astronomy: the shots' exposure (its name, seconds), gain and filter (VIS, Astro, Duo-Band). */
        public String exposure, gain, filter;
        /** Astronomy: where the device stood (degrees) and its lowest and highest temperature (°C) during the session. */
        public double latitude, longitude, minTemp, maxTemp;

        Item(int mediaType, String fileName, String filePath, String thumbnailPath, long modificationTime,
             long fileSize, String astroTargetName, String srcDir, int astroSubType) {
            this.astroSubType = astroSubType;
            this.mediaType = mediaType;
            this.fileName = fileName;
            this.filePath = filePath;
            this.thumbnailPath = thumbnailPath;
            this.modificationTime = modificationTime;
            this.fileSize = fileSize;
            this.astroTargetName = astroTargetName;
            this.srcDir = srcDir;
        }
    }

    private final Path root;
    private final List<Item> items = new ArrayList<>();

    public DeviceAlbum(Path root) {
        this.root = root;
    }

    /** An album in a new folder of its own, holding a few pictures and one astronomy session. */
    public static DeviceAlbum seeded() {
        try {
            DeviceAlbum album = new DeviceAlbum(Files.createTempDirectory("device-album"));
            // Taken at noon (UTC) on two days: a photo on 15 November 2024; a photo and, ten minutes
            // later, an astronomy session of M42 on the 16th.
            long day1 = 1731672000L;
            long day2 = day1 + 86400;
            album.add(PHOTO, "IMG_0001.jpg", DeviceMedia.jpeg(640, 480, 0x2E5C8A), null, day1);
            album.add(PHOTO, "IMG_0002.jpg", DeviceMedia.jpeg(640, 480, 0x8A5C2E), null, day2);
            List<byte[]> frames = new ArrayList<>();
            for (int i = 0; i < 3; i++) frames.add(DeviceMedia.fits(64, 48, i));
            Item m42 = album.addAstro("M42", 5.588, -5.391, DeviceMedia.jpeg(640, 480, 0x101830), frames, day2 + 600);
            // shot at 15 s, gain 80, through the astro filter, from Paris on a night of 4 to 7 °C
            m42.exposure = "15";
            m42.gain = "80";
            m42.filter = "Astro";
            m42.latitude = 48.85;
            m42.longitude = 2.35;
            m42.minTemp = 4;
            m42.maxTemp = 7;
            return album;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds a file the device made, with its small preview picture; returns the entry. */
    public synchronized Item add(int mediaType, String fileName, byte[] content, String astroTarget, long timeSeconds)
            throws IOException {
        String dir = "/DWARF/" + FOLDERS[mediaType] + "/";
        String thumb = dir + ".thumbnail/" + fileName.replaceFirst("\\.[^.]*$", "") + ".jpg";
        write(dir + fileName, content);
        write(thumb, DeviceMedia.thumbnail(content));
        Item item = new Item(mediaType, fileName, dir + fileName, thumb, timeSeconds, content.length, astroTarget, null, 0);
        items.add(item);
        return item;
    }

    /**
     * Adds an astronomy session: its stacked picture and its FITS frames in a folder of their own
     * ("/DWARF/Astronomy/TARGET_TIME/"). The frames' preview pictures come from makeFitsPreviews.
     */
    public synchronized Item addAstro(String target, byte[] stacked, List<byte[]> fitsFrames, long timeSeconds)
            throws IOException {
        return addAstro(target, 0, 0, stacked, fitsFrames, timeSeconds);
    }

    /** Adds an astronomy session of a target at RA raHours, Dec decDegrees. */
    public synchronized Item addAstro(String target, double raHours, double decDegrees, byte[] stacked, List<byte[]> fitsFrames, long timeSeconds)
            throws IOException {
        String dir = "/DWARF/Astronomy/" + target + "_" + timeSeconds + "/";
        String name = "stacked.jpg";
        write(dir + name, stacked);
        write(dir + "stacked_thumbnail.jpg", DeviceMedia.thumbnail(stacked));
        for (int i = 0; i < fitsFrames.size(); i++) {
            write(dir + "raw_" + (i + 1) + ".fits", fitsFrames.get(i));
        }
        // the session's stacked FITS, which the app sends to the cloud for processing
        if (!fitsFrames.isEmpty()) write(dir + STACKED_FITS, fitsFrames.get(0));
        Item item = new Item(ASTRO, name, dir + name, dir + "stacked_thumbnail.jpg", timeSeconds, stacked.length,
                target, dir, 0);
        item.raHours = raHours;
        item.decDegrees = decDegrees;
        items.add(item);
        return item;
    }

    /** The entries of one type or filter (ALL: every type), newest first. */
    public synchronized List<Item> list(int mediaType) {
        List<Item> out = new ArrayList<>();
        for (Item item : items) {
            boolean astro = item.mediaType == ASTRO;
            boolean stack = astro && item.astroSubType == 2;
            if (mediaType == ALL || item.mediaType == mediaType || (mediaType == ASTRO_UPLOADABLE && astro)
                    || (mediaType == ASTRO_MULTI_STACK && stack)
                    || (mediaType == ASTRO_STACKABLE && astro && !stack && item.srcDir != null)) {
                out.add(item);
            }
        }
        out.sort((a, b) -> Long.compare(b.modificationTime, a.modificationTime));
        return out;
    }

    /** How many entries of each type there are; ALL first, then each type that has any. */
    public synchronized Map<Integer, Integer> counts() {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        counts.put(ALL, items.size());
        for (Item item : items) counts.merge(item.mediaType, 1, Integer::sum);
        return counts;
    }

    /** Deletes the entry at this path with its preview (and a session's folder); false when none is there. */
    public synchronized boolean delete(String filePath) throws IOException {
        Item item = null;
        for (Item i : items) if (i.filePath.equals(filePath)) item = i;
        if (item == null) return false;
        items.remove(item);
        if (item.srcDir != null) {
            deleteTree(file(item.srcDir));
        } else {
            Files.deleteIfExists(file(item.filePath));
            Files.deleteIfExists(file(item.thumbnailPath));
        }
        return true;
    }

    /** The FITS frames of a session folder (URL paths), in name order. */
    public synchronized List<String> fits(String srcDir) throws IOException {
        List<String> out = new ArrayList<>();
        Path dir = file(srcDir.endsWith("/") ? srcDir : srcDir + "/");
        if (dir == null || !Files.isDirectory(dir)) return out;
        try (Stream<Path> files = Files.list(dir)) {
            files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".fits") && !n.equals(STACKED_FITS)).sorted()
                    .forEach(n -> out.add(urlPath(dir.resolve(n))));
        }
        return out;
    }

    /** The preview picture of a FITS frame (URL path), or null until makeFitsPreviews made it. */
    public String fitsPreview(String fitsPath) {
        String preview = fitsPath.substring(0, fitsPath.length() - 5) + ".jpg";
        Path file = file(preview);
        return file != null && Files.exists(file) ? preview : null;
    }

    /** Draws a preview picture beside each FITS frame of a session folder; returns how many were made. */
    public synchronized int makeFitsPreviews(String srcDir) throws IOException {
        int made = 0;
        for (String fits : fits(srcDir)) {
            if (fitsPreview(fits) != null) continue;
            write(fits.substring(0, fits.length() - 5) + ".jpg", DeviceMedia.fitsPreview(Files.readAllBytes(file(fits))));
            made++;
        }
        return made;
    }

    /** Deletes one FITS frame and its preview; false when it is not there. */
    public synchronized boolean deleteFits(String filePath) throws IOException {
        Path fits = file(filePath);
        if (fits == null || !filePath.endsWith(".fits") || !Files.deleteIfExists(fits)) return false;
        Files.deleteIfExists(file(filePath.substring(0, filePath.length() - 5) + ".jpg"));
        return true;
    }

    /** The device's folder: the album under DWARF/, uploads under tmp/. */
    public Path root() {
        return root;
    }

    /** The file behind a URL path, or null for a path outside the album. */
    public Path file(String urlPath) {
        Path path = root.resolve(urlPath.replaceFirst("^/+", "")).normalize();
        return path.startsWith(root) && !path.equals(root) ? path : null;
    }

    private String urlPath(Path file) {
        return "/" + root.relativize(file).toString().replace('\\', '/');
    }

    private void write(String urlPath, byte[] content) throws IOException {
        Path path = file(urlPath);
        Files.createDirectories(path.getParent());
        Files.write(path, content);
    }

    private static void deleteTree(Path dir) throws IOException {
        if (dir == null || !Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) walk.sorted((a, b) -> b.getNameCount() - a.getNameCount())::iterator) {
                Files.delete(p);
            }
        }
    }
}
