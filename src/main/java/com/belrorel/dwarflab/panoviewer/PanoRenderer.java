/*
 * Renders a panorama built from rows×cols image tiles placed on a unit sphere around the origin,
 * and streams each tile at a resolution level chosen from the current zoom. onSurfaceCreated
 * builds the vertex array, buffer and shader once. onSurfaceChanged fits the whole mosaic on
 * screen and reports the zoom range to the listener. Each onDrawFrame uploads newly decoded
 * bitmaps, culls tiles against the camera, looks up or requests textures, draws them, and then
 * frees evicted textures. Missing tiles are read from a local folder, or downloaded into it over
 * SFTP, on a background pool and handed back through a lock-guarded queue. Angle, zoom and gesture
 * setters feed the camera through updateCameraParam.
 */
package com.belrorel.dwarflab.panoviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.RectF;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.net.ftp.FTP;
import com.belrorel.dwarflab.net.sftp.SFTPUtils;
import com.belrorel.dwarflab.utils.ResReadUtils;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class PanoRenderer implements GLSurfaceView.Renderer {
    private final static String TAG = "PanoRenderer";
    /**
     * Camera orientation in degrees. Yaw -90 with pitch 0 places the camera, via
     * updateCameraParam, on the line toward the centre tile at (0,0,-1).
     */
    private double pitch = 0;
    private double yaw = -90;
    /**
     * Base angles saved by onResetCenter. The drag handlers offset from these rather than from the
     * current angles, so each drag diff is cumulative since the last reset.
     */
    private double centerPitch = 0;
    private double centerYaw = -90;
    private double fov = 45;
    /**
     * Camera distance from the origin in unit-sphere radii; updateCameraParam moves it along the
     * current pitch and yaw. 0 gives the widest view and values near 1 the closest zoom.
     */
    private double ratioPosition = 0;
    /**
     * Angular step in degrees between neighbouring tile centres, horizontally and vertically.
     */
    private double blockAngleYaw = 2.886718749999999;
    private double blockAnglePitch = 1.6492456896551704;
    /**
     * Divides pixel sizes into unit-sphere lengths, both for plane scales and for the scale and
     * position conversions.
     */
    private double radius = 69000;
    /**
     * Roll in degrees, written by updateImageRoll into the z rotation of every plane.
     */
    private double imageRoll = 0;

    private FTP ftp = null;
    /**
     * Set once onSurfaceCreated has built the GL objects. After that, surface creation returns
     * early, and updateViewPort only touches GL once it is set.
     */
    private boolean hasInit;

    public boolean isHasInit() {
        return hasInit;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public Size getViewPort() {
        return viewPort;
    }

    public void setViewPort(Size viewPort) {
        this.viewPort = viewPort;
        updateViewPort(viewPort);
    }

    /**
     * Float division, so a zero height yields Infinity or NaN rather than an exception.
     */
    public float getAceptRatio() {
        return (float) viewPort.getWidth() / viewPort.getHeight();
    }

    private Size viewPort;

    /**
     * Leaves camera and renderObjs null, so updateCameraParam and the update* methods return
     * without effect.
     */
    public PanoRenderer(Size viewPort) {
        this.viewPort = viewPort;
    }

    private int[] _vertexBufferObject = new int[1];
    private int[] _vertexIndexBufferObjet = new int[1];
    private int[] _vertexArrayObject = new int[1];
    private Shader shader;
    List<PanoramaPlane> renderObjs;

    private ExecutorService threadPool;
    private String remotePath;
    private String fileFolder;
    /**
     * Uploaded textures by tile key. This map, cachedTexkey, textureReleaseCache and
     * currentVRAMusage are read and written without a lock by onDrawFrame's helpers and by
     * updateSceneInfo.
     */
    private LinkedHashMap<TexKey, Texture> textureCache = new LinkedHashMap<>();
    /**
     * Keys whose load task has been dispatched but has not finished. Guarded by cacheTaskLock, it
     * keeps searchTexture from starting a second task for a key still in flight.
     */
    private Queue<TexKey> textureLoadTaskTexKeyQueue = new LinkedList<>();
    /**
     * Decoded bitmaps waiting for upload. Load threads fill it and loadTextureCache drains it,
     * both under cacheLock.
     */
    private Queue<Pair<TexKey, Bitmap>> textureLoadedCache = new LinkedList<>();
    /**
     * Textures that were evicted or dropped, freed by releaseTexture at the end of a frame.
     */
    private Queue<Texture> textureReleaseCache = new LinkedList<>();
    /**
     * Keys in upload order; the head is the oldest texture and is evicted first.
     */
    private Queue<TexKey> cachedTexkey = new LinkedList<>();
    /**
     * Texture memory budget of 1024×1024×1024 bytes, compared against the summed rvamUsage of the
     * cached textures.
     */
    private long cachebyteSize = 1024*1024*1024L;
    /**
     * cacheLock guards textureLoadedCache and the fileFolder switch in updateSceneInfo;
     * cacheTaskLock guards textureLoadTaskTexKeyQueue.
     */
    private Object cacheLock = new Object();
    private Object cacheTaskLock = new Object();
    private long currentVRAMusage;
    /**
     * Coarsest level index. searchTexture clamps to it, so it must be a valid index into
     * folderNames.
     */
    private int maxLevel;
    private Size surfaceSize;
    int rows;
    int cols;

    /**
     * Level-indexed subfolder names under fileFolder, with level 0 first.
     */
    private List<String> folderNames = new ArrayList<>();
    /**
     * Two-digit zero padding for tile names when isNew is set; for example, row 3 becomes "03".
     */
    DecimalFormat decimalFormat = new DecimalFormat("00");

    private Camera camera;
    /**
     * Scale from the last onDrawFrame, read by the drag handlers.
     */
    double scale;
    boolean isLocalFile;
    boolean isNew;

    public PanoRenderer(boolean isNew, boolean isBinning, String remotePath, String folderPath, int rows, int cols, Size viewport, Size surfaceSize, int maxLevel, boolean isLocalFIle){
        // With a core size of 0 and an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues
        // every task and keeps a single worker. Tile loads therefore run one at a time on a
        // "PanoLoad" thread, which exits after 60 ms idle.
        threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> new Thread(
                r, "PanoLoad"));
        this.isNew = isNew;
        // The new layout names levels by resolution, finest first. Without binning there are six
        // entries, with levels 2 and 3 both mapping to 960_540. With binning there are five,
        // starting at 1920_1080. The old layout uses 0 to 3, adding 4 only without binning.
        if(isNew){
            if (!isBinning) {
                folderNames.add("3840_2160");
            }
            folderNames.add("1920_1080");
            folderNames.add("960_540");
            folderNames.add("960_540");
            folderNames.add("480_270");
            folderNames.add("160_90");
        }else {
            folderNames.add("0");
            folderNames.add("1");
            folderNames.add("2");
            folderNames.add("3");
            if(!isBinning){
                folderNames.add("4");
            }
        }

        this.remotePath = remotePath;
        this.fileFolder = folderPath;
        this.rows = rows;
        this.cols = cols;
        this.viewPort = viewport;
        this.surfaceSize = surfaceSize;
        this.maxLevel = maxLevel;
        this.isLocalFile = isLocalFIle;
        // The camera starts at the origin; updateCameraParam at the end moves it out to
        // ratioPosition.
        camera = new Camera(new Vector3f(0, 0, 0), getAceptRatio());
        List<PanoramaPlane> panoramaPlanes = new LinkedList<>();
        float yawradian = (float)Math.toRadians(blockAngleYaw);
        float pitchradian = (float)Math.toRadians(blockAnglePitch);
        float r = (float) radius;
        // Tile centres are spread symmetrically about zero. Column j gets yaw yawrmin − j·step, so
        // with 5 columns and the default 2.8867° step the yaws are +5.77°, +2.89°, 0, −2.89° and
        // −5.77°. Rows run from the top pitch downward in the same way.
        float yawrmin = (cols -1)*yawradian/2;
        float pitchrmax = (rows -1)*pitchradian/2;
        for(int i=0;i<rows;i++){
            for(int j=0;j<cols;j++){
                PanoramaPlane panoramaPlane = new PanoramaPlane(i, j);
                float rayaw = yawrmin - yawradian * j;
                float rapitch = pitchrmax - pitchradian * i;
                Log.e(TAG, "PanoRenderer rayaw: " + rayaw);
                Log.e(TAG, "PanoRenderer rapitch: " + rapitch);
                // JOML's Vector3f.mul(Matrix3f) multiplies the matrix by the vector, so (0,0,-1)
                // is pitched first and then yawed, landing the tile centre on the unit sphere.
                panoramaPlane.getTransform().setPosition(new Vector3f(0, 0, -1)
                        .mul(new Matrix3f().rotationX(rapitch))
                        .mul(new Matrix3f().rotationY(rayaw)));
                // Euler angles in radians (pitch, yaw, roll). Roll starts at 0 and is replaced by
                // updateImageRoll below.
                panoramaPlane.getTransform().setRotation(new Vector3f(rapitch ,rayaw, 0));
                // Tile pixel size over radius gives its world size on the unit sphere;
                // updateRadius replaces it at the end.
                panoramaPlane.getTransform().setScale(new Vector3f(surfaceSize.getWidth()/r, surfaceSize.getHeight()/r, 1));
                panoramaPlanes.add(panoramaPlane);
            }
        }
        this.renderObjs = panoramaPlanes;
        // Applies camera angles first, then roll, then scale. Block angles are not reapplied
        // because the loop already used them.
        updateCameraParam();
        updateImageRoll();
        updateRadius();
    }

    /**
     * Takes prebuilt planes keyed by Point(column, row) and keeps their positions and rotations;
     * updateImageRoll and updateRadius rewrite only roll and scale. isNew stays false, so tile
     * file names are unpadded.
     */
    public PanoRenderer(LinkedHashMap<Point, PanoramaPlane> panoramaPlaneMap, String remotePath, String folderPath, int rows, int cols, Size viewport, Size surfaceSize, int maxLevel, boolean isLocalFIle){
        threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> new Thread(
                r, "PanoLoad"));
        this.remotePath = remotePath;
        this.fileFolder = folderPath;
        this.rows = rows;
        this.cols = cols;
        this.viewPort = viewport;
        this.surfaceSize = surfaceSize;
        this.maxLevel = maxLevel;
        this.isLocalFile = isLocalFIle;
        camera = new Camera(new Vector3f(0, 0, 0), getAceptRatio());
        // Level folders use the plain index naming that isNew false expects.
        for(int l=0;l<=maxLevel;l++){
            folderNames.add(String.valueOf(l));
        }
        List<PanoramaPlane> panoramaPlanelst = new LinkedList<>();

        // Flattens the planes row-major, so renderObjs.get(i*cols+j) finds row i, column j.
        // LinkedHashMap.get returns null for a key that is not present.
        for(int i=0;i<rows;i++){
            for(int j=0;j<cols;j++){
                panoramaPlanelst.add(panoramaPlaneMap.get(new Point(j, i)));
            }
        }
        this.renderObjs = panoramaPlanelst;
        Log.e(TAG, "PanoRenderer: " + renderObjs.size() );
        // Looks up the centre tile, e.g. (2,1) for 5 columns and 3 rows. Integer division picks
        // the lower index of the two middles when a count is even.
        Log.e(TAG, "PanoRenderer pcenter: " + panoramaPlaneMap.get(new Point((cols-1)/2, (rows-1)/2)).getTransform());
        updateCameraParam();
        updateImageRoll();
        updateRadius();
    }

    public double getPitch() {
        return pitch;
    }

    public void setPitch(double pitch) {
        Log.e(TAG, "setPitch: " + pitch );
        this.pitch = pitch;
        updateCameraParam();
    }

    public double getYaw() {
        return yaw;
    }

    public void setYaw(double yaw) {
        Log.e(TAG, "setYaw: " + yaw );
        this.yaw = yaw;
        updateCameraParam();
    }

    public double getFov() {
        return fov;
    }

    public void setFov(double fov) {
        this.fov = fov;
        updateCameraParam();
    }

    public double getRatioPosition() {
        return ratioPosition;
    }

    public void setRatioPosition(double ratioPosition) {
        this.ratioPosition = ratioPosition;
        updateCameraParam();
    }

    public double getBlockAngleYaw() {
        return blockAngleYaw;
    }

    public void setBlockAngleYaw(double blockAngleYaw) {
        this.blockAngleYaw = blockAngleYaw;
        updateBlockAngle();
    }

    public double getBlockAnglePitch() {
        return blockAnglePitch;
    }

    public void setBlockAnglePitch(double blockAnglePitch) {
        this.blockAnglePitch = blockAnglePitch;
        updateBlockAngle();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        updateRadius();
    }

    public double getImageRoll() {
        return imageRoll;
    }

    public void setImageRoll(double imageRoll) {
        this.imageRoll = imageRoll;
        Log.e(TAG, "setImageRoll: " + this.imageRoll );
        updateImageRoll();
    }

    public Size getSurfaceSize() {
        return surfaceSize;
    }

    public void setSurfaceSize(Size surfaceSize) {
        this.surfaceSize = surfaceSize;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getFileFolder() {
        return fileFolder;
    }

    public void setFileFolder(String fileFolder) {
        this.fileFolder = fileFolder;
    }

    public List<PanoramaPlane> getRenderObjs() {
        return renderObjs;
    }

    public void setRenderObjs(List<PanoramaPlane> renderObjs) {
        this.renderObjs = renderObjs;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs the setup only once per renderer; later calls return immediately.
        if(hasInit){
            return;
        }
        GLES30.glEnable(GLES30.GL_DEPTH_TEST);
        GLES30.glEnable(GLES30.GL_POLYGON_OFFSET_FILL);
        GLES30.glPolygonOffset(1.0f, 1.0f);
        // The VAO is bound first so the buffer binding and attribute layout below are recorded in
        // it, then restored by glBindVertexArray in onDrawFrame.
        GLES30.glGenVertexArrays(1, _vertexArrayObject, 0);
        GLES30.glBindVertexArray(_vertexArrayObject[0]);
        GLES30.glGenBuffers(1, _vertexBufferObject, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, _vertexBufferObject[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, 10000, null, GLES30.GL_DYNAMIC_DRAW);
        // interleaved layout: 3 floats position + 2 floats texture coordinate
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 3 * 4 + 4 * 2, 0);
        GLES30.glEnableVertexAttribArray(0);
        GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false, 3 * 4 + 4 * 2, 3 * 4);
        GLES30.glEnableVertexAttribArray(1);

        // Shader sources come from raw resources and must read position from attribute 0 and
        // texture coordinate from attribute 1, as set above.
        String vertexShaderStr = ResReadUtils.readResourceLn(R.raw.vertex_panoviewer_shader);
        Log.e(TAG, "onSurfaceCreated vertexShaderStr: " + vertexShaderStr);
        String fragmentShaderStr = ResReadUtils.readResourceLn(R.raw.fragment_panoviewer_shader);
        Log.e(TAG, "onSurfaceCreated fragmentShaderStr: " + fragmentShaderStr);
        shader = new Shader(vertexShaderStr, fragmentShaderStr);
        shader.use();
        hasInit=true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport is stored first because getAceptRatio, calculateRatioPositcion and
        // caculateScale below all read it.
        setViewPort(new Size(width, height));
        camera.setAspectRatio(getAceptRatio());
        GLES30.glViewport(0, 0, width, height);
        // Angular span of the mosaic is the spacing between outer tile centres plus a fixed margin
        // in degrees. For example, 3 rows at the default pitch step give 2·1.6492+1.794 ≈ 5.09°;
        // the span is then clamped to the camera's field of view.
        double totalvfov = (rows-1)*blockAnglePitch+1.794;
        double totalhfov = (cols-1)*blockAngleYaw+3.188;
        if(totalvfov>camera.getFov()){
            totalvfov = camera.getFov();
        }
        if(totalhfov>camera.getFovW()){
            totalhfov = camera.getFovW();
        }
        // Scale at which that span fills the screen: for 5.09°, radius 69000 and height 1080 it is
        // 1080/(2·tan(2.546°)·69000) ≈ 0.176. The smaller of the two scales makes the mosaic fit
        // in both directions.
        double fovscalevertical = height/(2*Math.tan(Math.toRadians(totalvfov)/2)*radius);
        double fovscalehorizontal = width/(2*Math.tan(Math.toRadians(totalhfov)/2)*radius);
        double fovscale = Math.min(fovscalevertical, fovscalehorizontal);
        setRatioPosition(calculateRatioPositcion(fovscale));
        if(listener!=null){
            // Reports the zoom range as the scales at ratio 0 (widest) and 0.997. Ratio 1 itself
            // would land in the zero-height branch of caculateScale.
            double minscale = caculateScale(0);
            double maxscale = caculateScale(0.997);
            listener.onZoomRangeChange( minscale, maxscale);
            listener.onZoomDefaultChange(fovscale);
        }
    }



    @Override
    public void onDrawFrame(GL10 gl) {
        // Skips frames until a real size is known, avoiding division by zero in the scale maths.
        if(viewPort.getWidth()==0||viewPort.getHeight()==0) return;
        // Uploads bitmaps decoded since the last frame first, so searchTexture below can already
        // find them.
        loadTextureCache();
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT | GLES30.GL_STENCIL_BUFFER_BIT);
        GLES30.glClearColor(0.1764706f,0.1764706f,0.1764706f,1.0f);
        Matrix4f view = camera.getViewMatrix();
        Matrix4f proj = camera.getProjectionMatrix();
        List<PanoramaPlane> objects = getVisibleObj();
        Log.e(TAG, "onDrawFrame objects: " + objects.size());

        // The scale follows the camera's ratioPosition, and the level derived from it picks the
        // tile resolution.
        scale = caculateScale();
        calculateRatioPositcion(scale);
        int level = getLevel(scale);

        GLES30.glBindVertexArray(_vertexArrayObject[0]);
        shader.use();
        shader.setMatrix4("g_view", view);
        shader.setMatrix4("g_proj", proj);
        if(objects!=null){
            for(PanoramaPlane panoramaPlane : objects){
                // A null result leaves the plane's previous texture in place, so a tile keeps its
                // last image until another is uploaded.
                Texture texture = searchTexture(panoramaPlane.row, panoramaPlane.column, level);
                if(texture!=null){
                    panoramaPlane.setTexture(texture);
                }
                Matrix4f p = panoramaPlane.getTransform().getLocalToWorldMatrix();
                shader.setMatrix4("g_world", p);
                panoramaPlane.draw();
            }
        }
        // Evicted textures are freed only after every draw of the frame.
        releaseTexture();
    }

    /**
     * Switches to another tile set. Pending bitmaps are dropped and every cached texture is queued
     * for release at the end of the next frame. The plane grid and camera are then rebuilt from
     * the new sizes, and block angle, roll and radius are reapplied.
     */
    public void updateSceneInfo(String folderpath, int rows, int cols, Size viewport, Size surfacesize, int maxlevel){
        List<Thread> loadtasks = new LinkedList<>();
        for(Thread loadtask : loadtasks){
            try {
                loadtask.join();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // fileFolder changes under the same lock the load threads use, so tasks still running for
        // the old folder discard their results.
        synchronized (cacheLock) {
            textureLoadedCache.clear();
            this.fileFolder = folderpath;
        }
        // Empties the cache from its head, moving each texture to textureReleaseCache so
        // releaseTexture frees it inside onDrawFrame.
        while (textureCache.size()>0){
            Texture oldTexture = textureCache.remove(textureCache.entrySet().iterator().next().getKey());
            textureReleaseCache.add(oldTexture);
        }
        cachedTexkey.clear();
        // The byte count resets together with the emptied cache.
        currentVRAMusage = 0;

        this.fileFolder = folderpath;
        this.rows = rows;
        this.cols = cols;
        this.viewPort = viewport;
        this.surfaceSize = surfacesize;
        this.maxLevel = maxlevel;
        // The new camera starts at the origin; updateCameraParam at the end restores the current
        // pitch, yaw, fov and ratioPosition.
        camera = new Camera(new Vector3f(0, 0, 0), getAceptRatio());
        List<PanoramaPlane> panoramaPlanes = new LinkedList<>();
        float yawradian = (float)Math.toRadians(blockAngleYaw);
        float pitchradian = (float)Math.toRadians(blockAnglePitch);
        float r = (float) radius;
        float yawrmin = (cols -1)*yawradian/2;
        float pitchrmax = (rows -1)*pitchradian/2;
        for(int i=0;i<rows;i++){
            for(int j=0;j<cols;j++){
                PanoramaPlane panoramaPlane = new PanoramaPlane(i, j);
                float rayaw = yawrmin - yawradian * j;
                float rapitch = pitchrmax - pitchradian * i;
                panoramaPlane.getTransform().setPosition(new Vector3f(0, 0, -1)
                        .mul(new Matrix3f().rotationY(rayaw))
                        .mul(new Matrix3f().rotationX(rapitch)));
                panoramaPlane.getTransform().setRotation(new Vector3f(rapitch ,rayaw, 0));
                panoramaPlane.getTransform().setScale(new Vector3f(surfaceSize.getWidth()/r, surfaceSize.getHeight()/r, 1));
                panoramaPlanes.add(panoramaPlane);
            }
        }
        this.renderObjs = panoramaPlanes;
        updateCameraParam();
        // updateBlockAngle overwrites the positions and rotations from the loop above, composing
        // pitch first and yaw second as the grid constructor does.
        updateBlockAngle();
        updateImageRoll();
        updateRadius();
    }

    /**
     * Returns a cached texture for the tile, walking toward coarser levels until it finds one or
     * reaches a level already loading, and starts a load for each idle uncached level it passes.
     * For example, with maxLevel 4 and nothing cached, a request at level 2 queues 2, 3 and 4;
     * level 5 then clamps to 4, which is now queued, so the call returns null.
     */
    public Texture searchTexture(int row, int col, int level){
        if(level>maxLevel){
            level = maxLevel;
        }
        TexKey tk = new TexKey(row, col, level);
        for (Map.Entry<TexKey, Texture> ck : textureCache.entrySet()) {
            if (ck.getKey().equals(tk)) {
                return ck.getValue();
            }
        }
        if(textureCache.containsKey(tk)){
            return textureCache.get(tk);
        }
        // A tile that is decoded but not yet uploaded counts as loading, so no second task is
        // started for it.
        boolean isloading = false;
        synchronized (cacheLock){
            for(Pair<TexKey, Bitmap> pair : textureLoadedCache){
                if(pair.first.equals(tk)){
                    isloading = true;
                }
            }
        }
        boolean isqueued;
        synchronized (cacheTaskLock) {
            isqueued = textureLoadTaskTexKeyQueue.contains(tk);
        }
        if(!isqueued && !isloading){
            // Path is the level folder followed by row_col.jpeg. Row 3, column 12 gives
            // "03_12.jpeg" when isNew is set and "3_12.jpeg" otherwise.
            File file = new File(fileFolder, folderNames.get(level));

            String filepath = new StringBuilder().append(file.getAbsolutePath()).append(File.separator)
                    .append(isNew? decimalFormat.format(row) : row).append("_")
                    .append(isNew? decimalFormat.format(col) : col)
                    .append(".jpeg")
                    .toString();
            // Folder captured at dispatch. The result is kept only if fileFolder still equals it,
            // so tiles of a replaced scene are dropped.
            String folder = fileFolder;
            Thread loadTask = new Thread(){
                @Override
                public void run() {
                    AtomicReference<Bitmap> bitmap = new AtomicReference<>();
                    File imageFile = new File(filepath);
                    // A local file is decoded directly. Otherwise it is downloaded over SFTP from
                    // remotePath plus the level folder name into the same local path, then
                    // decoded.
                    if(imageFile.exists()){
                        bitmap.set(BitmapFactory.decodeFile(filepath));
                    }else {
                        if(!imageFile.getParentFile().exists()){
                            imageFile.getParentFile().mkdirs();
                        }
                        try {
                            String path = remotePath + File.separator +  imageFile.getParentFile().getName() ;
                            Log.e(TAG, "run remotePath: " + path);
                            SFTPUtils.getInstance().download(remotePath + File.separator +  imageFile.getParentFile().getName(), imageFile.getName(), imageFile.getAbsolutePath() );
                        } catch (SftpException e) {
                            e.printStackTrace();
                        }
                        if(imageFile.exists()){
                            bitmap.set(BitmapFactory.decodeFile(filepath));
                        }
                    }
                    if(bitmap.get()!=null){
                        synchronized (cacheLock) {
                            if (Objects.equals(folder, fileFolder)) {
                                textureLoadedCache.add(new Pair<>(tk, bitmap.get()));
                            }
                        }
                    }
                    // Clearing the key on completion lets searchTexture dispatch again if the tile
                    // was not delivered or is later evicted.
                    synchronized (cacheTaskLock){
                        textureLoadTaskTexKeyQueue.remove(tk);
                    }
                }
            };

            // The key enters the queue before the task runs, so a repeat lookup in the next frame
            // sees it in flight.
            synchronized (cacheTaskLock) {
                textureLoadTaskTexKeyQueue.add(tk);
            }
            threadPool.execute(loadTask);
            // fall back to the next coarser level while this one loads
            return searchTexture(row, col, level+1);
        }else {
            return null;
        }
    }

    /**
     * Turns each decoded bitmap into a texture, records it in upload order and adds its memory to
     * currentVRAMusage. Whenever the total passes cachebyteSize, the oldest keys are evicted until
     * it fits and their textures are queued for releaseTexture. It is called from onDrawFrame,
     * where the GL context is current.
     */
    public void loadTextureCache(){
        while (textureLoadedCache.size()>0){
            Pair<TexKey, Bitmap> pair;
            synchronized (cacheLock) {
                pair = textureLoadedCache.remove();
            }
            Texture texture = Texture.loadBitmap(pair.second, false);
            textureCache.put(pair.first, texture);
            cachedTexkey.add(pair.first);
            currentVRAMusage+=texture.rvamUsage;
            // evict oldest textures once the budget is exceeded
            while (currentVRAMusage>cachebyteSize){
                TexKey oldkey = cachedTexkey.remove();
                Texture oldTexture = textureCache.remove(oldkey);
                textureReleaseCache.add(oldTexture);
                currentVRAMusage-=oldTexture.rvamUsage;
            }
        }
    }

    /**
     * Frees textures queued by eviction and scene changes; called at the end of onDrawFrame.
     */
    private void releaseTexture(){
        while (textureReleaseCache.size()>0){
            Texture oldTexture = textureReleaseCache.remove();
            oldTexture.release();
        }
    }

    /**
     * Screen pixels per world unit for a camera at the given ratio position. With s = sin(fov/2),
     * sqrtcotSquadd1 equals 1/s, so beta = fov/2 − asin(position·s): it is fov/2 at position 0 and
     * 0 at position 1, where the zero height returns scale 1. For example, fov 45°, radius 69000
     * and a 1080-pixel viewport at position 0 give height ≈ 57162 and scale ≈ 0.0189.
     */
    private double caculateScale(double position){
        double distance = camera.getPosition().length();
        double x = radius*Math.tan(Math.toRadians(camera.getFov()/2));
        double cot = 1/Math.tan(Math.toRadians(camera.getFov())/2);
        double sqrtcotSquadd1 = Math.sqrt(1+cot*cot);
        double beta = Math.acos(position/sqrtcotSquadd1)-Math.acos(1/sqrtcotSquadd1);
        double height = 2*radius*Math.tan(beta);
        double scale = 0;
        if(height==0){
            scale = 1;
        }else {
            scale = viewPort.getHeight()/height;
        }
        return scale;
    }

    /**
     * Full view angle in radians, measured at the sphere centre, for a camera angle of
     * cameraradiant at the current ratioPosition. It is twice the beta of caculateScale, so
     * ratioPosition 0 returns cameraradiant itself.
     */
    private double CaculateSphereViewAngle(double cameraradiant){
        double cot = 1/Math.tan(cameraradiant/2);
        double position = ratioPosition;
        double sqrtcotSquadd1 = Math.sqrt(1+cot*cot);
        double beta = Math.acos(position/sqrtcotSquadd1)-Math.acos(1/sqrtcotSquadd1);
        double viewangle = 2*beta;
        return viewangle;
    }

    /**
     * Gives the same result as caculateScale(ratioPosition), computed through
     * CaculateSphereViewAngle.
     */
    private double caculateScale(){
        double distance = camera.getPosition().length();
        double x = radius*Math.tan(Math.toRadians(camera.getFov()/2));
        double spherevisiblelen = CaculateSphereViewAngle(Math.toRadians(camera.getFov()));
        double height = 2*radius*Math.tan(spherevisiblelen/2);
        double scale = 0;
        if(height==0){
            scale = 1;
        }else {
            scale = viewPort.getHeight()/height;
        }
        return scale;
    }

    // inverse of caculateScale: camera position ratio that yields the given scale
    private double calculateRatioPositcion(double scale){
        // viewlen is the world height the viewport must show, and alpha is 90° − fov/2, so ratio =
        // sin(fov/2 − beta)/sin(fov/2). Scale 0.0189 at fov 45° and radius 69000 gives beta 22.5°
        // and ratio 0. Larger scales push the ratio toward 1, and scales below that base value
        // give a negative ratio.
        double viewlen = viewPort.getHeight()/scale;
        double x = radius*Math.tan(Math.toRadians(camera.getFov()/2));
        double visiblelen = Math.atan((viewlen/radius)/2)*2;
        double cot = 1/Math.tan(Math.toRadians(camera.getFov())/2);
        double sqrtcotSquadd1 = Math.sqrt(1+cot*cot);
        double alpha = Math.acos(1/sqrtcotSquadd1);
        double beta = visiblelen/2;
        double ratio = Math.cos(alpha+beta)*sqrtcotSquadd1;
        Log.e(TAG, "calculateRationPosition: " + ratio  );
        return ratio;
    }


    private List<PanoramaPlane> getVisibleObj2(){
        List<PanoramaPlane> renderlist = new LinkedList<>();
        float yawradian = (float)Math.atan((float)(surfaceSize.getWidth()/2)/(float) radius);
        float pitchradian = (float)Math.atan((float)(surfaceSize.getHeight()/2)/(float) radius);
        float fov = (float)(camera.getFov()/2);
        float fovw = (float)(camera.getFovW()/2);
        float camerapitchradian = (float)Math.atan((1-(float) ratioPosition) * Math.tan(Math.toRadians((float)fov)));
        float camerayawradian = (float)Math.atan((1-(float) ratioPosition) * Math.tan(Math.toRadians((float)fovw)));
        float camerapitch = (float)Math.toRadians(camera.getPitch());
        float camerayaw = (float)Math.toRadians(camera.getYaw()+90);

        for(PanoramaPlane panoramaPlane : renderObjs){
            RectF vjbjrect = new RectF(panoramaPlane.getTransform().getRotation().y-yawradian, panoramaPlane.getTransform().getRotation().x-pitchradian,
                    panoramaPlane.getTransform().getRotation().y+yawradian, panoramaPlane.getTransform().getRotation().x+pitchradian);
            RectF carea = new RectF(camerayaw-camerayawradian, camerapitch-camerapitchradian, camerayaw+camerayawradian, camerapitch+camerapitchradian);
            if(vjbjrect.intersect(carea)){
                renderlist.add(panoramaPlane);
            }
        }
        return renderlist;
    }
    /**
     * Culls tiles by overlapping angular rectangles. A tile's rectangle is its yaw and pitch plus
     * or minus half its angular size from the corner vectors below. The camera's is its yaw and
     * pitch plus or minus half the sphere view angles. Overlapping tiles are returned in grid
     * order.
     */
    private List<PanoramaPlane> getVisibleObj(){
        float maxx = (float)(surfaceSize.getWidth()/radius);
        float maxy = (float)(surfaceSize.getHeight()/radius);

        // Corner directions of a tile at unit distance. For a 3840×2160 surface and radius 69000,
        // the angles between them are about 0.0556 rad across and 0.0313 rad down.
        Vector3f leftright = new Vector3f(maxx/2, maxy/2, 1);
        Vector3f rightright = new Vector3f(maxx/2, -maxy/2, 1);
        Vector3f leftleft = new Vector3f(-maxx/2, maxy/2, 1);
        Vector3f rightleft = new Vector3f(-maxx/2, -maxy/2, 1);
        Vector3f leftrightn = leftright.div(leftright.length());
        Vector3f rightrightn = rightright.div(rightright.length());
        Vector3f leftlefttn = leftleft.div(leftleft.length());
        Vector3f rightleftn = rightleft.div(rightleft.length());
        double viewangleh = leftrightn.angle(rightrightn);
        double viewanglew = leftlefttn.angle(leftrightn);
        double viewangleh1 = CaculateSphereViewAngle(Math.toRadians(camera.getFov()));
        double viewanglew1 = CaculateSphereViewAngle(Math.toRadians(camera.getFovW()));

        Log.e(TAG, "getVisibleObj viewangleh: " + viewangleh1  );
        Log.e(TAG, "getVisibleObj viewanglew: " + viewanglew1 );
        List<PanoramaPlane> renderlist = new LinkedList<>();

        float camerapitch = (float)Math.toRadians(camera.getPitch());
        // Java's % keeps the sign, e.g. -450 % 360 is -90, so the camera rectangle is not wrapped
        // into a fixed range.
        float camerayaw = (float)Math.toRadians(camera.getYaw()%360);
        Log.e(TAG, "getVisibleObj camerapitch: " + camerapitch);
        Log.e(TAG, "getVisibleObj camerayaw: " + camerayaw);

        RectF carea = new RectF((float)(camerayaw-viewanglew1/2), (float)(camerapitch-viewangleh1/2), (float)(camerayaw+viewanglew1/2), (float)(camerapitch+viewangleh1/2));
        for(PanoramaPlane panoramaPlane : renderObjs){
            int row = panoramaPlane.row;
            int col = panoramaPlane.column;
            // −yaw − π/2 converts a tile's rotation into the camera's yaw convention: the centre
            // column, with rotation 0, maps to −π/2, matching the default yaw of −90°.
            RectF vjbjrect = new RectF((float)(-panoramaPlane.getTransform().getRotation().y-Math.PI/2-viewanglew/2), (float)(panoramaPlane.getTransform().getRotation().x-viewangleh/2),
                    (float)(-panoramaPlane.getTransform().getRotation().y-Math.PI/2+viewanglew/2), (float)(panoramaPlane.getTransform().getRotation().x+viewangleh/2));

            Log.e(TAG, "getVisibleObj objectrect: " + vjbjrect);
            // RectF.intersects uses strict comparisons, so rectangles that only share an edge do
            // not count.
            if(RectF.intersects(carea, vjbjrect)){
                renderlist.add(panoramaPlane);
            }
        }
        return renderlist;
    }

    private static boolean inView(Vector4f vec) {
        return vec.x >= -1 && vec.x <= 1 && vec.y >= -1 && vec.y <= 1 && vec.z >= -1 && vec.z <= 1;
    }

    // each halving of the scale selects the next coarser tile level
    private int getLevel(double scale){
        if(scale<1){
            return (int) Math.abs((Math.log(scale)/Math.log(2)));
        }else {
            return 0;
        }
    }

    /**
     * Before onSurfaceCreated has run there is no GL state to change, so only the stored size
     * changes.
     */
    public void updateViewPort(Size size){
        if(hasInit){
            GLES30.glViewport(0, 0, size.getWidth(), size.getHeight());
        }
    }

    /**
     * Camera position is (0,0,−ratioPosition), rotated by pitch and then by −90° − yaw, so at the
     * default yaw it lies along −z toward the centre tile. The null guard covers the Size-only
     * constructor, which creates no camera.
     */
    public void updateCameraParam(){
        if(camera==null){
            return;
        }
        camera.setPitch((float)pitch);
        camera.setYaw((float)yaw);
        camera.setFov(fov);
        camera.setPosition(new Vector3f(0, 0, -(float)ratioPosition)
                .mul(new Matrix3f().rotationX((float)(Math.toRadians(pitch))))
                .mul(new Matrix3f().rotationY((float)(Math.toRadians(-90-yaw))))
        );
    }

    /**
     * Sets every plane to a fixed 3840×2160 pixel size over radius, e.g. 0.0557×0.0313 at radius
     * 69000, replacing the surfaceSize-based scale set at construction.
     */
    public void updateRadius(){
        if(renderObjs==null){
            return;
        }
        float r = (float) radius;
        for(PanoramaPlane panoramaPlane : renderObjs){
            panoramaPlane.transform.setScale(new Vector3f(3840/r, 2160/r, 1));
        }
    }
    /**
     * Recomputes every tile's centre and pitch/yaw from the current block angles using the grid
     * constructor's layout, with pitch applied before yaw.
     */
    public void updateBlockAngle(){
        if(renderObjs==null){
            return;
        }
        float yawradian = (float)Math.toRadians(blockAngleYaw);
        float pitchradian = (float)Math.toRadians(blockAnglePitch);
        float yawrmin = (cols -1)*yawradian/2;
        float pitchrmax = (rows -1)*pitchradian/2;
        for(int i=0;i<rows;i++){
            for(int j=0;j<cols;j++){
                // Assumes renderObjs is row-major with rows·cols entries. Positions and the pitch
                // and yaw of the rotations move; the roll is kept.
                PanoramaPlane panoramaPlane = renderObjs.get(i*cols+j);
                float rayaw = yawrmin - yawradian * j;
                float rapitch = pitchrmax - pitchradian * i;
                panoramaPlane.transform.setPosition(new Vector3f(0, 0, -1)
                        .mul(new Matrix3f().rotationX(rapitch))
                        .mul(new Matrix3f().rotationY(rayaw)));
                panoramaPlane.transform.setRotation(new Vector3f(rapitch, rayaw, panoramaPlane.transform.getRotation().z));
            }
        }
    }

    /**
     * Writes the same roll into every plane while keeping each plane's pitch and yaw.
     */
    public void updateImageRoll(){
        if(renderObjs==null){
            return;
        }
        float roll = (float)Math.toRadians(imageRoll);
        for(int i=0;i<renderObjs.size();i++){
            PanoramaPlane panoramaPlane = renderObjs.get(i);
            panoramaPlane.transform.setRotation(new Vector3f(panoramaPlane.transform.getRotation().x, panoramaPlane.transform.getRotation().y, roll));
        }
    }

    /**
     * Horizontal drag moves yaw from centerYaw by diff/scale degrees, so at scale 2 a diff of 100
     * gives centerYaw − 50. Below scale 1 a fixed 15 degrees per unit is used. The scale is the
     * one from the last drawn frame.
     */
    public void onXChange(float diff){
        if(scale<1){
            setYaw(centerYaw - diff*15);
        }else {
            setYaw(centerYaw - diff/scale);
        }
    }

    /**
     * Uses the same scheme vertically, with 10 degrees per unit below scale 1 and the sign
     * reversed, so pitch rises with diff.
     */
    public void onYChange(float diff){
        Log.e(TAG, "onYChange: " + diff);
        if(scale<1){
            setPitch(centerPitch + diff*10);
        }else {
            setPitch(centerPitch + diff/scale);
        }
    }

    /**
     * Converts the requested scale into ratioPosition, which moves the camera.
     */
    public void onZoomChange(double scale){
        Log.e(TAG, "onZoomChange: " );
        setRatioPosition(calculateRatioPositcion(scale));
    }

    /**
     * Makes the current angles the base that onXChange and onYChange add their diffs to.
     */
    public void onResetCenter(){
        this.centerPitch = pitch;
        this.centerYaw = yaw;
    }


    PanoRendererListener listener;
    public void setPanoRendererListener(PanoRendererListener listener){
        this.listener = listener;
    }
    /**
     * Receives the zoom scale range and the scale that fits the whole mosaic, both from
     * onSurfaceChanged.
     */
    public interface PanoRendererListener{
        void onZoomRangeChange(double left, double right);
        void onZoomDefaultChange(double value);
    }

}
