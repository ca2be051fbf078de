/*
 * Stand-in for the telescope, not the device: the panorama commands. Framing keeps the chosen
 * rectangle (normalised to the sky the motors can reach) and tells every client of it, with a
 * thumbnail of the framed sky (a picture of the tele camera's pattern, encoded as JPEG, which the
 * app's decoder reads as it reads the device's WebP) each time it is framed anew; the grid
 * panorama shoots one tile a clock step and puts the panorama into the album; for a panorama in the
 * album the device predicts its upload size, compresses its tiles into one zip (progress, then the
 * zip's size and MD5), and runs the stitch upload as its exclusive system task until done or
 * stopped by the user who started it.
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.PanoramaProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PanoramaCommands implements CommandFamily {

    /** Tiles a grid panorama shoots, one a clock step; steps a compression and an upload take. */
    static final int TILES = 6;
    static final long TILE_MILLIS = 400;

    private final DeviceWsServer ws;
    private final DeviceState state;
    private final DeviceTasks tasks;
    private final CaptureCommands camera;
    private final StackingCommands stacking;
    /** The framing rectangle: left, top, right, bottom (0..1 of the reachable sky). */
    private final double[] rect = {0.25, 0.25, 0.75, 0.75};
    /** Framing thumbnails sent, each a frame of its own. */
    private final AtomicInteger thumbnails = new AtomicInteger();

    PanoramaCommands(DeviceWsServer ws, DeviceState state, CaptureCommands camera, StackingCommands stacking) {
        this.ws = ws;
        this.state = state;
        this.tasks = state.tasks;
        this.camera = camera;
        this.stacking = stacking;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        switch (c.cmd) {
            case CMD_PANORAMA_START_GRID:
                startGrid(c);
                break;
            case CMD_PANORAMA_STOP:
                c.reply(ok());
                endGrid();
                break;
            case CMD_PANORAMA_START_FRAMING:
            case CMD_PANORAMA_RESET_FRAMING:
                tasks.start("framing", DeviceTasks.TELE, 0, null);
                c.reply(ok());
                synchronized (rect) {
                    rect[0] = 0.25;
                    rect[1] = 0.25;
                    rect[2] = 0.75;
                    rect[3] = 0.75;
                }
                framingState(1);
                framingRect();
                thumbnail();
                break;
            case CMD_PANORAMA_UPDATE_FRAMING_RECT: {
                PanoramaProto.ReqUpdatePanoramaFramingRect req = PanoramaProto.ReqUpdatePanoramaFramingRect.parseFrom(c.data());
                if (req.getNormXTl() >= req.getNormXBr() || req.getNormYTl() >= req.getNormYBr()) {
                    c.reply(code(WsRespCode.WS_INVAID_PARAM));
                    break;
                }
                synchronized (rect) {
                    rect[0] = Math.max(0, req.getNormXTl());
                    rect[1] = Math.max(0, req.getNormYTl());
                    rect[2] = Math.min(1, req.getNormXBr());
                    rect[3] = Math.min(1, req.getNormYBr());
                }
                c.reply(ok());
                framingRect();
                thumbnail();
                break;
            }
            case CMD_PANORAMA_STOP_FRAMING:
                c.reply(ok());
                if (tasks.end("framing", DeviceTasks.TELE) != null) framingState(0);
                break;
            case CMD_PANORAMA_STOP_FRAMEING_AND_START_GRID: {
                // the framing's end frees the camera for the grid; the answer comes before the notify
                boolean framed = tasks.end("framing", DeviceTasks.TELE) != null;
                startGrid(c);
                if (framed) framingState(0);
                break;
            }
            case CMD_PANORAMA_GET_UPLOAD_PREDICT: {
                DeviceAlbum.Item item = find(PanoramaProto.ReqGetUploadPredict.parseFrom(c.data()).getPanoramaName());
                if (item == null) {
                    c.reply(PanoramaProto.ResGetUploadPredict.newBuilder().setCode(WsRespCode.CODE_PANORAMA_UPLOAD_NOT_EXIST.getCode()).build());
                    break;
                }
                byte[] zip = zip(item);
                c.reply(PanoramaProto.ResGetUploadPredict.newBuilder().setCode(0).setFileNums(1)
                        .setResolution(FrameStreamServer.WIDTH + "x" + FrameStreamServer.HEIGHT).setCloudDataSize(item.fileSize)
                        .setZipDataSize(zip.length).setAppZipDataSize(zip.length).build());
                break;
            }
            case CMD_PANORAMA_START_COMPRESS: {
                String name = PanoramaProto.ReqCompressPanorama.parseFrom(c.data()).getPanoramaName();
                DeviceAlbum.Item item = find(name);
                DeviceTasks.Run run = item == null ? null : tasks.start("compress", DeviceTasks.TELE, 1, name);
                if (run == null) {
                    c.reply(code(item == null ? WsRespCode.CODE_PANORAMA_COMPRESSION_NOT_EXIST : WsRespCode.CODE_PANORAMA_COMPRESSION_IS_RUNNING));
                    break;
                }
                c.reply(ok());
                run.ticker = ws.every(TILE_MILLIS, () -> {
                    run.done++;
                    ws.notifyAll(WsCmd.CMD_NOTIFY_PANORAMA_COMPRESS_PROGRESS, NotifyProto.PanoramaCompressionProgress.newBuilder()
                            .setTotalFilesNum(run.total).setCompressedFilesNum(run.done).build());
                    if (run.done < run.total) return;
                    tasks.end("compress", DeviceTasks.TELE);
                    byte[] zip = zip(item);
                    try {
                        // the zip lies on the card beside the panorama, where the phone fetches it
                        Files.write(state.album.file(item.filePath + ".zip"), zip);
                    } catch (IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                    ws.notifyAll(WsCmd.CMD_NOTIFY_PANORAMA_COMPRESS_COMPLETE, NotifyProto.PanoramaCompressionComplete.newBuilder()
                            .setCode(0).setPanoramaName(name).setZipFilePath(item.filePath + ".zip").setZipFileMd5(md5(zip))
                            .setZipFileSize(zip.length).setComplete(true).build());
                });
                break;
            }
            case CMD_PANORAMA_STOP_COMPRESS: {
                c.reply(ok());
                DeviceTasks.Run run = tasks.end("compress", DeviceTasks.TELE);
                if (run != null) {
                    ws.notifyAll(WsCmd.CMD_NOTIFY_PANORAMA_COMPRESS_COMPLETE, NotifyProto.PanoramaCompressionComplete.newBuilder()
                            .setCode(WsRespCode.CODE_PANORAMA_COMPRESSION_USER_STOP.getCode()).setPanoramaName(run.target)
                            .setComplete(false).setErrorCode(WsRespCode.CODE_PANORAMA_COMPRESSION_USER_STOP.getCode()).build());
                }
                break;
            }
            case CMD_PANORAMA_START_STITCH_UPLOAD: {
                PanoramaProto.ReqStartPanoramaStitchUpload req = PanoramaProto.ReqStartPanoramaStitchUpload.parseFrom(c.data());
                DeviceAlbum.Item item = find(req.getPanoramaName());
                DeviceTasks.Run run = item == null ? null : tasks.start("upload", DeviceTasks.TELE, 10, req.getUserId());
                if (run == null) {
                    c.reply(code(item == null ? WsRespCode.CODE_PANORAMA_UPLOAD_NOT_EXIST : WsRespCode.CODE_PANORAMA_UPLOAD_IS_RUNNING));
                    break;
                }
                c.reply(ok());
                TaskCenterProto.TaskParam param = TaskCenterProto.TaskParam.newBuilder()
                        .setPanoramaUpload(TaskCenterProto.PanoramaUploadTaskParam.newBuilder().setUserId(req.getUserId())).build();
                stacking.systemTask(TaskCenterProto.TaskId.TASK_ID_PANORAMA_UPLOAD, NotifyProto.OperationState.OPERATION_STATE_RUNNING, param);
                run.ticker = ws.every(TILE_MILLIS, () -> {
                    if (++run.done < run.total) return;
                    tasks.end("upload", DeviceTasks.TELE);
                    stacking.systemTask(TaskCenterProto.TaskId.TASK_ID_IDLE, NotifyProto.OperationState.OPERATION_STATE_IDLE, null);
                });
                break;
            }
            case CMD_PANORAMA_STOP_STITCH_UPLOAD: {
                String user = PanoramaProto.ReqStopPanoramaStitchUpload.parseFrom(c.data()).getUserId();
                DeviceTasks.Run run = tasks.get("upload", DeviceTasks.TELE);
                if (run != null && !run.target.equals(user)) {
                    c.reply(code(WsRespCode.CODE_PANORAMA_UPLOAD_USERID_NOT_MATCH));
                    break;
                }
                c.reply(ok());
                if (tasks.end("upload", DeviceTasks.TELE) != null) {
                    stacking.systemTask(TaskCenterProto.TaskId.TASK_ID_IDLE, NotifyProto.OperationState.OPERATION_STATE_IDLE, null);
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /** Shoots the grid: a tile each clock step over the framed rectangle, then the panorama into the album. */
    private void startGrid(Command c) {
        DeviceTasks.Run run = camera.refused(c, DeviceTasks.TELE, "panorama");
        if (run == null) return;
        run.total = TILES;
        c.reply(ok());
        panoramaState(NotifyProto.OperationState.OPERATION_STATE_RUNNING);
        run.ticker = ws.every(TILE_MILLIS, () -> {
            run.done++;
            ws.notifyAll(WsCmd.CMD_NOTIFY_PANORAMA_PROGRESS, NotifyProto.PanoramaProgress.newBuilder().setCameraType(DeviceTasks.TELE).build());
            if (run.done >= run.total) endGrid();
        });
    }

    private void endGrid() {
        DeviceTasks.Run run = tasks.end("panorama", DeviceTasks.TELE);
        if (run == null) return;
        panoramaState(NotifyProto.OperationState.OPERATION_STATE_STOPPING);
        if (run.done > 0) {
            CaptureCommands.keep(ws, state, DeviceAlbum.PANORAMA, "PANO_" + run.startMillis + ".jpg",
                    FrameStreamServer.frame(DeviceTasks.TELE, run.done), null, 0);
        }
        panoramaState(NotifyProto.OperationState.OPERATION_STATE_IDLE);
    }

    /** The album's panorama of that name (its file name, with or without the extension). */
    private DeviceAlbum.Item find(String name) {
        for (DeviceAlbum.Item item : state.album.list(DeviceAlbum.PANORAMA)) {
            if (item.fileName.equals(name) || item.fileName.replaceFirst("\\.[^.]*$", "").equals(name)) return item;
        }
        return null;
    }

    private byte[] zip(DeviceAlbum.Item item) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(item.fileName));
            zip.write(Files.readAllBytes(state.album.file(item.filePath)));
            zip.closeEntry();
        } catch (IOException e) {
            return new byte[0];
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void panoramaState(NotifyProto.OperationState s) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_PANORAMA_STATE, NotifyProto.PanoramaState.newBuilder().setState(s).setCameraType(DeviceTasks.TELE).build());
    }

    private void framingState(int s) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_PANO_FRAMING_STATE, NotifyProto.PanoFramingStateNotify.newBuilder().setState(s).build());
    }

    /** The framed sky's thumbnail: a new picture of the tele camera's pattern for each framing. */
    private void thumbnail() {
        byte[] picture = FrameStreamServer.frame(DeviceTasks.TELE, thumbnails.incrementAndGet());
        ws.notifyAll(WsCmd.CMD_NOTIFY_PANO_FRAMING_THUMBNAIL_UPDATE, NotifyProto.PanoFramingThumbnailUpdateNotify.newBuilder()
                .setWebpData(ByteString.copyFrom(picture)).build());
    }

    private void framingRect() {
        NotifyProto.PanoFramingRectUpdateNotify.Builder n = NotifyProto.PanoFramingRectUpdateNotify.newBuilder();
        synchronized (rect) {
            n.setNormXTl(rect[0]).setNormYTl(rect[1]).setNormXBr(rect[2]).setNormYBr(rect[3]);
        }
        ws.notifyAll(WsCmd.CMD_NOTIFY_PANO_FRAMING_RECT_UPDATE, n.setNormLimitXLeft(0).setNormLimitYTop(0)
                .setNormLimitXRight(1).setNormLimitYBottom(1).build());
    }
}
