/*
 * Stand-in for the telescope, not the device: the astro shooting commands: deep-sky live stacking
 * (tele and wide, and the mosaic), back to live view, the shooting time, quick settings, dark
 * frames, calibration frames, AI enhance, mega-stacks of earlier sessions and FITS previews.
 * Each piece of work counts its frames on the device's clock and tells every client its state and
 * progress; what it makes goes into the album, dark and calibration frames into the device's lists.
 * The long ones (calibration frames, mega-stack, FITS previews) are the device's exclusive task,
 * told to every client as the running system task.
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.AstroProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class StackingCommands implements CommandFamily {

    /** Frames a stack, a set of darks or calibration frames takes, one a clock step. */
    static final int STACK_FRAMES = 100;
    static final int DARK_FRAMES = 10;
    static final long FRAME_MILLIS = 500;
    /** Seconds one stacked frame's exposure takes, for the shooting time. */
    static final int FRAME_SECONDS = 15;
    /** Frames of each session a mega-stack stacks. */
    static final int MEGA_SHOTS = 20;
    /** Degrees the sensor may differ from the dark frames' temperature. */
    static final int DARK_TEMP_THRESHOLD = 5;
    /** A progress notice's update type and count type that carry both counts, the frames taken and those stacked. */
    static final int COUNTS_ALL = 2;
    /** The exposures' names (seconds) by exposure index, a third of a stop (3) apart: 0 is 1/10000, 120 is 1, 156 is 15. */
    static final String[] EXPOSURE_NAMES = {"1/10000", "1/8000", "1/6400", "1/5000", "1/4000", "1/3200", "1/2500", "1/2000",
            "1/1600", "1/1250", "1/1000", "1/800", "1/640", "1/500", "1/400", "1/320", "1/250", "1/200", "1/160", "1/125",
            "1/100", "1/80", "1/60", "1/50", "1/40", "1/30", "1/25", "1/20", "1/15", "1/13", "1/10", "1/8", "1/6", "1/5",
            "1/4", "1/3", "0.4", "0.5", "0.6", "0.8", "1", "1.3", "1.6", "2", "2.5", "3.2", "4", "5", "6", "8", "10", "13", "15"};

    private final DeviceWsServer ws;
    private final DeviceState state;
    private final DeviceTasks tasks;
    private final CaptureCommands camera;

    StackingCommands(DeviceWsServer ws, DeviceState state, CaptureCommands camera) {
        this.ws = ws;
        this.state = state;
        this.tasks = state.tasks;
        this.camera = camera;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        ByteString data = c.data();
        switch (c.cmd) {
            case CMD_ASTRO_START_CAPTURE_RAW_LIVE_STACKING:
            case CMD_ASTRO_START_WIDE_CAPTURE_LIVE_STACKING:
            case CMD_ASTRO_START_TELE_MOSAIC:
            case CMD_ASTRO_CONTINUE_SHOOTING: {
                int cam = c.cmd == WsCmd.CMD_ASTRO_START_WIDE_CAPTURE_LIVE_STACKING ? DeviceTasks.WIDE : DeviceTasks.TELE;
                if (c.cmd == WsCmd.CMD_ASTRO_START_CAPTURE_RAW_LIVE_STACKING
                        && !AstroProto.ReqCaptureRawLiveStacking.parseFrom(data).getForceStart() && refusedForDarks(c)) break;
                startStack(c, cam, c.cmd == WsCmd.CMD_ASTRO_START_TELE_MOSAIC);
                break;
            }
            case CMD_ASTRO_STOP_CAPTURE_RAW_LIVE_STACKING:
            case CMD_ASTRO_STOP_WIDE_CAPTURE_LIVE_STACKING:
            case CMD_ASTRO_FAST_STOP_CAPTURE_RAW_LIVE_STACKING:
            case CMD_ASTRO_FAST_STOP_WIDE_CAPTURE_LIVE_STACKING: {
                int cam = c.cmd.name().contains("WIDE") ? DeviceTasks.WIDE : DeviceTasks.TELE;
                c.reply(ok());
                endStack(cam);
                break;
            }
            case CMD_ASTRO_GO_LIVE:
            case CMD_ASTRO_WIDE_GO_LIVE: {
                int cam = c.cmd == WsCmd.CMD_ASTRO_WIDE_GO_LIVE ? DeviceTasks.WIDE : DeviceTasks.TELE;
                c.reply(ok());
                rawState(cam, NotifyProto.OperationState.OPERATION_STATE_IDLE);
                break;
            }
            case CMD_ASTRO_GET_ASTRO_SHOOTING_TIME: {
                AstroProto.ReqGetAstroShootingTime req = AstroProto.ReqGetAstroShootingTime.parseFrom(data);
                // The app sends each axis's scale x100 (100 is one field): a pane per started field.
                boolean mosaic = req.getHorizontalScale() > 100 || req.getVerticalScale() > 100;
                int panes = fields(req.getHorizontalScale()) * fields(req.getVerticalScale());
                c.reply(AstroProto.ResGetAstroShootingTime.newBuilder().setCode(0).setCamId(req.getCamId())
                        .setShootingMode(req.getShootingMode())
                        .setAstroMode(mosaic ? AstroProto.ResGetAstroShootingTime.AstroMode.MOSAIC : AstroProto.ResGetAstroShootingTime.AstroMode.NORMAL)
                        .setShootingTime(STACK_FRAMES * FRAME_SECONDS * panes).build());
                break;
            }
            case CMD_ASTRO_GET_QUICK_SET_LIST: {
                AstroProto.ResGetQuikSetList.Builder res = AstroProto.ResGetQuikSetList.newBuilder().setCode(0)
                        .setCameraType(AstroProto.ReqGetQuickSetList.parseFrom(data).getCameraType());
                synchronized (tasks) { res.addAllQuickSetList(tasks.quickSets); }
                c.reply(res.build());
                break;
            }
            case CMD_ASTRO_SET_QUICK_SET: {
                String id = AstroProto.ReqSetQuickSet.parseFrom(data).getInfoId();
                boolean known;
                synchronized (tasks) { known = tasks.quickSets.stream().anyMatch(q -> q.getInfoId().equals(id)); }
                c.reply(AstroProto.ResSetQuickSet.newBuilder()
                        .setCode(known ? 0 : WsRespCode.WS_INVAID_PARAM.getCode()).setInfoId(id).build());
                break;
            }

            // ---- dark frames ----
            case CMD_ASTRO_CHECK_GOT_DARK: {
                boolean got;
                synchronized (tasks) { got = !tasks.darkFrames.isEmpty(); }
                c.reply(AstroProto.ResCheckDarkFrame.newBuilder().setCode(got ? 0 : WsRespCode.CODE_ASTRO_DARK_NOT_FOUND.getCode())
                        .setProgress(got ? 100 : 0).build());
                break;
            }
            case CMD_ASTRO_START_CAPTURE_RAW_DARK:
            case CMD_ASTRO_START_CAPTURE_RAW_DARK_WITH_PARAM:
            case CMD_ASTRO_START_CAPTURE_WIDE_RAW_DARK_WITH_PARAM: {
                int cam = c.cmd == WsCmd.CMD_ASTRO_START_CAPTURE_WIDE_RAW_DARK_WITH_PARAM ? DeviceTasks.WIDE : DeviceTasks.TELE;
                AstroProto.ReqCaptureDarkFrameWithParam p = c.cmd == WsCmd.CMD_ASTRO_START_CAPTURE_RAW_DARK
                        ? AstroProto.ReqCaptureDarkFrameWithParam.getDefaultInstance()
                        : AstroProto.ReqCaptureDarkFrameWithParam.parseFrom(data);
                DeviceTasks.Run run = camera.refused(c, cam, "darks");
                if (run == null) break;
                run.total = DARK_FRAMES;
                c.reply(ok());
                darkState(cam, NotifyProto.OperationState.OPERATION_STATE_RUNNING);
                run.ticker = ws.every(FRAME_MILLIS, () -> {
                    run.done++;
                    ws.notifyAll(WsCmd.CMD_NOTIFY_PROGRASS_CAPTURE_RAW_DARK,
                            NotifyProto.ProgressCaptureRawDark.newBuilder().setProgress(run.done * 100 / run.total)
                                    .setRemainingTime((int) ((run.total - run.done) * FRAME_MILLIS / 1000)).build());
                    if (run.done < run.total) return;
                    synchronized (tasks) {
                        tasks.darkFrames.add(AstroProto.ResGetDarkFrameInfo.newBuilder().setExpIndex(p.getExpIndex())
                                .setGainIndex(p.getGainIndex()).setBinIndex(p.getBinIndex()).setExpName(p.getExpIndex() + "")
                                .setGainName(p.getGainIndex() + "").setBinName(p.getBinIndex() == 0 ? "1x1" : "2x2")
                                .setTemperature(state.temperature).build());
                    }
                    endDarks(cam);
                });
                break;
            }
            case CMD_ASTRO_STOP_CAPTURE_RAW_DARK:
            case CMD_ASTRO_STOP_CAPTURE_RAW_DARK_WITH_PARAM:
            case CMD_ASTRO_STOP_CAPTURE_WIDE_RAW_DARK_WITH_PARAM:
                c.reply(ok());
                endDarks(c.cmd == WsCmd.CMD_ASTRO_STOP_CAPTURE_WIDE_RAW_DARK_WITH_PARAM ? DeviceTasks.WIDE : DeviceTasks.TELE);
                break;
            case CMD_ASTRO_GET_DARK_FRAME_LIST:
            case CMD_ASTRO_GET_WIDE_DARK_FRAME_LIST: {
                AstroProto.ResGetDarkFrameInfoList.Builder res = AstroProto.ResGetDarkFrameInfoList.newBuilder();
                synchronized (tasks) { res.addAllResults(tasks.darkFrames); }
                c.reply(res.build());
                break;
            }
            case CMD_ASTRO_DEL_DARK_FRAME_LIST:
            case CMD_ASTRO_DEL_WIDE_DARK_FRAME_LIST: {
                List<AstroProto.ReqDelDarkFrame> gone = AstroProto.ReqDelDarkFrameList.parseFrom(data).getDarkListList();
                synchronized (tasks) {
                    tasks.darkFrames.removeIf(d -> gone.stream().anyMatch(g -> g.getExpIndex() == d.getExpIndex()
                            && g.getGainIndex() == d.getGainIndex() && g.getBinIndex() == d.getBinIndex()));
                }
                c.reply(ok());
                break;
            }

            // ---- calibration frames ----
            case CMD_ASTRO_GET_CALI_FRAME_LIST: {
                AstroProto.ReqGetCaliFrameList req = AstroProto.ReqGetCaliFrameList.parseFrom(data);
                AstroProto.ResGetCaliFrameList.Builder res = AstroProto.ResGetCaliFrameList.newBuilder()
                        .setCameraType(req.getCameraType()).setCaliFrameType(req.getCaliFrameType());
                java.util.function.BiConsumer<String, AstroProto.CaliFrameInfo> listed = (id, info) -> {
                    int[] kind = tasks.caliFrameKinds.get(id);
                    if (kind[0] == req.getCameraType() && kind[1] == req.getCaliFrameType()) res.addList(info);
                };
                synchronized (tasks) {
                    tasks.caliFrames.forEach(listed);
                    tasks.caliShooting.forEach(listed);
                }
                c.reply(res.build());
                break;
            }
            case CMD_ASTRO_DEL_CALI_FRAME_LIST: {
                List<String> ids = AstroProto.ReqDelCaliFrameList.parseFrom(data).getInfoIdsList();
                synchronized (tasks) {
                    for (String id : ids) {
                        tasks.caliFrames.remove(id);
                        tasks.caliFrameKinds.remove(id);
                    }
                }
                c.reply(ok());
                break;
            }
            case CMD_ASTRO_START_CAPTURE_CALI_FRAME: {
                AstroProto.ReqCaptureCaliFrame req = AstroProto.ReqCaptureCaliFrame.parseFrom(data);
                int cam = req.getCameraType();
                DeviceTasks.Run run = camera.refused(c, cam, "cali");
                if (run == null) break;
                run.total = Math.max(1, req.getCapSize() > 0 ? Math.min(req.getCapSize(), DARK_FRAMES) : DARK_FRAMES);
                String id = "cali-" + run.startMillis;
                AstroProto.CaliFrameInfo.Builder frame = AstroProto.CaliFrameInfo.newBuilder()
                        .setExpName(EXPOSURE_NAMES[req.getExpIndex() / 3]).setGain(req.getGain()).setResolution(req.getResolution());
                synchronized (tasks) {
                    tasks.caliShooting.put(id, frame.build());
                    tasks.caliFrameKinds.put(id, new int[]{cam, req.getCaliFrameType()});
                }
                c.reply(ok());
                TaskCenterProto.TaskParam param = TaskCenterProto.TaskParam.newBuilder().setCaptureCaliFrameTaskParam(
                        AstroProto.CaptureCaliFrameTaskParam.newBuilder().setCameraType(cam).setCaliFrameType(req.getCaliFrameType())).build();
                systemTask(TaskCenterProto.TaskId.TASK_ID_CAPTURE_CALI_FRAME, NotifyProto.OperationState.OPERATION_STATE_RUNNING, param);
                caliState(cam, NotifyProto.OperationState.OPERATION_STATE_RUNNING);
                run.ticker = ws.every(FRAME_MILLIS, () -> {
                    run.done++;
                    ws.notifyAll(WsCmd.CMD_NOTIFY_PROGRESS_CAPTURE_CALI_FRAME, NotifyProto.CaptureCaliFrameProgress.newBuilder()
                            .setCameraType(cam).setProgress(run.done * 100 / run.total).build());
                    synchronized (tasks) {
                        tasks.caliShooting.replace(id, frame.setProgress(run.done * 100 / run.total).build());
                    }
                    if (run.done < run.total) return;
                    synchronized (tasks) {
                        tasks.caliShooting.remove(id);
                        tasks.caliFrames.put(id, frame.setInfoId(id).setTempValue(state.temperature).build());
                    }
                    endCali(cam);
                });
                break;
            }
            case CMD_ASTRO_STOP_CAPTURE_CALI_FRAME: {
                c.reply(ok());
                endCali(AstroProto.ReqStopCaptureCaliFrame.parseFrom(data).getCameraType());
                break;
            }

            // ---- AI enhance, mega-stack, FITS previews ----
            case CMD_ASTRO_START_AI_ENHANCE: {
                DeviceTasks.Run run = tasks.start("ai", DeviceTasks.TELE, 3, null);
                if (run == null) {
                    c.reply(code(WsRespCode.CODE_ASTRO_FUNCTION_BUSY));
                    break;
                }
                c.reply(ok());
                run.ticker = ws.every(FRAME_MILLIS, () -> {
                    run.done++;
                    ws.notifyAll(WsCmd.CMD_NOTIFY_PROGRESS_AI_ENHANCE, NotifyProto.ProgressAiEnhance.getDefaultInstance());
                    if (run.done >= run.total) tasks.end("ai", DeviceTasks.TELE);
                });
                break;
            }
            case CMD_ASTRO_STOP_AI_ENHANCE:
                c.reply(ok());
                tasks.end("ai", DeviceTasks.TELE);
                break;
            case CMD_ASTRO_CHECK_IF_RESTACKABLE: {
                List<String> dirs = AstroProto.ReqIsImageStackable.parseFrom(data).getSrcDirsList();
                int found = sessions(dirs).size();
                c.reply(AstroProto.ResIsImageStackable.newBuilder().setCode(found > 0 && found == dirs.size()
                        ? 0 : WsRespCode.CODE_ASTRO_RESTACK_INVALID_DATA.getCode()).build());
                break;
            }
            case CMD_ASTRO_START_RESTACKED: {
                int code = megaStack(AstroProto.ReqStartRepostprocess.parseFrom(data).getSrcDirsList());
                c.reply(AstroProto.ResRepostprocess.newBuilder().setCode(code)
                        .setResultDir(code == 0 ? tasks.megaStacks.get(tasks.megaStacks.size() - 1).resultDir : "").build());
                break;
            }
            case CMD_ASTRO_STOP_RESTACKED: {
                DeviceTasks.Run run = tasks.end("megastack", DeviceTasks.TELE);
                if (run != null) tasks.megaStacks.get(tasks.megaStacks.size() - 1).state = 3;
                c.reply(ok());
                if (run == null) break;
                systemTask(TaskCenterProto.TaskId.TASK_ID_IDLE, NotifyProto.OperationState.OPERATION_STATE_IDLE, null);
                break;
            }
            case CMD_ASTRO_START_MAKE_FITS_THUMB: {
                String dir = AstroProto.ReqStartMakeFitsThumb.parseFrom(data).getSrcDir();
                if (tasks.start("fitsthumb", DeviceTasks.TELE, 0, dir) == null) {
                    c.reply(AstroProto.ResMakeFitsThumb.newBuilder().setCode(WsRespCode.CODE_ASTRO_FUNCTION_BUSY.getCode()).build());
                    break;
                }
                TaskCenterProto.TaskParam param = TaskCenterProto.TaskParam.newBuilder()
                        .setMakeFitsThumbTaskParam(TaskCenterProto.MakeFitsThumbTaskParam.newBuilder().setSrcDir(dir)).build();
                systemTask(TaskCenterProto.TaskId.TASK_ID_ASTRO_MULTI_STACK_THUMBNAIL_GENERATION, NotifyProto.OperationState.OPERATION_STATE_RUNNING, param);
                int code;
                try {
                    state.album.makeFitsPreviews(dir);
                    code = 0;
                } catch (IOException e) {
                    code = WsRespCode.WS_SDCARD_WRITE_ERROR.getCode();
                }
                tasks.end("fitsthumb", DeviceTasks.TELE);
                c.reply(AstroProto.ResMakeFitsThumb.newBuilder().setCode(code).build());
                systemTask(TaskCenterProto.TaskId.TASK_ID_IDLE, NotifyProto.OperationState.OPERATION_STATE_IDLE, null);
                break;
            }
            case CMD_ASTRO_STOP_MAKE_FITS_THUMB:
                c.reply(ok());
                break;
            default:
                return false;
        }
        return true;
    }

    /** Tele stacking unforced, with no dark frames shot: refused as missing them, with the shot's exposure and gain. */
    private boolean refusedForDarks(Command c) {
        synchronized (tasks) { if (!tasks.darkFrames.isEmpty()) return false; }
        // The tele camera's exposure (1) and gain (2) in the current mode, as the app sets them.
        int[] exp, gain;
        synchronized (state) {
            long mode = (long) (state.shootingMode & 0xFF) << 56;
            exp = state.intParams.getOrDefault(mode | 1, new int[]{0, 0});
            gain = state.intParams.getOrDefault(mode | 2, new int[]{0, 0});
        }
        c.reply(AstroProto.ResAstroShooting.newBuilder().setCode(WsRespCode.CODE_ASTRO_DARK_NOT_FOUND.getCode())
                .setExpName(DeviceHttpServer.SHUTTER_NAMES[exp[1]]).setGain(gain[1])
                .setTempThreshold(DARK_TEMP_THRESHOLD).build());
        return true;
    }

    /** Starts stacking on the camera: each clock step one more frame taken and stacked, up to STACK_FRAMES. */
    /** The fields one axis of a mosaic spans, from its scale x100. */
    private static int fields(int scaled) {
        return Math.max(1, (scaled + 99) / 100);
    }

    private void startStack(Command c, int cam, boolean mosaic) {
        DeviceTasks.Run run = camera.refused(c, cam, mosaic ? "mosaic" : "stack");
        if (run == null) return;
        c.reply(AstroProto.ResAstroShooting.newBuilder().setCode(0).build());
        stack(run, cam, mosaic);
    }

    /** Stacks on the camera once a one-click GOTO has centred its target, when the camera is free. */
    void stackAfterGoto(int cam) {
        DeviceTasks.Run run = camera.check(cam) == null ? tasks.start("stack", cam, 0, null) : null;
        if (run != null) stack(run, cam, false);
    }

    private void stack(DeviceTasks.Run run, int cam, boolean mosaic) {
        run.total = STACK_FRAMES;
        synchronized (state) { run.target = state.gotoTarget.isEmpty() ? "Sky" : state.gotoTarget; }
        rawState(cam, NotifyProto.OperationState.OPERATION_STATE_RUNNING);
        run.ticker = ws.every(FRAME_MILLIS, () -> {
            run.done++;
            if (mosaic) {
                ws.notifyAll(WsCmd.CMD_NOTIFY_PROGRESS_CAPTURE_MOSAIC, NotifyProto.ProgressCaptureMosaic.newBuilder()
                        .setTotalCount(run.total).setUpdateType(COUNTS_ALL).setUpdateCountType(COUNTS_ALL)
                        .setCurrentCount(run.done).setStackedCount(run.done)
                        .setShootingTime(run.seconds()).setTargetName(run.target).build());
            } else {
                ws.notifyAll(WsCmd.CMD_NOTIFY_PROGRASS_CAPTURE_RAW_LIVE_STACKING, NotifyProto.ProgressCaptureRawLiveStacking.newBuilder()
                        .setTotalCount(run.total).setUpdateType(COUNTS_ALL).setUpdateCountType(COUNTS_ALL)
                        .setCurrentCount(run.done).setStackedCount(run.done)
                        .setShootingTime(run.seconds()).setTargetName(run.target).setCameraType(cam).build());
            }
            if (run.done >= run.total) endStack(cam);
        });
    }

    /** Ends stacking: the stacked picture and its frames go into the album; the camera waits to go live again. */
    private void endStack(int cam) {
        DeviceTasks.Run run = tasks.end("stack", cam);
        if (run == null) run = tasks.end("mosaic", cam);
        if (run == null) return;
        rawState(cam, NotifyProto.OperationState.OPERATION_STATE_STOPPING);
        if (run.done > 0) {
            CaptureCommands.keep(ws, state, DeviceAlbum.ASTRO, null, FrameStreamServer.frame(cam, (int) (System.currentTimeMillis() / 200)), run.target, run.done);
        }
        rawState(cam, NotifyProto.OperationState.OPERATION_STATE_STOPPED);
    }

    /**
     * Starts a mega-stack of the album's sessions in those folders: the device's exclusive task, which
     * stacks MEGA_SHOTS frames of each session a clock step each, then puts the result into the album.
     * Returns the device's code: 0, or why it cannot.
     */
    int megaStack(List<String> dirs) {
        List<DeviceAlbum.Item> sessions = sessions(dirs);
        if (sessions.isEmpty() || sessions.size() != dirs.size()) return WsRespCode.CODE_ASTRO_RESTACK_INVALID_DATA.getCode();
        DeviceTasks.Run run = tasks.start("megastack", DeviceTasks.TELE, sessions.size() * MEGA_SHOTS, sessions.get(0).astroTargetName);
        if (run == null) return WsRespCode.CODE_ASTRO_FUNCTION_BUSY.getCode();
        DeviceTasks.MegaStack record = new DeviceTasks.MegaStack(run.target, String.join(";", dirs),
                "/DWARF/Astronomy/" + run.target + "_MEGA_" + System.currentTimeMillis() + "/", run.total);
        tasks.megaStacks.add(record);
        systemTask(TaskCenterProto.TaskId.TASK_ID_ASTRO_MULTI_STACK, NotifyProto.OperationState.OPERATION_STATE_RUNNING, null);
        run.ticker = ws.every(FRAME_MILLIS, () -> {
            record.shotsStacked = ++run.done;
            if (run.done < run.total) return;
            tasks.end("megastack", DeviceTasks.TELE);
            record.stackedUrl = CaptureCommands.keep(ws, state, DeviceAlbum.ASTRO, null,
                    FrameStreamServer.frame(DeviceTasks.TELE, run.done), run.target, 1).filePath;
            record.state = 2;
            systemTask(TaskCenterProto.TaskId.TASK_ID_IDLE, NotifyProto.OperationState.OPERATION_STATE_IDLE, null);
        });
        return 0;
    }

    /** The astronomy sessions of the album under the given folders. */
    private List<DeviceAlbum.Item> sessions(List<String> dirs) {
        List<DeviceAlbum.Item> found = new ArrayList<>();
        for (DeviceAlbum.Item item : state.album.list(DeviceAlbum.ASTRO)) {
            if (item.srcDir != null && dirs.contains(item.srcDir)) found.add(item);
        }
        return found;
    }

    private void endDarks(int cam) {
        if (tasks.end("darks", cam) == null) return;
        darkState(cam, NotifyProto.OperationState.OPERATION_STATE_STOPPED);
        darkState(cam, NotifyProto.OperationState.OPERATION_STATE_IDLE);
    }

    private void endCali(int cam) {
        DeviceTasks.Run run = tasks.end("cali", cam);
        if (run == null) return;
        synchronized (tasks) {
            // A frame stopped before it is done is dropped.
            if (tasks.caliShooting.remove("cali-" + run.startMillis) != null) tasks.caliFrameKinds.remove("cali-" + run.startMillis);
        }
        caliState(cam, NotifyProto.OperationState.OPERATION_STATE_IDLE);
        systemTask(TaskCenterProto.TaskId.TASK_ID_IDLE, NotifyProto.OperationState.OPERATION_STATE_IDLE, null);
    }

    /** The device's exclusive system task, told to every client (the home screen's task bar). */
    void systemTask(TaskCenterProto.TaskId id, NotifyProto.OperationState s, TaskCenterProto.TaskParam param) {
        TaskCenterProto.ResNotifyTaskState.Builder task = TaskCenterProto.ResNotifyTaskState.newBuilder().setTaskId(id)
                .setState(TaskCenterProto.TaskState.newBuilder().setBaseState(s));
        if (param != null) task.setParam(param);
        ws.notifyAll(WsCmd.CMD_NOTIFY_EXCLUSIVE_SYSTEM_IO_TASK_STATE, task.build());
    }

    private void rawState(int cam, NotifyProto.OperationState s) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_STATE_CAPTURE_RAW_LIVE_STACKING,
                NotifyProto.CaptureRawState.newBuilder().setState(s).setCameraType(cam).build());
    }

    private void darkState(int cam, NotifyProto.OperationState s) {
        ws.notifyAll(cam == DeviceTasks.WIDE ? WsCmd.CMD_NOTIFY_STATE_CAPTURE_WIDE_RAW_DARK : WsCmd.CMD_NOTIFY_STATE_CAPTURE_RAW_DARK,
                NotifyProto.CaptureRawDarkState.newBuilder().setState(s).build());
    }

    private void caliState(int cam, NotifyProto.OperationState s) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_STATE_CAPTURE_CALI_FRAME,
                NotifyProto.CaptureCaliFrameState.newBuilder().setState(s).setCameraType(cam).build());
    }
}
