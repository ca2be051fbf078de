package com.belrorel.dwarflab.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.capture.CamParamContainer;
import com.belrorel.dwarflab.data.bean.capture.CameraParam;
import com.belrorel.dwarflab.data.bean.capture.CameraSpecialParams;
import com.belrorel.dwarflab.data.bean.capture.ExposureMode;
import com.belrorel.dwarflab.data.bean.capture.ExposureParam;
import com.belrorel.dwarflab.data.bean.capture.GeneralParam;
import com.belrorel.dwarflab.data.bean.capture.NamedValue;
import com.belrorel.dwarflab.data.bean.capture.ParamAndSettingData;
import com.belrorel.dwarflab.data.bean.capture.ParamIdUtils;
import com.belrorel.dwarflab.data.bean.capture.ParamType;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.data.http.response.ShootingTechnology;
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle;
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.CamParamAdapter;
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterRulerSliderVH;
import com.belrorel.dwarflab.ui.fragment.dialog.CamParameterSetDialog;
import com.belrorel.dwarflab.ui.fragment.user.PreviewAvatarFrament;
import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;
import com.belrorel.dwarflab.ui.widget.picker.RulerView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import unnamed.BundleKeys;
import unnamed.CameraParamUpdater;
import unnamed.DeviceSettings;

/**
 * Shared widgets driven by touch on the screens that use them: the capture parameters' exposure ruler and the
 * avatar preview's zoomable picture. Each is measured, laid out and drawn, then given MotionEvents.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedWidgetsTest {

    /** Dragging the exposure ruler three ticks and letting go sets the exposure to the third tick on. */
    @Test
    public void exposureRulerDraggedThreeTicksSetsThatExposure() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BundleKeys.extraFromHome, true);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        try {
            ShootingModeWsResponseHandle.INSTANCE.getModeList().setValue(new ShootingMode(1, 0, Collections.singletonList(new ShootingTechnology(1))));
            List<NamedValue> shutters = new ArrayList<>();
            for (int i = 0; i < 10; i++) shutters.add(new NamedValue("1/" + (1 << i), i * 3));
            long id = ParamIdUtils.INSTANCE.build(1, 0, CameraType.Tele.getCamId(), ParamType.EXP.getId());
            ExposureParam exposure = new ExposureParam("exposure", id, ExposureMode.MANUAL, 0, 27, 0,
                    Arrays.asList(ExposureMode.AUTO, ExposureMode.MANUAL), shutters, Collections.emptyList());
            CameraParamUpdater.INSTANCE.setCurrentData(new ParamAndSettingData(null,
                    Collections.singletonList(new CameraParam(CameraType.Tele, Collections.<GeneralParam>emptyList(), new CameraSpecialParams(exposure, null, null))),
                    null, null, 1, null));
            CamParameterSetDialog.Factory2.create().show(controller.get().getSupportFragmentManager(), "params");
            idle(100);
            CamParameterSetDialog dialog = (CamParameterSetDialog) controller.get().getSupportFragmentManager().findFragmentByTag("params");
            RecyclerView list = dialog.requireView().findViewById(R.id.rv_cam_parameter);
            CamParamAdapter adapter = (CamParamAdapter) list.getAdapter();
            int row = -1;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItems().get(i).getParam() instanceof ExposureParam) row = i;
            }
            assertTrue("rows " + adapter.getItems(), row >= 0 && adapter.getItems().get(row).isEnable());
            layout(list);
            ((ItemParameterRulerSliderVH) list.findViewHolderForAdapterPosition(row)).getBinding().itemTopTitle.performClick();
            idle(100);
            layout(list);
            ItemParameterRulerSliderVH holder = (ItemParameterRulerSliderVH) list.findViewHolderForAdapterPosition(row);
            assertEquals(View.VISIBLE, holder.getBinding().itemAutoGearLayout.getVisibility());
            RulerView ruler = holder.getBinding().itemAutoGearLayout.findViewById(R.id.rulerView_layout_auto_gear_settings);
            assertTrue("ruler " + ruler.getWidth() + "x" + ruler.getHeight(), ruler.getWidth() > 0 && ruler.getHeight() > 0);
            assertTrue("the ruler drew nothing", inked(draw(ruler)));

            float x = ruler.getWidth() / 2f;
            float y = ruler.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            touch(ruler, down, down, MotionEvent.ACTION_DOWN, x, y);
            x -= ViewConfiguration.get(ruler.getContext()).getScaledTouchSlop() + 1;
            touch(ruler, down, down + 50, MotionEvent.ACTION_MOVE, x, y);
            for (int step = 1; step <= 6; step++) {
                touch(ruler, down, down + 50 + 50 * step, MotionEvent.ACTION_MOVE, x - step * ruler.getScaleGap() / 2f, y);
            }
            touch(ruler, down, down + 1400, MotionEvent.ACTION_UP, x - 3 * ruler.getScaleGap(), y);
            for (int i = 0; i < 20; i++) {
                idle(20);
                draw(holder.itemView);
            }

            CamParamContainer item = adapter.getItems().get(row);
            assertEquals(3, ruler.getCurrentScaleIndex());
            assertEquals("1/8", holder.getBinding().tvSubtitleParameter.getText().toString());
            assertEquals(9, ((ExposureParam) item.getParam()).getCurrentValue());
            assertEquals(ExposureMode.MANUAL, ((ExposureParam) item.getParam()).getCurrentMode());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The avatar preview's picture zooms by a double tap and goes back to fitting the view by another. */
    @Test
    public void avatarPictureZoomsByDoubleTap() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            File picture = new File(controller.get().getCacheDir(), "avatar.png");
            ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            Bundle args = new Bundle();
            args.putString(BundleKeys.avatarKey, picture.getAbsolutePath());
            host.getNavController().navigate(R.id.navigation_preview_avatar, args);
            idle(100);
            PreviewAvatarFrament page = (PreviewAvatarFrament) host.getChildFragmentManager().getPrimaryNavigationFragment();
            PhotoView photo = page.getBinding().photoView;
            // Until the picture comes, the page shows its placeholder; the picture is 2:1.
            for (int i = 0; i < 200 && !(photo.getDrawable() instanceof BitmapDrawable
                    && photo.getDrawable().getIntrinsicWidth() == 2 * photo.getDrawable().getIntrinsicHeight()); i++) {
                idle(20);
                Thread.sleep(10);
            }
            assertTrue("picture not shown: " + photo.getDrawable(), photo.getDrawable() instanceof BitmapDrawable
                    && photo.getDrawable().getIntrinsicWidth() == 2 * photo.getDrawable().getIntrinsicHeight());
            photo.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            photo.layout(0, 0, 400, 400);
            assertTrue("the picture is not drawn", inked(draw(photo)));
            float fitted = 400f / photo.getDrawable().getIntrinsicWidth();
            assertEquals(fitted, scale(photo), 0.001f);

            doubleTap(photo, 200, 200);
            assertEquals(fitted * 2.5f, scale(photo), 0.001f);
            idle(400);
            doubleTap(photo, 200, 200);
            assertEquals(fitted, scale(photo), 0.001f);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
    }

    private static float scale(PhotoView photo) {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean inked(Bitmap bitmap) {
        for (int px = 0; px < bitmap.getWidth(); px++) {
            for (int py = 0; py < bitmap.getHeight(); py++) {
                if (bitmap.getPixel(px, py) != 0) return true;
            }
        }
        return false;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
