/*
 * Displays a panorama made of a rows-by-cols grid of image tiles on an OpenGL ES 3 surface.
 * initDataFromBundle reads the source path, tile name, grid size and flags; initView then wires
 * the roll slider, sets up the surface and creates a PanoRenderer attached to it. The surface
 * reports drag, zoom and reset gestures, which are passed straight to the renderer, and the
 * renderer reports zoom limits back to the surface. initPanoRendererWithJsonFile is a second way
 * to build the renderer: it places each tile from angles in a JSON file and falls back to the
 * default renderer when parsing fails. For a remote panorama, the copy under the external cache is
 * deleted in onDestroy.
 */
package com.belrorel.dwarflab.ui.activity.album;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.panoviewer.ExGLSurfaceView;
import com.belrorel.dwarflab.panoviewer.PanoRenderer;
import com.belrorel.dwarflab.panoviewer.PanoramaPlane;
import com.belrorel.dwarflab.utils.FileUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;

import java.io.File;
import java.util.LinkedHashMap;

import org.joml.Matrix3f;
import org.joml.Vector3f;

public class PanoViewerAct extends BaseMvpAct implements ExGLSurfaceView.OnTransformInfoListener, PanoRenderer.PanoRendererListener, Handler.Callback {
    /**
     * Message code that handleMessage answers by calling initImagePlanes.
     */
    private static final int MSG_WHAT_DOWNLOADED = 100;
    private static final String TAG = "PanoViewerAct";
    PanoRenderer panoRenderer;
    @BindView(R.id.gl_surface_view)
    ExGLSurfaceView glSurfaceView;
    @BindView(R.id.vrsb_image_roll)
    VerticalRangeSeekBar vrsbImageRoll;

    /**
     * Where the panorama lives on the device: panoPath itself for local files, otherwise
     * ftpFileName under the external cache dir.
     */
    private String localPath;
    private String panoPath;
    private String ftpFileName;
    private boolean isLocalFile = false;

    /**
     * Grid size from the start bundle, used both by the renderer and to build the "row_col" JSON
     * keys.
     */
    private int rows;
    private int cols;
    private boolean isNew;
    private boolean isBinning;
    private Handler handler;


    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_panoviewer;
    }

    @Override
    protected void initData() {
        // The handler uses this activity as its callback, so any message it gets reaches
        // handleMessage.
        handler = new Handler(this);
    }

    @Override
    protected void initView() {
        // The listener is set after this call, and the null check skips roll changes made before a
        // renderer exists.
        vrsbImageRoll.setProgress(0);
        vrsbImageRoll.setIndicatorTextDecimalFormat("0.0000");
        vrsbImageRoll.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Log.e(TAG, "onRangeChanged: " + leftValue);
                if (panoRenderer != null) {
                    panoRenderer.setImageRoll(leftValue);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Makes sure the external cache dir exists, since remote panoramas are read from there.
        File file = getExternalCacheDir();
        if (!file.exists()) {
            file.mkdirs();
        }
        glSurfaceView.setOnTransformInfoListener(this);
        // GLSurfaceView requires the client version to be set before setRenderer, which
        // initPanoRenderer calls next.
        glSurfaceView.setEGLContextClientVersion(3);
        Log.e(TAG, "initView width: " + glSurfaceView.getWidth() + ", height: " + glSurfaceView.getHeight());
        initPanoRenderer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the cached copy of a remote panorama is removed; a local file is never deleted
        // here.
        if (!isLocalFile) {
            FileUtil.deleteDir(new File(localPath));
        }
    }

    public void initPanoRenderer() {
        Log.e(TAG, "initPanoRenderer: ");
        // The second path is the panorama file itself for local sources, or the cached copy named
        // by ftpFileName otherwise.
        panoRenderer = new PanoRenderer(isNew, isBinning, panoPath,
                isLocalFile ? panoPath : new File(getExternalCacheDir(), ftpFileName ).getAbsolutePath(),
                rows , cols,
                new Size(glSurfaceView.getWidth(), glSurfaceView.getHeight()),
                new Size(3840, 2160), isBinning ? 3 : 4,
                isLocalFile
        ); // 前面两个为屏幕大小 后面为图片大小
        panoRenderer.setPanoRendererListener(this);
        // GLSurfaceView accepts setRenderer only once, so only one of this method and the JSON
        // path may attach a renderer to the surface.
        glSurfaceView.setRenderer(panoRenderer);
    }

    public void initPanoRendererWithJsonFile(File panoFile) {
        Log.e(TAG, "initPanoRendererWithJsonFile: ");

        // Maps grid cell (column, row) to its tile; insertion order follows the row-major loops.
        LinkedHashMap<Point, PanoramaPlane> lines = new LinkedHashMap<>();


        String value = FileUtil.getTextContent(panoFile.getAbsolutePath());
        try {
            String rotationStart = "rotation_start";
            String pitchStart = "pitch_start";
            String prefix = "%s_%s";

            JsonParser parser = new JsonParser();
            JsonObject parseJo = parser.parse(value).getAsJsonObject();

            // Yaw is measured from the tile in row 0, middle column, and pitch from the middle
            // row, column 0; with rows 3 and cols 5 the keys are "0_2" and "1_0".
            JsonObject zeroPlanePosition =
                    parseJo.get(String.format(prefix, 0, (cols - 1) / 2)).getAsJsonObject();
            JsonObject zeroPlanePositionTwo =
                    parseJo.get(String.format(prefix, (rows - 1) / 2, 0)).getAsJsonObject();
            double rss = zeroPlanePosition.get(rotationStart).getAsDouble();
            double pss = zeroPlanePositionTwo.get(pitchStart).getAsDouble();

            Log.e(TAG, "initPanoRendererWithJsonFile: " + (cols / 2));
            Log.e(TAG, "initPanoRendererWithJsonFile rss: " + rss);

            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    JsonObject planePosition =
                            parseJo.get(String.format(prefix, i, j)).getAsJsonObject();
                    double rs = planePosition.get(rotationStart).getAsDouble();
                    double ps = planePosition.get(pitchStart).getAsDouble();

                    PanoramaPlane plane = new PanoramaPlane(i, j);

                    // 以中间平面的 start 为基准 rss pss，算出每个平面相对的偏航与俯仰
                    float rayaw = (float) Math.toRadians((rss - rs));
                    // For example, rss 30 and rs 10 give a yaw of toRadians(20), about 0.349
                    // radians.
                    float rapitch = (float) Math.toRadians((pss - ps));

                    Log.e(TAG, "initPanoRendererWithJsonFile rayaw: " + rayaw);
                    Log.e(TAG, "initPanoRendererWithJsonFile rapitch: " + rapitch);
                    // JOML's Vector3f.mul(Matrix3f) computes matrix times vector, so (0,0,-1) is
                    // turned by pitch about X and then by yaw about Y, which puts the tile at unit
                    // distance in its viewing direction.
                    plane.getTransform()
                            .setPosition(
                                    (new Vector3f(0, 0, -1))
                                            .mul(new Matrix3f().rotationX(rapitch))
                                            .mul(new Matrix3f().rotationY((rayaw))));
                    plane.getTransform().setRotation(new Vector3f(rapitch, rayaw, 0));
                    // Every tile gets the same fixed scale.
                    plane.getTransform().setScale(new Vector3f(0.055652175F, 0.03130435F, 1.0F));
                    // Point x is the column and y the row, the reverse of the "row_col" JSON key.
                    lines.put(new Point(j, i), plane);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            lines.clear();
        }
        if (lines.isEmpty()) {
            // An empty map, whether from failed parsing or a zero-size grid, falls back to the
            // default renderer.
            initPanoRenderer();
        } else {
            Log.e(TAG, "initPanoRendererWithJsonFile isLocalFile: " + isLocalFile);
            Log.e(TAG, "initPanoRendererWithJsonFile panoPath: " + panoPath);
            panoRenderer =
                    new PanoRenderer(lines, panoPath,
                            isLocalFile ? panoPath : new File(getExternalCacheDir(), ftpFileName ).getAbsolutePath(),
                            rows, cols,
                            new Size(glSurfaceView.getWidth(), glSurfaceView.getHeight()),
                            new Size(3840, 2160), 4,
                            isLocalFile
                    ); // 前面两个为屏幕大小 后面为图片大小
            panoRenderer.setPanoRendererListener(this);
            glSurfaceView.setRenderer(panoRenderer);
        }
    }

    public static Bitmap DrawableToBitmap(Drawable drawable) {
        // The bitmap has the drawable's intrinsic size.
        int width = drawable.getIntrinsicWidth();// 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        // Opaque drawables get RGB_565, which uses 2 bytes per pixel instead of 4 and has no
        // alpha.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bm = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bm);
        drawable.draw(canvas);
        return bm;
    }

    @Override
    protected void initDataFromBundle(Bundle args) {
        panoPath = args.getString("panoPath");
        ftpFileName = args.getString("panoName");
        // Missing int keys read as 0, which gives an empty grid.
        rows = args.getInt("rows");
        cols = args.getInt("cols");
        isNew = args.getBoolean("isNew");
        isBinning = args.getBoolean("isBinning");
        isLocalFile = args.getBoolean("isLocalFile");
        if (isLocalFile) {
            localPath = panoPath;
        } else {
            // Must match the cache path that initPanoRenderer builds, since onDestroy deletes this
            // one.
            localPath = new File(getExternalCacheDir(), ftpFileName ).getAbsolutePath();
        }
    }

    /**
     * 判断 pre 是否大于 next：pre 更长时为大，否则逐字符比较
     */
    private static boolean isMoreThan(String pre, String next) {
        // Null or empty input on either side counts as not greater.
        if (pre == null || next == null || "".equals(pre) || "".equals(next)) {
            return false;
        }
        char[] chars_pre = pre.toCharArray();
        char[] chars_next = next.toCharArray();

        if (chars_pre.length > chars_next.length) {
            return true;
        }
        // When pre is not longer, the first differing char decides, so "12" vs "13" is false and
        // "9" vs "10" is true; equal strings give false.
        for (int i = 0, j = Math.min(chars_pre.length, chars_next.length); i < j; i++)
            if (chars_pre[i] > chars_next[i]) {
                return true;
            } else if (chars_pre[i] < chars_next[i]) {
                return false;
            }
        return false;
    }

    /**
     * Sorts a[start..end] inclusive in place with isMoreThan as the order, partitioning around the
     * middle element by swapping from both ends and then recursing into each side.
     */
    static void quickSort(String a[], int start, int end) {
        int i = start;
        int j = end;
        String baseNumber = a[(start + end) / 2];
        while (i < j) {

            while (isMoreThan(baseNumber, a[i])) {
                i++;
            }

            while (isMoreThan(a[j], baseNumber)) {
                j--;
            }

            if (i <= j) {
                String temp;
                temp = a[i];
                a[i] = a[j];
                a[j] = temp;
                i++;
                j--;
            }
        }

        if (i == j) {
            i++;
        }

        if (start < j - 1) {
            quickSort(a, start, i - 1);
        }

        if (i + 1 < end) {
            quickSort(a, j + 1, end);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_WHAT_DOWNLOADED) {
            initImagePlanes();
        }
        // Returning false lets Handler also run its own handleMessage.
        return false;
    }

    public void initImagePlanes() {
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected void initInject() {

    }

    @Override
    public void onXChange(float offsetX) {
        Log.e(TAG, "onXChange: ");
        // Gesture callbacks have no null check, so the renderer must exist before the surface
        // reports gestures.
        panoRenderer.onXChange(offsetX);
    }

    @Override
    public void onYChange(float offsetY) {
        Log.e(TAG, "onYChange: ");
        panoRenderer.onYChange(offsetY);
    }

    @Override
    public void onZoomChange(double zoom) {
        Log.e(TAG, "onZoomChange: ");
        panoRenderer.onZoomChange(zoom);
    }

    @Override
    public void onResetCenter() {
        panoRenderer.onResetCenter();
    }
    @Override
    public void onZoomRangeChange(double zoomMin, double zoomMax) {
        // The renderer supplies the zoom limits, and the surface view stores them.
        glSurfaceView.setZoomMin(zoomMin);
        glSurfaceView.setZoomMax(zoomMax);
    }
    @Override
    public void onZoomDefaultChange(double zoomDefault) {
        glSurfaceView.setZoomDefault(zoomDefault);
        // Moves the current zoom to the new default as well as storing it.
        glSurfaceView.setZoom(zoomDefault);
    }

    /**
     * The back icon leaves the viewer the same way as the system back action.
     */
    @OnClick(R.id.iv_back_activity_preview)
    public void onClick() {
        onBackPressed();
    }
}
