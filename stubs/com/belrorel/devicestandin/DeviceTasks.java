/*
 * Stand-in for the telescope, not the device: the part of DeviceState that says what the device is
 * doing and has made: which camera is open and how it streams, the work each camera, the motors and
 * the focus motors are running (a photo, a recording, a stack counting frames, a GOTO, a sentry, a
 * panorama, an autofocus ...), the focus positions, the roll level offset, and the calibration
 * frames, dark frames and quick settings it holds. The command families read and change it; each
 * running piece of work advances on the WebSocket side's clock.
 */
package com.belrorel.devicestandin;

import com.belrorel.dwarflab.proto.AstroProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

public final class DeviceTasks {

    /** Camera ids as the app numbers them (CameraType.camId). */
    public static final int TELE = 0;
    public static final int WIDE = 1;
    public static final int GUIDE = 2;

    /** How the live view reaches the app: 2, picture frames (FrameStreamServer), for both cameras. */
    public static final int STREAM_FRAMES = 2;

    /** Focus motor travel in steps, and where each camera's lens starts. */
    public static final int FOCUS_MAX = 2000;
    /** The roll offset the level calibration may reach either way (degrees), and one step of it. */
    public static final double ROLL_LIMIT = 5.0;
    public static final double ROLL_STEP = 0.1;
    /** The altitude the motors may not pass (degrees), and the margin before it that warns. */
    public static final double ALTITUDE_LIMIT = 90.0;
    public static final double ALTITUDE_WARNING = 85.0;

    /** A piece of work the device runs: what, on which camera, since when, steps done of a total. */
    public static final class Run {
        public final String kind;
        public final int camera;
        public final long startMillis = System.currentTimeMillis();
        public int done;
        public int total;
        public String target;
        ScheduledFuture<?> ticker;

        Run(String kind, int camera, int total, String target) {
            this.kind = kind;
            this.camera = camera;
            this.total = total;
            this.target = target;
        }

        public int seconds() {
            return (int) ((System.currentTimeMillis() - startMillis) / 1000);
        }
    }

    public final boolean[] cameraOpen = {true, true, true};
    /** Per camera: the lens position in steps and the user's infinity position. */
    public final int[] focus = {1200, 1200, 1200};
    public final int[] infinity = {1500, 1500, 1500};
    public double rollOffset;
    public double savedRollOffset;
    /** The scene the last sky-finder solve ran. */
    public int finderScene;

    /** Calibration frames the device holds, by info id. */
    public final Map<String, AstroProto.CaliFrameInfo> caliFrames = new LinkedHashMap<>();
    /** The calibration-frame type of each held frame, by info id. */
    public final Map<String, int[]> caliFrameKinds = new LinkedHashMap<>();
    /** The calibration frames being shot, without an info id until done, by the id each will get. */
    public final Map<String, AstroProto.CaliFrameInfo> caliShooting = new LinkedHashMap<>();
    public final List<AstroProto.ResGetDarkFrameInfo> darkFrames = new ArrayList<>();
    public final List<AstroProto.QuikSetInfo> quickSets = new ArrayList<>();

    /** A mega-stack of earlier sessions, as the device lists it (the album's mega-stack tasks). */
    public static final class MegaStack {
        public final String target;
        public final String srcDir;
        /** Where the device puts the stack (the start reply's result_dir): the task's file path. */
        public final String resultDir;
        public final int shotsToStack;
        public volatile int shotsStacked;
        /** 1 while stacking, 2 once done, 3 when stopped. */
        public volatile int state = 1;
        public volatile String stackedUrl = "";
        /** When it started, in seconds on the device's clock (the task's modification time). */
        public final long startTime = System.currentTimeMillis() / 1000;

        MegaStack(String target, String srcDir, String resultDir, int shotsToStack) {
            this.target = target;
            this.srcDir = srcDir;
            this.resultDir = resultDir;
            this.shotsToStack = shotsToStack;
        }
    }

    /** The mega-stacks the device ran or runs, newest last. */
    public final List<MegaStack> megaStacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Deletes the mega-stack task at that file path (its result folder); false when none is there. */
    public boolean deleteMegaStack(String filePath) {
        return megaStacks.removeIf(m -> m.resultDir.equals(filePath));
    }

    private final Map<String, Run> running = new LinkedHashMap<>();

    DeviceTasks() {
        quickSets.add(AstroProto.QuikSetInfo.newBuilder().setInfoId("qs-1").setExpName("15s").setExpIndex(30)
                .setGain(80).setResolution(0).build());
        quickSets.add(AstroProto.QuikSetInfo.newBuilder().setInfoId("qs-2").setExpName("30s").setExpIndex(33)
                .setGain(60).setResolution(0).build());
    }

    /** Starts a piece of work; false when one of that kind already runs on the camera. */
    public synchronized Run start(String kind, int camera, int total, String target) {
        if (running.containsKey(kind + "/" + camera)) return null;
        Run run = new Run(kind, camera, total, target);
        running.put(kind + "/" + camera, run);
        return run;
    }

    public synchronized Run get(String kind, int camera) {
        return running.get(kind + "/" + camera);
    }

    /** Ends a piece of work and its clock; returns it, or null when none ran. */
    public synchronized Run end(String kind, int camera) {
        Run run = running.remove(kind + "/" + camera);
        if (run != null && run.ticker != null) run.ticker.cancel(false);
        return run;
    }

    /** What the camera is shooting (photo, burst, record, timelapse, stack, darks, cali, panorama), or null. */
    public synchronized Run cameraWork(int camera) {
        for (Run run : running.values()) {
            if (run.camera == camera && CAMERA_KINDS.contains(run.kind)) return run;
        }
        return null;
    }

    public synchronized boolean isRunning(String kind, int camera) {
        return running.containsKey(kind + "/" + camera);
    }

    /**
     * What the camera is doing, as the device's state reports it: the running work's state, or an
     * idle photo state when nothing runs (so a phone that connects sees the camera free).
     */
    public synchronized TaskCenterProto.ExclusiveCameraState exclusiveState(int camera) {
        TaskCenterProto.ExclusiveCameraState.Builder b = TaskCenterProto.ExclusiveCameraState.newBuilder();
        Run sentry = running.get("sentry/" + camera);
        if (sentry != null) {
            return b.setSentryState(NotifyProto.SentryState.newBuilder().setState(NotifyProto.SentryModeState.SENTRY_MODE_STATE_DETECT)
                    .setObjectType(NotifyProto.SentryObjectType.valueOf(sentry.target))).build();
        }
        Run run = cameraWork(camera);
        NotifyProto.OperationState on = NotifyProto.OperationState.OPERATION_STATE_RUNNING;
        switch (run == null ? "" : run.kind) {
            case "burst": return b.setBurstState(NotifyProto.BurstState.newBuilder().setState(on).setCameraType(camera)).build();
            case "record": return b.setRecordState(NotifyProto.RecordState.newBuilder().setState(on).setCameraType(camera)).build();
            case "timelapse": return b.setTimelapseState(NotifyProto.TimeLapseState.newBuilder().setState(on).setCameraType(camera)).build();
            case "stack":
            case "mosaic": return b.setCaptureRawState(NotifyProto.CaptureRawState.newBuilder().setState(on).setCameraType(camera)).build();
            case "cali": return b.setCaptureCaliFrameState(NotifyProto.CaptureCaliFrameState.newBuilder().setState(on).setCameraType(camera)).build();
            case "panorama": return b.setPanoramaState(NotifyProto.PanoramaState.newBuilder().setState(on).setCameraType(camera)).build();
            case "photo": return b.setPhotoState(NotifyProto.PhotoState.newBuilder().setState(on).setCameraType(camera)).build();
            default: return b.setPhotoState(NotifyProto.PhotoState.newBuilder()
                    .setState(NotifyProto.OperationState.OPERATION_STATE_IDLE).setCameraType(camera)).build();
        }
    }

    static final List<String> CAMERA_KINDS =
            List.of("photo", "burst", "record", "timelapse", "stack", "darks", "cali", "panorama", "mosaic");
}
