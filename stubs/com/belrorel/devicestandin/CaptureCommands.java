/*
 * Stand-in for the telescope, not the device: the camera commands of both cameras: open and close,
 * photo, burst, recording and time-lapse. A camera that is closed, busy with other work, or a full
 * or missing card refuses; otherwise the camera reports its state to every client, the work
 * advances on the device's clock (burst pictures, recording seconds) and what it made goes into the
 * album, which every client is told of.
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsModuleId;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.UncheckedIOException;

final class CaptureCommands implements CommandFamily {

    /** Pictures one burst takes, one a clock step. */
    static final int BURST_COUNT = 5;
    static final long STEP_MILLIS = 400;

    private final DeviceWsServer ws;
    private final DeviceState state;
    private final DeviceTasks tasks;

    CaptureCommands(DeviceWsServer ws, DeviceState state) {
        this.ws = ws;
        this.state = state;
        this.tasks = state.tasks;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        int cam = c.cmd.getModuleId() == WsModuleId.MODULE_CAMERA_WIDE ? DeviceTasks.WIDE : DeviceTasks.TELE;
        switch (c.cmd) {
            case CMD_CAMERA_TELE_OPEN_CAMERA:
            case CMD_CAMERA_WIDE_OPEN_CAMERA:
                tasks.cameraOpen[cam] = true;
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_CAMERA_STATE, NotifyProto.CameraState.newBuilder().setCamId(cam).setCameraState(2).build());
                ws.notifyAll(WsCmd.CMD_NOTIFY_STREAM_TYPE, NotifyProto.StreamType.newBuilder()
                        .setCamId(cam).setStreamType(DeviceTasks.STREAM_FRAMES).build());
                break;
            case CMD_CAMERA_TELE_CLOSE_CAMERA:
            case CMD_CAMERA_WIDE_CLOSE_CAMERA:
                if (tasks.cameraWork(cam) != null) {
                    c.reply(code(WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY));
                    break;
                }
                tasks.cameraOpen[cam] = false;
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_CAMERA_STATE, NotifyProto.CameraState.newBuilder().setCamId(cam).setCameraState(0).build());
                break;
            case CMD_CAMERA_TELE_PHOTOGRAPH:
            case CMD_CAMERA_WIDE_PHOTOGRAPH: {
                if (refused(c, cam, "photo") == null) break;
                c.reply(ok());
                photoState(cam, NotifyProto.OperationState.OPERATION_STATE_RUNNING);
                ws.after(STEP_MILLIS, () -> {
                    keep(DeviceAlbum.PHOTO, cam, "IMG", ".jpg");
                    tasks.end("photo", cam);
                    photoState(cam, NotifyProto.OperationState.OPERATION_STATE_IDLE);
                });
                break;
            }
            case CMD_CAMERA_TELE_BURST:
            case CMD_CAMERA_WIDE_BURST: {
                DeviceTasks.Run run = refused(c, cam, "burst");
                if (run == null) break;
                run.total = BURST_COUNT;
                c.reply(ok());
                burstState(cam, NotifyProto.OperationState.OPERATION_STATE_RUNNING);
                run.ticker = ws.every(STEP_MILLIS, () -> {
                    run.done++;
                    keep(DeviceAlbum.BURST, cam, "BURST_" + run.startMillis + "_" + run.done, ".jpg");
                    ws.notifyAll(WsCmd.CMD_NOTIFY_BURST_PROGRESS, NotifyProto.BurstProgress.newBuilder().setCameraType(cam).build());
                    if (run.done >= run.total) endBurst(cam);
                });
                break;
            }
            case CMD_CAMERA_TELE_STOP_BURST:
            case CMD_CAMERA_WIDE_STOP_BURST:
                c.reply(ok());
                endBurst(cam);
                break;
            case CMD_CAMERA_TELE_START_RECORD:
            case CMD_CAMERA_WIDE_START_RECORD:
            case CMD_CAMERA_TELE_START_TIMELAPSE_PHOTO:
            case CMD_CAMERA_WIDE_START_TIMELAPSE_PHOTO: {
                boolean record = c.cmd.name().contains("RECORD");
                DeviceTasks.Run run = refused(c, cam, record ? "record" : "timelapse");
                if (run == null) break;
                c.reply(ok());
                videoState(record, cam, NotifyProto.OperationState.OPERATION_STATE_RUNNING);
                // Each second of a recording, or each picture of a time-lapse (with the time shot and the
                // length of its film at 25 pictures a second), is told to every client.
                run.ticker = ws.every(1000, () -> {
                    run.done++;
                    ws.notifyAll(record ? WsCmd.CMD_NOTIFY_RECORD_TIME : WsCmd.CMD_NOTIFY_TIMELAPSE_OUT_TIME, record
                            ? NotifyProto.RecordTime.newBuilder().setCameraType(cam).setRecordTime(run.done).build()
                            : NotifyProto.TimeLapseOutTime.newBuilder().setCameraType(cam)
                                    .setTotalTime(run.seconds()).setOutTime(run.done / 25).build());
                });
                break;
            }
            case CMD_CAMERA_TELE_STOP_RECORD:
            case CMD_CAMERA_WIDE_STOP_RECORD:
            case CMD_CAMERA_TELE_STOP_TIMELAPSE_PHOTO:
            case CMD_CAMERA_WIDE_STOP_TIMELAPSE_PHOTO: {
                boolean record = c.cmd.name().contains("RECORD");
                c.reply(ok());
                if (tasks.end(record ? "record" : "timelapse", cam) == null) break;
                videoState(record, cam, NotifyProto.OperationState.OPERATION_STATE_STOPPING);
                keep(DeviceAlbum.VIDEO, cam, record ? "VID" : "TL", ".mp4");
                videoState(record, cam, NotifyProto.OperationState.OPERATION_STATE_IDLE);
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * Starts the work on the camera, or answers why not: the camera is closed, the card is full or
     * missing, or the camera is busy. Returns the started work, or null when refused.
     */
    DeviceTasks.Run refused(Command c, int cam, String kind) {
        WsRespCode why = check(cam);
        DeviceTasks.Run run = why == null ? tasks.start(kind, cam, 0, null) : null;
        if (why == null && run == null) why = cam == DeviceTasks.WIDE ? WsRespCode.CODE_CAMERA_WIDE_PHOTOGRAPHING : WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY;
        if (why != null) c.reply(code(why));
        return run;
    }

    /** Why the camera cannot shoot now, or null when it can. */
    WsRespCode check(int cam) {
        if (!tasks.cameraOpen[cam]) return cam == DeviceTasks.WIDE ? WsRespCode.CODE_CAMERA_WIDE_CLOSED : WsRespCode.CODE_CAMERA_TELE_CLOSED;
        synchronized (state) {
            if (!state.hasSdcard) return WsRespCode.WS_SDCARD_NOT_EXIST;
            if (state.storageAvailable <= 0) return WsRespCode.WS_SDCARD_FULL_ERROR;
        }
        if (tasks.cameraWork(cam) != null) {
            return cam == DeviceTasks.WIDE ? WsRespCode.CODE_CAMERA_WIDE_PHOTOGRAPHING : WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY;
        }
        return null;
    }

    /** Puts a picture of the camera's current frame into the album and tells every client. */
    void keep(int mediaType, int cam, String prefix, String suffix) {
        keep(ws, state, mediaType, prefix + "_" + System.currentTimeMillis() + suffix,
                FrameStreamServer.frame(cam, (int) (System.currentTimeMillis() / 200)), null, 0);
    }

    /** As keep above; an astronomy session keeps a raw FITS of each of the frames it took. */
    static DeviceAlbum.Item keep(DeviceWsServer ws, DeviceState state, int mediaType, String name, byte[] content, String target, int frames) {
        DeviceAlbum.Item item;
        java.util.List<byte[]> fits = new java.util.ArrayList<>();
        for (int i = 0; i < frames; i++) fits.add(DeviceMedia.fits(64, 48, (int) System.currentTimeMillis() + i));
        try {
            item = mediaType == DeviceAlbum.ASTRO
                    ? state.album.addAstro(target, state.gotoRa, state.gotoDec, content, fits, System.currentTimeMillis() / 1000)
                    : state.album.add(mediaType, name, content, target, System.currentTimeMillis() / 1000);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (mediaType == DeviceAlbum.ASTRO) {
            synchronized (state) {
                // the tele camera's exposure (1) and gain (2) in the current mode, its IR cut (8) the filter
                long mode = (long) (state.shootingMode & 0xFF) << 56;
                item.exposure = DeviceHttpServer.SHUTTER_NAMES[state.intParams.getOrDefault(mode | 1, new int[]{0, 0})[1]];
                item.gain = String.valueOf(state.intParams.getOrDefault(mode | 2, new int[]{0, 0})[1]);
                BaseProto.CommonParam irCut = state.teleParams.get(8);
                item.filter = new String[]{"VIS", "Astro", "Duo-Band"}[irCut == null ? 0 : Math.min(2, irCut.getIndex())];
                item.latitude = state.latitude;
                item.longitude = state.longitude;
                item.minTemp = item.maxTemp = state.temperature;
            }
        }
        ws.notifyAll(WsCmd.CMD_NOTIFY_ALBUM_UPDATE, NotifyProto.AlbumUpdate.newBuilder().setMediaType(mediaType).build());
        return item;
    }

    private void endBurst(int cam) {
        if (tasks.end("burst", cam) == null) return;
        burstState(cam, NotifyProto.OperationState.OPERATION_STATE_IDLE);
    }

    private void photoState(int cam, NotifyProto.OperationState s) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_PHOTO_STATE, NotifyProto.PhotoState.newBuilder().setState(s).setCameraType(cam).build());
    }

    private void burstState(int cam, NotifyProto.OperationState s) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_BURST_STATE, NotifyProto.BurstState.newBuilder().setState(s).setCameraType(cam).build());
    }

    private void videoState(boolean record, int cam, NotifyProto.OperationState s) {
        if (record) {
            ws.notifyAll(WsCmd.CMD_NOTIFY_RECORD_STATE, NotifyProto.RecordState.newBuilder().setState(s).setCameraType(cam).build());
        } else {
            ws.notifyAll(WsCmd.CMD_NOTIFY_TIMELAPSE_STATE, NotifyProto.TimeLapseState.newBuilder().setState(s).setCameraType(cam).build());
        }
    }
}
