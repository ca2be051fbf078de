package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.fragment.GuidePreviewFragment;
import com.belrorel.dwarflab.ui.fragment.dialog.AstroGuideDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.StorageDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppConfig;

/**
 * Capture's tips and guides: job 44, the device's card fills up and the capture screen says so
 * (unless the user asked not to be reminded); job 58, the guide button opens the guide, whose page
 * shows its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTipsTest {

    @Test
    public void fullCardOnTheDeviceShowsTheStorageTip() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();

            run.device.updateStorage(0, 64);

            assertTrue("no storage tip", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.STORAGE_DIALOG) instanceof StorageDialog));
        }
    }

    @Test
    public void mutedStorageTipStaysAway() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            AppConfig.INSTANCE.setNoMoreRemind(true);
            CaptureActivity capture = run.openCapture();

            run.device.updateStorage(0, 64);

            CaptureRun.waitFor(() -> false, 20);
            assertTrue(capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.STORAGE_DIALOG) == null);
        }
    }

    @Test
    public void guideButtonOpensTheGuideWithItsPicture() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();

            capture.findViewById(R.id.iv_photography_guide).performClick();

            assertTrue("no guide", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.GUIDE_DIALOG) instanceof AstroGuideDialog));
            AstroGuideDialog guide = (AstroGuideDialog) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.GUIDE_DIALOG);
            ViewPager pager = guide.binding.viewPager;
            assertTrue("no guide pages", CaptureRun.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
            GuidePreviewFragment[] page = new GuidePreviewFragment[1];
            assertTrue("no page shown", CaptureRun.waitFor(() -> {
                for (Fragment f : guide.getChildFragmentManager().getFragments()) {
                    if (f instanceof GuidePreviewFragment && f.isResumed()) page[0] = (GuidePreviewFragment) f;
                }
                return page[0] != null;
            }));
            ImageView picture = page[0].requireView().findViewById(R.id.iv_guide);
            assertNotNull("the page shows no picture", picture.getDrawable());
        }
    }
}
