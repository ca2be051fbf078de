package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.belrorel.devicestandin.DeviceState;
import androidx.viewpager.widget.ViewPager;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.fragment.GuidePreviewFragment;
import com.belrorel.dwarflab.ui.fragment.dialog.AstroGuideDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.StorageDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.ui.fragment.dialog.ShootingModeSelectDialog;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppConfig;
import unnamed.StringResourceIds;

/**
 * Capture's tips and guides: the device's card fills up and the capture screen says so
 * (unless the user asked not to be reminded) with an OK a finger closes it by, a first switch to star
 * trails shows its tip's words, and a photo with no card is refused on screen; the guide button opens the guide, whose page
 * shows its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTipsTest {

    @Test
    public void fullCardOnTheDeviceShowsTheStorageTip() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();

            // The storage update comes after the screen is open, so the tip can only come from the
            // update reaching the running screen, not from the state the screen starts with.
            run.device.updateStorage(0, 64);

            assertTrue("no storage tip", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.STORAGE_DIALOG) instanceof StorageDialog));
            // The tag is looked up a second time because the polling lambda only returns a
            // boolean, not the fragment it found.
            StorageDialog tip = (StorageDialog) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.STORAGE_DIALOG);
            Finger.tap(tip.requireView().findViewById(R.id.tv_confirm_dialog_tip));
            assertTrue("the tip's OK does not close it", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.STORAGE_DIALOG) == null));
        }
    }

    /** A first switch to star trails: the tip says what star trails need. */
    @Test
    public void starTrailTipSaysWhatItNeeds() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();

            // The mode picker opens through a click on the scene button, then a row is tapped by
            // matching its item's shooting type rather than its position, so the order of the
            // listed modes does not matter.
            capture.findViewById(R.id.ivScene).performClick();
            assertTrue("no mode picker", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG) instanceof ShootingModeSelectDialog));
            RecyclerView modes = ((ShootingModeSelectDialog) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG)).binding.rvMode;
            assertTrue("no modes listed", CaptureRun.waitFor(() -> modes.getAdapter().getItemCount() > 0));
            CaptureRun.tapRow(modes, item -> ((ShootingMode) item).getShootingType() == ShootingModeType.STAR_TRAIL);

            String words = capture.getString(StringResourceIds.camera_astro_365);
            assertTrue("the star-trail tip shows no words", CaptureRun.waitFor(() -> {
                Fragment tip = capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.STAR_TRAIL_TIP_DIALOG);
                // getDialog can still be null while the fragment is added but its dialog has not
                // been made yet, so it is checked before its window is read.
                return tip instanceof DialogFragment && ((DialogFragment) tip).getDialog() != null
                        && shows(((DialogFragment) tip).getDialog().getWindow().getDecorView(), words);
            }));
        }
    }

    @Test
    public void mutedStorageTipStaysAway() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            // The setting is made before openCapture so the screen already has it when the storage
            // update arrives.
            AppConfig.INSTANCE.setNoMoreRemind(true);
            CaptureActivity capture = run.openCapture();

            run.device.updateStorage(0, 64);

            // A condition that never holds makes waitFor run its full length; absence cannot be
            // polled for, because a check on a null fragment would pass at once, before the update
            // could have shown a tip.
            CaptureRun.waitFor(() -> false, 20);
            assertTrue(capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.STORAGE_DIALOG) == null);
        }
    }

    /** A photo with no card in the device: the device refuses and the screen says why. */
    @Test
    public void photoWithNoCardIsRefusedOnScreen() throws Exception {
        DeviceState state = CaptureRun.device();
        state.hasSdcard = false;
        try (CaptureRun run = CaptureRun.start(state)) {
            CaptureActivity capture = run.openCapture();

            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));

            String why = capture.getString(StringResourceIds.camera_autocapture_9);
            assertTrue("no refusal on screen", CaptureRun.waitFor(() -> {
                for (Fragment f : capture.getSupportFragmentManager().getFragments()) {
                    // Only showing dialogs count, so text left in a dismissed dialog does not
                    // pass; every fragment is scanned because the refusal has no known tag.
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()
                            && shows(((DialogFragment) f).getDialog().getWindow().getDecorView(), why)) return true;
                }
                return false;
            }));
        }
    }

    /**
     * Depth-first search: true as soon as any shown TextView holds exactly the given text;
     * contentEquals compares the characters of a styled CharSequence too. A view that is neither
     * matching nor a group gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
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
            // A one-element array lets the lambda, which can only capture effectively final
            // locals, hand back the page it found; if several pages are resumed, the last one
            // listed is kept.
            GuidePreviewFragment[] page = new GuidePreviewFragment[1];
            assertTrue("no page shown", CaptureRun.waitFor(() -> {
                for (Fragment f : guide.getChildFragmentManager().getFragments()) {
                    if (f instanceof GuidePreviewFragment && f.isResumed()) page[0] = (GuidePreviewFragment) f;
                }
                return page[0] != null;
            }));
            ImageView picture = page[0].requireView().findViewById(R.id.iv_guide);
            assertNotNull("the page shows no picture", picture.getDrawable());

            // The guide made again from its saved state, as the system makes it after a turn of the phone: its page comes back with its picture.
            Fragment.SavedState saved = capture.getSupportFragmentManager().saveFragmentInstanceState(guide);
            // The state is saved before dismiss, since a fragment manager can only save the state
            // of a fragment it still holds.
            guide.dismiss();
            AstroGuideDialog again = new AstroGuideDialog();
            // The saved state has to be set before show adds the fragment; the new dialog then
            // rebuilds its pager and pages from it under the same tag.
            again.setInitialSavedState(saved);
            again.show(capture.getSupportFragmentManager(), CaptureActivity.GUIDE_DIALOG);
            GuidePreviewFragment[] made = new GuidePreviewFragment[1];
            assertTrue("no page shown again", CaptureRun.waitFor(() -> {
                for (Fragment f : again.getChildFragmentManager().getFragments()) {
                    if (f instanceof GuidePreviewFragment && f.isResumed()) made[0] = (GuidePreviewFragment) f;
                }
                return made[0] != null;
            }));
            // The picture is read from the rebuilt page, so a page that loses its image when
            // restored fails here.
            ImageView pictureAgain = made[0].requireView().findViewById(R.id.iv_guide);
            assertNotNull("the page made again shows no picture", pictureAgain.getDrawable());
        }
    }
}
