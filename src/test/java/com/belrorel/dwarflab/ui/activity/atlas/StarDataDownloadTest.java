package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.StarFileEntity;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;
import unnamed.StarDataPaths;
import unnamed.StringResourceIds;

/**
 * Job 51, star database download (the cloud's release from the start: StarDataReleaseTest): a package that fails
 * its checksum is not installed; an update comes as a bsdiff patch that is applied to the stored base.
 */
@RunWith(RobolectricTestRunner.class)
public class StarDataDownloadTest {

    private HttpServer cloud;
    private byte[] body;
    private ActivityController<AtlasActivity> controller;

    @Before
    public void openAtlas() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/star/base.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        cloud.start();
        controller = Robolectric.buildActivity(AtlasActivity.class).setup();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        cloud.stop(0);
    }

    @Test
    public void packageThatFailsItsChecksumIsNotInstalled() throws Exception {
        body = "truncated download".getBytes(StandardCharsets.UTF_8);

        confirmDownload("0123456789abcdef0123456789abcdef", "3.0");

        File downloaded = new File(StarDataPaths.getInstance().getStarDataDir(), "base.zip");
        for (int i = 0; i < 40 && downloaded.length() < body.length; i++) Thread.sleep(50);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the download arrived and was left as it came", downloaded.length() == body.length);
        assertNotEquals("3.0", ConfigStore.getString(BundleKeys.INSTANCE.starFileVersionKey()));
    }

    @Test
    public void downloadedPatchIsAppliedToTheStoredBase() throws Exception {
        byte[] base = starData("catalogue v2");
        byte[] next = starData("catalogue v3, with more stars");
        // The base package an earlier download left.
        Files.write(new File(StarDataPaths.getInstance().getStarDataDir(), StarDataPaths.COMBINED_FILE_NAME).toPath(), base);
        body = bsdiff(base, next);
        String link = "http://127.0.0.1:" + cloud.getAddress().getPort() + "/star/base.zip";

        confirmDownload(new StarFileEntity("update-3.0.patch", "3.0", "1 KB", body.length, md5(body), link, md5(next),
                StarDataPaths.COMBINED_FILE_NAME, false, "1.0"));

        File unpacked = new File(StarDataPaths.getInstance().getStarDataDir(), "starData/stars.db");
        for (int i = 0; i < 60 && !unpacked.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("catalogue v3, with more stars", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
        assertEquals("3.0", ConfigStore.getString(BundleKeys.INSTANCE.starFileVersionKey()));
    }

    static byte[] starData(String catalogue) throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("starData/"));
            zip.putNextEntry(new ZipEntry("starData/stars.db"));
            zip.write(catalogue.getBytes(StandardCharsets.UTF_8));
        }
        return zipped.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** A BSDIFF40 patch: one control entry that adds the bytewise difference over the common length, the rest as extra bytes. */
    private static byte[] bsdiff(byte[] old, byte[] now) throws Exception {
        int common = Math.min(old.length, now.length);
        byte[] diff = new byte[common];
        for (int i = 0; i < common; i++) diff[i] = (byte) (now[i] - old[i]);
        byte[] ctrl = new byte[24];
        putOffset(ctrl, 0, common);
        putOffset(ctrl, 8, now.length - common);
        byte[][] blocks = {bzip2(ctrl), bzip2(diff), bzip2(Arrays.copyOfRange(now, common, now.length))};
        byte[] header = new byte[32];
        System.arraycopy("BSDIFF40".getBytes(StandardCharsets.US_ASCII), 0, header, 0, 8);
        putOffset(header, 8, blocks[0].length);
        putOffset(header, 16, blocks[1].length);
        putOffset(header, 24, now.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        for (byte[] block : blocks) out.write(block);
        return out.toByteArray();
    }

    private static void putOffset(byte[] to, int at, long value) {
        for (int i = 0; i < 8; i++) to[at + i] = (byte) (value >>> (8 * i));
    }

    private static byte[] bzip2(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (BZip2CompressorOutputStream bz = new BZip2CompressorOutputStream(out)) {
            bz.write(data);
        }
        return out.toByteArray();
    }

    /** The atlas offers the package (its parent MD5 as given) and the user presses Download. */
    private void confirmDownload(String md5, String version) {
        String link = "http://127.0.0.1:" + cloud.getAddress().getPort() + "/star/base.zip";
        confirmDownload(new StarFileEntity("base.zip", version, "1 KB", body.length, md5, link, md5, "base.zip", true, "1.0"));
    }

    private void confirmDownload(StarFileEntity offered) {
        AtlasActivity atlas = controller.get();
        atlas.showStarDataDownloadTip(offered, false);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) atlas.getSupportFragmentManager().findFragmentByTag("StarDataDownloadTip");
        View download = withText(tip.requireDialog().getWindow().getDecorView(), atlas.getString(StringResourceIds.action_12));
        while (!download.hasOnClickListeners() && download.getParent() instanceof View) download = (View) download.getParent();
        download.performClick();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
