package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppStrings;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.StarDataPaths;

/**
 * The star database from the start: the atlas, opened on a phone online over Wi-Fi, asks the cloud for star data; the
 * package the cloud released is offered, downloaded, checked and unpacked as the new sky data.
 */
@RunWith(RobolectricTestRunner.class)
public class StarDataReleaseTest {
    private static CloudStandIn cloud;

    @BeforeClass
    public static void cloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Test
    public void releasedPackageIsOfferedDownloadedAndUnpacked() throws Exception {
        // The release is recorded in the cloud before the app goes online and the atlas opens.
        cloud.state().releaseStarData("2.0", StarDataDownloadTest.starData("catalogue v2"));
        AccountScreens.startOnline();
        try (AtlasRun run = new AtlasRun(null)) {
            StarDataDownloadTest.download(run.openFromTab());

            File unpacked = new File(StarDataPaths.getInstance().getStarDataDir(), "starData/stars.db");
            // Waits for the full 12 bytes of "catalogue v2" before reading, so a file still being
            // written is not read.
            assertTrue("the sky data was not unpacked", AtlasRun.waitFor(() -> unpacked.length() == "catalogue v2".length()));
            assertEquals("catalogue v2", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
            assertTrue(AtlasRun.waitFor(() -> "2.0".equals(ConfigStore.getString(BundleKeys.INSTANCE.starFileVersionKey()))));
            assertTrue(AtlasRun.waitFor(() -> Integer.valueOf(AppStrings.album_25).equals(App.Companion.getAppViewModel().getStarStatusLive().getValue())));
        }
    }
}
