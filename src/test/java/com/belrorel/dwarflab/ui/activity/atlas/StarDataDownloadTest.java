package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.StarDataPaths;
import unnamed.StringResourceIds;

/**
 * Star database download (the cloud's release from the start: StarDataReleaseTest): a package that fails
 * its checksum, or passes it and does not unpack, is not installed; an update comes from the cloud as a bsdiff
 * patch that is applied to the stored base.
 */
@RunWith(RobolectricTestRunner.class)
public class StarDataDownloadTest {
    private CloudStandIn cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = CloudStandIn.start();
        AccountScreens.startOnline();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void packageThatFailsItsChecksumIsNotInstalled() throws Exception {
        // The bucket's file was replaced after its release was recorded: what arrives fails the release's checksum.
        cloud.state().releaseStarData("2.0", starData("catalogue v2"));
        byte[] replaced = starData("catalogue v2, replaced");
        cloud.state().releaseStarData("2.0", replaced);
        try (AtlasRun run = new AtlasRun(null)) {
            download(run.openFromTab());

            File arrived = new File(StarDataPaths.getInstance().getStarDataDir(), "star_2.0.zip");
            assertTrue("the download did not arrive", AtlasRun.waitFor(() -> arrived.length() == replaced.length));
            AtlasRun.waitFor(() -> false, 8);
            assertFalse(new File(StarDataPaths.getInstance().getStarDataDir(), "starData/stars.db").exists());
            assertNotEquals("2.0", ConfigStore.getString(BundleKeys.INSTANCE.starFileVersionKey()));
        }
    }

    @Test
    public void packageThatDoesNotUnpackIsNotInstalled() throws Exception {
        // The package was cut short before its release was recorded: it passes its checksum but does not unpack.
        byte[] whole = starData("catalogue v2");
        cloud.state().releaseStarData("2.0", Arrays.copyOf(whole, whole.length / 2));
        try (AtlasRun run = new AtlasRun(null)) {
            download(run.openFromTab());

            File renamed = new File(StarDataPaths.getInstance().getStarDataDir(), "starData_base.zip");
            assertTrue("the download did not arrive", AtlasRun.waitFor(renamed::exists));
            AtlasRun.waitFor(() -> false, 8);
            assertNotEquals("2.0", ConfigStore.getString(BundleKeys.INSTANCE.starFileVersionKey()));
        }
    }

    @Test
    public void downloadedPatchIsAppliedToTheStoredBase() throws Exception {
        cloud.state().releaseStarData("2.0", starData("catalogue v2"));
        try (AtlasRun run = new AtlasRun(null)) {
            download(run.openFromTab());
            assertTrue(AtlasRun.waitFor(() -> "2.0".equals(ConfigStore.getString(BundleKeys.INSTANCE.starFileVersionKey()))));
            run.atlas.pause().stop().destroy();

            byte[] next = starData("catalogue v3, with more stars");
            cloud.state().releaseStarData("3.0", next);
            // What is offered is the patch, far smaller than the package.
            String offered = download(run.openFromTab());
            assertFalse(offered, offered.contains(String.format(Locale.ROOT, "%.1fKB", next.length / 1024.0)));

            assertTrue("the patch was not applied", AtlasRun.waitFor(() -> "3.0".equals(ConfigStore.getString(BundleKeys.INSTANCE.starFileVersionKey()))));
            File unpacked = new File(StarDataPaths.getInstance().getStarDataDir(), "starData/stars.db");
            assertTrue(AtlasRun.waitFor(() -> unpacked.length() == "catalogue v3, with more stars".length()));
            assertEquals("catalogue v3, with more stars", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void patchedPackageThatDoesNotUnpackIsNotInstalled() throws Exception {
        cloud.state().releaseStarData("2.0", starData("catalogue v2"));
        try (AtlasRun run = new AtlasRun(null)) {
            download(run.openFromTab());
            assertTrue(AtlasRun.waitFor(() -> "2.0".equals(ConfigStore.getString(BundleKeys.INSTANCE.starFileVersionKey()))));
            run.atlas.pause().stop().destroy();

            // The next package was cut short before its release was recorded: the patch gives it, checksum and all, and it does not unpack.
            byte[] next = starData("catalogue v3, with more stars");
            cloud.state().releaseStarData("3.0", Arrays.copyOf(next, next.length / 2));
            download(run.openFromTab());

            File base = new File(StarDataPaths.getInstance().getStarDataDir(), "starData_base.zip");
            assertTrue("the patch was not applied", AtlasRun.waitFor(() -> base.length() == next.length / 2));
            AtlasRun.waitFor(() -> false, 8);
            assertEquals("2.0", ConfigStore.getString(BundleKeys.INSTANCE.starFileVersionKey()));
        }
    }

    static byte[] starData(String catalogue) throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("starData/"));
            // an index every release shares
            byte[] index = new byte[32 * 1024];
            new Random(51).nextBytes(index);
            zip.putNextEntry(new ZipEntry("starData/index"));
            zip.write(index);
            zip.putNextEntry(new ZipEntry("starData/stars.db"));
            zip.write(catalogue.getBytes(StandardCharsets.UTF_8));
        }
        return zipped.toByteArray();
    }

    /** The atlas offers the cloud's package and the user presses Download; returns what the offer said. */
    static String download(AtlasActivity atlas) throws Exception {
        DialogFragment[] tip = new DialogFragment[1];
        assertTrue("no download offered", AtlasRun.waitFor(() ->
                (tip[0] = (DialogFragment) atlas.getSupportFragmentManager().findFragmentByTag("StarDataDownloadTip")) != null));
        StringBuilder said = new StringBuilder();
        View download = withText(tip[0].requireDialog().getWindow().getDecorView(), atlas.getString(StringResourceIds.action_12), said);
        while (!download.hasOnClickListeners() && download.getParent() instanceof View) download = (View) download.getParent();
        download.performClick();
        return said.toString();
    }

    /** The view showing that text; the texts passed on the way go into said. */
    private static View withText(View view, String text, StringBuilder said) {
        if (view instanceof TextView) said.append(((TextView) view).getText()).append('\n');
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text, said);
                if (found != null) return found;
            }
        }
        return null;
    }
}
