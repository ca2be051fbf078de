package com.belrorel.dwarflab.ui.fragment.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.MediaListTokens;

/** Job 55, media preview of a photo: the photo page shows the device's picture; delete removes it on the device, or shows the device's refusal. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {

    private static final String PHOTO = "{\"mediaType\":1,\"fileName\":\"a.jpg\",\"filePath\":\"/DWARF/a.jpg\","
            + "\"thumbnailPath\":\"/DWARF/a_thumb.jpg\",\"fileSize\":1000,\"modificationTime\":1700049600}";

    private ActivityController<MainActivity> controller;
    private HttpServer server;
    private NavController nav;
    private final List<String> fetched = new CopyOnWriteArrayList<>();
    private final Map<String, String> posted = new ConcurrentHashMap<>();
    /** The device's answer to a delete: done for the one file. */
    private volatile String deleteReply = "{\"code\":0,\"message\":\"\",\"data\":[{\"mediaType\":1,"
            + "\"filePath\":\"/DWARF/a.jpg\",\"fileName\":\"a.jpg\",\"isSuccess\":true}]}";

    @Before
    public void setUp() throws Exception {
        byte[] jpeg = jpeg();
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8082), 0);
            } catch (BindException busy) {
                if (i > 100) throw busy;
                Thread.sleep(200);
            }
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            posted.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            fetched.add(path);
            byte[] body = path.endsWith(".jpg") ? jpeg : path.equals("/album/delete")
                    ? deleteReply.getBytes(StandardCharsets.UTF_8)
                    : "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : "application/json");
            exchange.sendResponseHeaders(path.endsWith(".jpg") || path.equals("/album/delete") ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        nav = ((NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop(0);
    }

    @Test
    public void photoPageShowsTheDevicePicture() throws Exception {
        // The device's file server: here the API's port, named in the device address.
        IpConfigManager.getInstance().setIpAddress("127.0.0.1:8082");
        PreviewFragment preview = openPreview();
        // Until the picture comes, the page shows the square placeholder; the picture is 4:3.
        android.graphics.Bitmap shown = null;
        for (int i = 0; i < 300 && (shown == null || shown.getWidth() == shown.getHeight()); i++) {
            idle(20);
            Thread.sleep(10);
            for (Fragment page : preview.getChildFragmentManager().getFragments()) {
                if (page instanceof PhotoPreviewFragment && page.getView() != null) {
                    Drawable drawable = ((PhotoPreviewFragment) page).getBinding().pvFragmentPhoto.getDrawable();
                    if (drawable instanceof BitmapDrawable) shown = ((BitmapDrawable) drawable).getBitmap();
                }
            }
        }
        assertTrue(fetched.toString(), fetched.contains("/DWARF/a.jpg"));
        assertTrue("shown " + shown, shown != null && Math.abs((double) shown.getWidth() / shown.getHeight() - 4.0 / 3) < 0.1);
    }

    @Test
    public void deleteRemovesThePhotoOnTheDeviceAndReturnsToTheAlbum() throws Exception {
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        nav.navigate(R.id.navigation_album);
        idle(100);
        PreviewFragment preview = openPreview();
        preview.getBinding().h.performClick();
        idle(100);
        BottomTipDialog confirm = null;
        for (Fragment f : preview.getChildFragmentManager().getFragments()) {
            if (f instanceof BottomTipDialog) confirm = (BottomTipDialog) f;
        }
        assertTrue("no delete confirmation", confirm != null);
        confirm.requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();
        for (int i = 0; i < 200 && nav.getCurrentDestination().getId() != R.id.navigation_album; i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(posted.toString(), posted.getOrDefault("/album/delete", "").contains("/DWARF/a.jpg"));
        assertEquals(R.id.navigation_album, nav.getCurrentDestination().getId());
    }

    @Test
    public void deleteTheDeviceRefusesShowsTheFailureAndKeepsThePhoto() throws Exception {
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        nav.navigate(R.id.navigation_album);
        idle(100);
        // The device refuses the request, or answers it but reports the file not deleted.
        for (String refusal : new String[] {"{\"code\":-1,\"message\":\"busy\",\"data\":null}",
                "{\"code\":0,\"message\":\"\",\"data\":[{\"mediaType\":1,\"filePath\":\"/DWARF/a.jpg\",\"fileName\":\"a.jpg\",\"isSuccess\":false}]}"}) {
            deleteReply = refusal;
            posted.clear();
            PreviewFragment preview = openPreview();
            preview.getBinding().h.performClick();
            idle(100);
            for (Fragment f : preview.getChildFragmentManager().getFragments()) {
                if (f instanceof BottomTipDialog) f.requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();
            }
            for (int i = 0; i < 200 && preview.getViewModel().getOperationState().getValue()
                    != PreviewViewModel.OperationState.DeleteFailed; i++) {
                idle(20);
                Thread.sleep(10);
            }
            assertTrue(refusal + posted, posted.containsKey("/album/delete"));
            assertEquals(refusal, PreviewViewModel.OperationState.DeleteFailed, preview.getViewModel().getOperationState().getValue());
            idle(50);
            Fragment hud = null;
            for (Fragment f : preview.getChildFragmentManager().getFragments()) {
                if (f instanceof StatusHUDDialog) hud = f;
            }
            assertTrue("no status shown", hud != null && hud.getView() != null);
            List<String> shown = new java.util.ArrayList<>();
            texts(hud.requireView(), shown);
            assertTrue(shown.toString(), shown.contains(preview.getString(R.string.album_17)));
            assertEquals(refusal, R.id.navigation_preview, nav.getCurrentDestination().getId());
            assertEquals(refusal, 1, preview.getViewModel().getItems().getValue().size());
        }
    }

    private PreviewFragment openPreview() {
        MediaItemInfo photo = new Gson().fromJson(PHOTO, MediaItemInfo.class);
        Bundle args = new Bundle();
        args.putString("mediaListToken", MediaListTokens.INSTANCE.encode(Collections.singletonList(photo)));
        args.putInt("position", 0);
        args.putBoolean("isFromMegaList", false);
        nav.navigate(R.id.navigation_preview, args);
        idle(200);
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return (PreviewFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void texts(android.view.View view, List<String> into) {
        if (view instanceof android.widget.TextView) into.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** A 64 x 48 JPEG picture. */
    static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) image.setRGB(x, x % 48, 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
