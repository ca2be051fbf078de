/*
 * Stand-in for the telescope, not the device: its WebSocket link (ws://<ip>:9900/?client_id=...).
 * Each binary frame is a BaseProto.WsPacket request; the stand-in answers it under the same cmd
 * and module with type response, from and into DeviceState, and tells every client of a change
 * with a notification frame (the NOTIFY cmds the app's handlers listen to). A text "ping" gets a
 * text "pong". The first client, or a newer one while the host has not locked its role, is host;
 * the others are slaves. Commands it does not keep state for get no answer.
 */
package com.belrorel.devicestandin;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsMessageType;
import com.belrorel.dwarflab.data.bean.ws.WsModuleId;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.AstroProto;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.CameraProto;
import com.belrorel.dwarflab.proto.DeviceProto;
import com.belrorel.dwarflab.proto.MotorControlProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.ParamProto;
import com.belrorel.dwarflab.proto.RGBProto;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.proto.SystemProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DeviceWsServer extends WebSocketServer {

    private final DeviceState state;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile boolean poweredOn = true;
    private volatile Exception startError;

    public DeviceWsServer(InetSocketAddress address, DeviceState state) {
        super(address);
        this.state = state;
        setReuseAddr(true);
    }

    /** Waits until the socket is bound; false when it could not be. */
    boolean awaitStarted(long millis) throws InterruptedException {
        return started.await(millis, TimeUnit.MILLISECONDS) && startError == null;
    }

    void powerOn() {
        poweredOn = true;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!poweredOn) {
            conn.close(1001, "powered off");
            return;
        }
        String clientId = queryValue(handshake.getResourceDescriptor(), "client_id");
        if (clientId == null || clientId.isEmpty()) clientId = String.valueOf(conn.getRemoteSocketAddress());
        conn.setAttachment(clientId);
        sendHostSlaveModes(state.connect(clientId));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String clientId = conn.getAttachment();
        if (clientId == null) return;
        // A client that has already reconnected keeps its place.
        for (WebSocket c : getConnections()) {
            if (c != conn && clientId.equals(c.getAttachment())) return;
        }
        sendHostSlaveModes(state.disconnect(clientId));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // The app's heartbeat: any text frame back counts as its pong.
        if ("ping".equals(message)) conn.send("pong");
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        BaseProto.WsPacket packet;
        try {
            packet = BaseProto.WsPacket.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        if (packet.getType() != WsMessageType.request.ordinal()) return;
        WsCmd cmd = cmdOf(packet.getCmd());
        if (cmd == null) return;
        try {
            handle(conn, conn.getAttachment(), cmd, packet);
        } catch (InvalidProtocolBufferException e) {
            reply(conn, packet, code(WsRespCode.WS_PARSE_PROTOBUF_ERROR));
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // Without a connection the error is the server's own, e.g. the port is taken.
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    private void handle(WebSocket conn, String clientId, WsCmd cmd, BaseProto.WsPacket p)
            throws InvalidProtocolBufferException {
        ByteString data = p.getData();
        DeviceState s = state;
        switch (cmd) {
            // ---- system ----
            case CMD_SYSTEM_SET_TIME: {
                SystemProto.ReqSetTime req = SystemProto.ReqSetTime.parseFrom(data);
                synchronized (s) {
                    s.clockOffsetMillis = req.getTimestamp() * 1000 - System.currentTimeMillis();
                    s.timezoneOffsetHours = req.getTimezoneOffset();
                }
                reply(conn, p, ok());
                break;
            }
            case CMD_SYSTEM_SET_TIME_ZONE: {
                SystemProto.ReqSetTimezone req = SystemProto.ReqSetTimezone.parseFrom(data);
                synchronized (s) { s.timezone = req.getTimezone(); }
                reply(conn, p, ok());
                break;
            }
            case CMD_SYSTEM_SET_LOCATION: {
                SystemProto.ReqSetLocation req = SystemProto.ReqSetLocation.parseFrom(data);
                synchronized (s) {
                    s.locationEnabled = req.getEnable();
                    if (req.getEnable()) {
                        s.latitude = req.getLatitude();
                        s.longitude = req.getLongitude();
                        s.altitude = req.getAltitude();
                    }
                }
                reply(conn, p, ok());
                break;
            }
            case CMD_SYSTEM_SET_MTP_MODE: {
                synchronized (s) { s.mtpMode = 1; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_MTP_STATE, NotifyProto.MTPState.newBuilder().setMode(1).build());
                break;
            }
            case CMD_SYSTEM_SET_CPU_MODE: {
                int mode = SystemProto.ReqSetCpuMode.parseFrom(data).getMode();
                synchronized (s) { s.cpuMode = mode; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_CPU_MODE, NotifyProto.CPUMode.newBuilder().setMode(mode).build());
                break;
            }
            case CMD_SYSTEM_SET_MASTER: {
                boolean lock = SystemProto.ReqsetMasterLock.parseFrom(data).getLock();
                // Only the host may keep or give up its role.
                if (!s.isHost(clientId)) {
                    reply(conn, p, code(WsRespCode.WS_INVAID_PARAM));
                    break;
                }
                synchronized (s) { s.hostLock = lock; }
                reply(conn, p, ok());
                sendHostSlaveModes(s.clients());
                break;
            }

            // ---- lights and power ----
            case CMD_RGB_POWER_OPEN_RGB:
            case CMD_RGB_POWER_CLOSE_RGB: {
                synchronized (s) { s.rgbState = cmd == WsCmd.CMD_RGB_POWER_OPEN_RGB ? 1 : 0; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_RGB_STATE, s.rgb());
                break;
            }
            case CMD_RGB_POWER_SET_BRIGHTNESS: {
                int brightness = RGBProto.ReqRgbBrightness.parseFrom(data).getBrightness();
                if (brightness < 0 || brightness > 100) {
                    reply(conn, p, code(WsRespCode.WS_INVAID_PARAM));
                    break;
                }
                synchronized (s) { s.rgbBrightness = brightness; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_RGB_STATE, s.rgb());
                break;
            }
            case CMD_RGB_POWER_POWERIND_ON:
            case CMD_RGB_POWER_POWERIND_OFF: {
                synchronized (s) { s.powerIndState = cmd == WsCmd.CMD_RGB_POWER_POWERIND_ON ? 1 : 0; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_POWER_IND_STATE, s.powerInd());
                break;
            }
            case CMD_RGB_POWER_POWER_DOWN:
            case CMD_RGB_POWER_REBOOT: {
                reply(conn, p, ok());
                if (cmd == WsCmd.CMD_RGB_POWER_POWER_DOWN) {
                    notifyAll(WsCmd.CMD_NOTIFY_POWER_OFF, NotifyProto.PowerOff.getDefaultInstance());
                    // Stays off (refusing clients) until TelescopeStandIn.powerOn.
                    poweredOn = false;
                }
                s.stopMotion();
                for (WebSocket c : getConnections()) c.close(1001, "device restarting");
                break;
            }

            // ---- device switches ----
            case CMD_DEVICE_SHOOTING_DO_NOT_DISTURB: {
                int v = DeviceProto.ReqShootingDoNotDisturb.parseFrom(data).getState();
                if (!isSwitch(conn, p, v)) break;
                synchronized (s) { s.doNotDisturb = v; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_SHOOTING_DO_NOT_DISTURB_STATE,
                        NotifyProto.ShootingDoNotDisturb.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_LENS_DEFOG: {
                int v = DeviceProto.ReqLensDefog.parseFrom(data).getState();
                if (!isSwitch(conn, p, v)) break;
                synchronized (s) { s.lensDefog = v; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_LENS_DEFOG_STATE, NotifyProto.LensDefog.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_AUTO_COOLING: {
                int v = DeviceProto.ReqAutoCooling.parseFrom(data).getState();
                if (!isSwitch(conn, p, v)) break;
                synchronized (s) { s.autoCooling = v; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_AUTO_COOLING_STATE, NotifyProto.AutoCooling.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_AUTO_SHUTDOWN: {
                int v = DeviceProto.ReqAutoShutdown.parseFrom(data).getState();
                if (!isSwitch(conn, p, v)) break;
                synchronized (s) { s.autoShutdown = v; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_AUTO_SHUTDOWN_STATE, NotifyProto.AutoShutdown.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_ANTI_TANGLE: {
                int v = DeviceProto.ReqAntiTangle.parseFrom(data).getState();
                if (!isSwitch(conn, p, v)) break;
                synchronized (s) { s.antiTangle = v; }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_ANTI_TANGLE_STATE, NotifyProto.AntiTangle.newBuilder().setState(v).build());
                break;
            }

            // ---- task center ----
            case CMD_GLOBAL_TASK_GET_DEVICE_STATE_INFO:
                reply(conn, p, s.stateInfo(clientId));
                break;
            case CMD_GLOBAL_TASK_MANAGER_ENTER_CAMERA:
                reply(conn, p, TaskCenterProto.ResEnterCamera.newBuilder().setShootingModeId(s.shootingMode).build());
                break;
            case CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE: {
                int mode = TaskCenterProto.ReqSwitchShootingMode.parseFrom(data).getMode();
                synchronized (s) { s.shootingMode = mode; }
                reply(conn, p, TaskCenterProto.ResSwitchShootingMode.newBuilder().setShootingModeId(mode).build());
                break;
            }
            case CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_TECH: {
                int tech = TaskCenterProto.ReqSwitchShootingTech.parseFrom(data).getTech();
                synchronized (s) { s.shootingTech = tech; }
                reply(conn, p, TaskCenterProto.ResSwitchShootingTech.newBuilder().setShootingTechId(tech).build());
                break;
            }

            // ---- camera parameters ----
            case CMD_CAMERA_TELE_GET_ALL_PARAMS:
            case CMD_CAMERA_WIDE_GET_ALL_PARAMS: {
                CameraProto.ResGetAllParams.Builder res = CameraProto.ResGetAllParams.newBuilder();
                synchronized (s) {
                    res.addAllAllParams((cmd == WsCmd.CMD_CAMERA_TELE_GET_ALL_PARAMS ? s.teleParams : s.wideParams).values());
                }
                reply(conn, p, res.build());
                break;
            }
            // Parameter ids as the app numbers them: 0 exposure, 1 gain, 2 white balance,
            // 3 brightness, 4 contrast, 5 hue, 6 saturation, 7 sharpness, 8 IR cut.
            case CMD_CAMERA_TELE_SET_EXP_MODE:
            case CMD_CAMERA_WIDE_SET_EXP_MODE:
                setCameraParam(conn, p, cmd, 0, CameraProto.ReqSetExpMode.parseFrom(data).getMode(), true);
                break;
            case CMD_CAMERA_TELE_SET_EXP:
            case CMD_CAMERA_WIDE_SET_EXP:
                setCameraParam(conn, p, cmd, 0, CameraProto.ReqSetExp.parseFrom(data).getIndex(), false);
                break;
            case CMD_CAMERA_TELE_SET_GAIN_MODE:
                setCameraParam(conn, p, cmd, 1, CameraProto.ReqSetGainMode.parseFrom(data).getMode(), true);
                break;
            case CMD_CAMERA_TELE_SET_GAIN:
            case CMD_CAMERA_WIDE_SET_GAIN:
                setCameraParam(conn, p, cmd, 1, CameraProto.ReqSetGain.parseFrom(data).getIndex(), false);
                break;
            case CMD_CAMERA_TELE_SET_WB_MODE:
            case CMD_CAMERA_WIDE_SET_WB_MODE:
                setCameraParam(conn, p, cmd, 2, CameraProto.ReqSetWBMode.parseFrom(data).getMode(), true);
                break;
            case CMD_CAMERA_TELE_SET_WB_CT:
            case CMD_CAMERA_WIDE_SET_WB_CT:
                setCameraParam(conn, p, cmd, 2, CameraProto.ReqSetWBCT.parseFrom(data).getIndex(), false);
                break;
            case CMD_CAMERA_TELE_SET_BRIGHTNESS:
            case CMD_CAMERA_WIDE_SET_BRIGHTNESS:
                setCameraParam(conn, p, cmd, 3, CameraProto.ReqSetBrightness.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_CONTRAST:
            case CMD_CAMERA_WIDE_SET_CONTRAST:
                setCameraParam(conn, p, cmd, 4, CameraProto.ReqSetContrast.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_HUE:
            case CMD_CAMERA_WIDE_SET_HUE:
                setCameraParam(conn, p, cmd, 5, CameraProto.ReqSetHue.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_SATURATION:
            case CMD_CAMERA_WIDE_SET_SATURATION:
                setCameraParam(conn, p, cmd, 6, CameraProto.ReqSetSaturation.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_SHARPNESS:
            case CMD_CAMERA_WIDE_SET_SHARPNESS:
                setCameraParam(conn, p, cmd, 7, CameraProto.ReqSetSharpness.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_IRCUT:
                setCameraParam(conn, p, cmd, 8, CameraProto.ReqSetIrCut.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_GET_ALL_FEATURE_PARAMS: {
                CameraProto.ResGetAllFeatureParams.Builder res = CameraProto.ResGetAllFeatureParams.newBuilder();
                synchronized (s) { res.addAllAllFeatureParams(s.featureParams.values()); }
                reply(conn, p, res.build());
                break;
            }
            case CMD_CAMERA_TELE_SET_FEATURE_PARAM: {
                BaseProto.CommonParam param = CameraProto.ReqSetFeatureParams.parseFrom(data).getParam();
                synchronized (s) { s.featureParams.put(param.getId(), param); }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_SET_FEATURE_PARAM, NotifyProto.Param.newBuilder().addParam(param).build());
                break;
            }
            case CMD_PARAM_SET_EXPOSURE:
            case CMD_PARAM_SET_GAIN: {
                // Gain travels in the exposure message.
                ParamProto.ReqSetExposure req = ParamProto.ReqSetExposure.parseFrom(data);
                synchronized (s) { s.intParams.put(req.getParamId(), new int[]{req.getMode(), req.getValue()}); }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_GENERAL_INT_PARAM, NotifyProto.GeneralIntParam.newBuilder()
                        .setParamId(req.getParamId()).setMode(req.getMode()).setValue(req.getValue()).build());
                break;
            }
            case CMD_PARAM_SET_WB: {
                ParamProto.ReqSetExposure req = ParamProto.ReqSetExposure.parseFrom(data);
                // The camera sits in bits 44..47 of the param id; in scene mode (2) the value is a
                // scene id, otherwise a colour temperature.
                int cameraType = (int) ((req.getParamId() >> 44) & 0xF);
                int[] wb;
                synchronized (s) {
                    wb = s.whiteBalance.computeIfAbsent(cameraType, k -> new int[3]);
                    wb[0] = req.getMode();
                    if (req.getMode() == 2) wb[2] = req.getValue(); else wb[1] = req.getValue();
                    wb = wb.clone();
                }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_WB, NotifyProto.Wb.newBuilder()
                        .setCameraType(cameraType).setMode(wb[0]).setCt(wb[1]).setScene(wb[2]).build());
                break;
            }
            case CMD_PARAM_SET_GENERAL_INT_PARAM: {
                ParamProto.ReqSetGeneralIntParam req = ParamProto.ReqSetGeneralIntParam.parseFrom(data);
                int mode;
                synchronized (s) {
                    int[] old = s.intParams.get(req.getParamId());
                    mode = old == null ? 0 : old[0];
                    s.intParams.put(req.getParamId(), new int[]{mode, req.getValue()});
                }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_GENERAL_INT_PARAM, NotifyProto.GeneralIntParam.newBuilder()
                        .setParamId(req.getParamId()).setMode(mode).setValue(req.getValue()).build());
                break;
            }
            case CMD_PARAM_SET_GENERAL_FLOAT_PARAM: {
                ParamProto.ReqSetGeneralFloatParam req = ParamProto.ReqSetGeneralFloatParam.parseFrom(data);
                synchronized (s) { s.floatParams.put(req.getParamId(), req.getValue()); }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_GENERAL_FLOAT_PARAM, NotifyProto.GeneralFloatParam.newBuilder()
                        .setParamId(req.getParamId()).setValue(req.getValue()).build());
                break;
            }
            case CMD_PARAM_SET_GENERAL_BOOL_PARAM: {
                ParamProto.ReqSetGeneralBoolParams req = ParamProto.ReqSetGeneralBoolParams.parseFrom(data);
                synchronized (s) { s.boolParams.put(req.getParamId(), req.getValue()); }
                reply(conn, p, ok());
                notifyAll(WsCmd.CMD_NOTIFY_GENERAL_BOOL_PARAM, NotifyProto.GeneralBoolParams.newBuilder()
                        .setParamId(req.getParamId()).setValue(req.getValue()).build());
                break;
            }
            case CMD_PARAM_SET_AUTO_PARAMS: {
                ParamProto.ReqSetAutoParam req = ParamProto.ReqSetAutoParam.parseFrom(data);
                int mode;
                synchronized (s) {
                    s.autoParams.put(req.getCameraType() + "/" + req.getShootingTech(), req.getIsAuto());
                    mode = s.shootingMode;
                }
                reply(conn, p, ParamProto.ResSetAutoParam.newBuilder()
                        .setShootingMode(mode).setCameraType(req.getCameraType())
                        .setShootingTech(req.getShootingTech()).setIsAuto(req.getIsAuto()).build());
                break;
            }

            // ---- motion motors ----
            case CMD_STEP_MOTOR_SERVICE_JOYSTICK:
            case CMD_STEP_MOTOR_SERVICE_JOYSTICK_FIXED_ANGLE: {
                MotorControlProto.ReqMotorServiceJoystick req = MotorControlProto.ReqMotorServiceJoystick.parseFrom(data);
                s.startMotion(req.getVectorAngle(), req.getVectorLength());
                reply(conn, p, ok());
                break;
            }
            case CMD_STEP_MOTOR_SERVICE_JOYSTICK_STOP:
                s.stopMotion();
                reply(conn, p, ok());
                break;

            // ---- shooting schedules ----
            case CMD_GET_ALL_SHOOTING_SCHEDULE: {
                ScheduleProto.ResGetAllShootingSchedule.Builder res = ScheduleProto.ResGetAllShootingSchedule.newBuilder();
                synchronized (s) { res.addAllShootingSchedule(s.schedules.values()); }
                reply(conn, p, res.setCode(0).build());
                break;
            }
            case CMD_GET_SHOOTING_SCHEDULE_BY_ID: {
                ScheduleProto.ShootingScheduleMsg found;
                synchronized (s) { found = s.schedules.get(ScheduleProto.ReqGetShootingTaskById.parseFrom(data).getId()); }
                ScheduleProto.ResGetShootingScheduleById.Builder res = ScheduleProto.ResGetShootingScheduleById.newBuilder();
                if (found == null) res.setCode(WsRespCode.CODE_SHOOTING_SCHEDULE_NOT_SYNCED.getCode()); else res.setCode(0).setShootingSchedule(found);
                reply(conn, p, res.build());
                break;
            }
            case CMD_SYNC_SHOOTING_SCHEDULE:
            case CMD_REPLACE_SHOOTING_SCHEDULE: {
                boolean replace = cmd == WsCmd.CMD_REPLACE_SHOOTING_SCHEDULE;
                ScheduleProto.ShootingScheduleMsg msg = replace
                        ? ScheduleProto.ReqReplaceShootingSchedule.parseFrom(data).getShootingSchedule()
                        : ScheduleProto.ReqSyncShootingSchedule.parseFrom(data).getShootingSchedule();
                int code = 0;
                java.util.List<ScheduleProto.ShootingScheduleMsg> conflicts = new java.util.ArrayList<>();
                ScheduleProto.ShootingScheduleMsg stored = null;
                synchronized (s) {
                    // Another schedule whose time span overlaps this one's is a conflict; replacing removes it.
                    for (ScheduleProto.ShootingScheduleMsg other : s.schedules.values()) {
                        if (!other.getScheduleId().equals(msg.getScheduleId())
                                && other.getStartTime() < msg.getEndTime() && msg.getStartTime() < other.getEndTime()) {
                            conflicts.add(other);
                        }
                    }
                    if (msg.getDeviceId() != s.deviceId) {
                        code = WsRespCode.CODE_SHOOTING_SCHEDULE_DEVICE_ID_NOT_MATCH.getCode();
                    } else if (msg.getEndTime() <= msg.getStartTime()) {
                        code = WsRespCode.CODE_SHOOTING_SCHEDULE_INVALID_SHOOTING_DURATION.getCode();
                    } else if (!conflicts.isEmpty() && !replace) {
                        code = WsRespCode.CODE_SHOOTING_SCHEDULE_TIME_CONFLICT.getCode();
                    } else {
                        for (ScheduleProto.ShootingScheduleMsg other : conflicts) s.schedules.remove(other.getScheduleId());
                        stored = msg.toBuilder().setMacAddress(s.macAddress)
                                .setSyncState(ScheduleProto.ShootingScheduleSyncState.SHOOTING_SCHEDULE_SYNC_STATE_SYNCED)
                                .build();
                        s.schedules.put(stored.getScheduleId(), stored);
                    }
                }
                if (replace) {
                    ScheduleProto.ResReplaceShootingSchedule.Builder res = ScheduleProto.ResReplaceShootingSchedule.newBuilder().setCode(code);
                    if (stored != null) res.setShootingSchedule(stored).addAllReplacedShootingSchedule(conflicts);
                    reply(conn, p, res.build());
                } else {
                    ScheduleProto.ResSyncShootingSchedule.Builder res = ScheduleProto.ResSyncShootingSchedule.newBuilder().setCode(code);
                    if (stored != null) res.setShootingSchedule(stored);
                    if (code == WsRespCode.CODE_SHOOTING_SCHEDULE_TIME_CONFLICT.getCode()) {
                        res.setCanReplace(true);
                        for (ScheduleProto.ShootingScheduleMsg other : conflicts) res.addTimeConflictScheduleIds(other.getScheduleId());
                    }
                    reply(conn, p, res.build());
                }
                break;
            }
            case CMD_DELETE_SHOOTING_SCHEDULE:
            case CMD_CANCEL_SHOOTING_SCHEDULE:
            case CMD_LOCK_SHOOTING_SCHEDULE:
            case CMD_UNLOCK_SHOOTING_SCHEDULE: {
                // All four carry the schedule id and a password.
                ScheduleProto.ReqDeleteShootingSchedule req = ScheduleProto.ReqDeleteShootingSchedule.parseFrom(data);
                int code = 0;
                synchronized (s) {
                    ScheduleProto.ShootingScheduleMsg found = s.schedules.get(req.getId());
                    if (found == null) {
                        code = WsRespCode.CODE_SHOOTING_SCHEDULE_NOT_SYNCED.getCode();
                    } else if (cmd == WsCmd.CMD_LOCK_SHOOTING_SCHEDULE) {
                        s.schedules.put(req.getId(), found.toBuilder().setLock(1).setPassword(req.getPassword()).build());
                    } else if (found.getLock() != 0 && !found.getPassword().equals(req.getPassword())) {
                        code = WsRespCode.CODE_SHOOTING_SCHEDULE_PASSWORD_ERROR.getCode();
                    } else if (cmd == WsCmd.CMD_UNLOCK_SHOOTING_SCHEDULE) {
                        s.schedules.put(req.getId(), found.toBuilder().setLock(0).setPassword("").build());
                    } else if (found.getState() == ScheduleProto.ShootingScheduleState.SHOOTING_SCHEDULE_STATE_SHOOTING) {
                        code = WsRespCode.CODE_SHOOTING_SCHEDULE_SHOOTING.getCode();
                    } else {
                        s.schedules.remove(req.getId());
                    }
                }
                if (cmd == WsCmd.CMD_DELETE_SHOOTING_SCHEDULE) {
                    reply(conn, p, ScheduleProto.ResDeleteShootingSchedule.newBuilder().setCode(code).setId(req.getId()).build());
                } else {
                    reply(conn, p, ScheduleProto.ResCancelShootingSchedule.newBuilder().setCode(code).build());
                }
                break;
            }

            // ---- astro ----
            case CMD_ASTRO_START_ONE_CLICK_GOTO_DSO: {
                // The stand-in finds the target at once: it accepts, reports the goto stage, then
                // tracking of the target, as the device does once it is centred.
                AstroProto.ReqOneClickGotoDSO req = AstroProto.ReqOneClickGotoDSO.parseFrom(data);
                synchronized (s) {
                    s.gotoTarget = req.getTargetName();
                    s.gotoRa = req.getRa();
                    s.gotoDec = req.getDec();
                    s.astroTracking = true;
                }
                reply(conn, p, AstroProto.ResOneClickGoto.newBuilder().setCode(WsRespCode.WS_OK.getCode()).build());
                notifyAll(WsCmd.CMD_NOTIFY_STATE_ASTRO_ONE_CLICK_GOTO, NotifyProto.OneClickGotoState.newBuilder()
                        .setAstroGotoState(NotifyProto.AstroGotoState.newBuilder()
                                .setState(NotifyProto.AstroState.ASTRO_STATE_RUNNING).setTargetName(req.getTargetName()))
                        .build());
                notifyAll(WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING, NotifyProto.AstroTrackingState.newBuilder()
                        .setState(NotifyProto.OperationState.OPERATION_STATE_RUNNING).setTargetName(req.getTargetName()).build());
                break;
            }

            default:
                break;
        }
    }

    // ---- state changes made on the device itself ----

    void notifyBattery() {
        notifyAll(WsCmd.CMD_NOTIFY_ELE, state.batteryInfo());
        notifyAll(WsCmd.CMD_NOTIFY_CHARGE, state.chargingState());
    }

    void notifyStorage() {
        notifyAll(WsCmd.CMD_NOTIFY_SDCARD_INFO, state.storageInfo());
    }

    /** Sets a mode or a value of one camera's parameter and tells every client of it. */
    private void setCameraParam(WebSocket conn, BaseProto.WsPacket p, WsCmd cmd, int id, int value, boolean isMode) {
        boolean tele = cmd.getModuleId() == WsModuleId.MODULE_CAMERA_TELE;
        BaseProto.CommonParam param;
        synchronized (state) {
            Map<Integer, BaseProto.CommonParam> params = tele ? state.teleParams : state.wideParams;
            BaseProto.CommonParam old = params.get(id);
            BaseProto.CommonParam.Builder b = old != null ? old.toBuilder() : BaseProto.CommonParam.newBuilder().setId(id);
            if (isMode) b.setHasAuto(true).setAutoMode(value); else b.setIndex(value);
            param = b.build();
            params.put(id, param);
        }
        reply(conn, p, ok());
        notifyAll(tele ? WsCmd.CMD_NOTIFY_TELE_SET_PARAM : WsCmd.CMD_NOTIFY_WIDE_SET_PARAM,
                NotifyProto.Param.newBuilder().addParam(param).build());
    }

    // ---- framing ----

    private boolean isSwitch(WebSocket conn, BaseProto.WsPacket p, int value) {
        if (value == 0 || value == 1) return true;
        reply(conn, p, code(WsRespCode.WS_INVAID_PARAM));
        return false;
    }

    private static BaseProto.ComResponse ok() {
        return code(WsRespCode.WS_OK);
    }

    private static BaseProto.ComResponse code(WsRespCode code) {
        return BaseProto.ComResponse.newBuilder().setCode(code.getCode()).build();
    }

    private BaseProto.WsPacket.Builder frame(int cmd, int moduleId, WsMessageType type) {
        return BaseProto.WsPacket.newBuilder()
                .setMajorVersion(BaseProto.WsMajorVersion.WS_MAJOR_VERSION_NUMBER.getNumber())
                .setMinorVersion(BaseProto.WsMinorVersion.WS_MINOR_VERSION_NUMBER.getNumber())
                .setDeviceId(state.deviceId)
                .setModuleId(moduleId)
                .setCmd(cmd)
                .setType(type.ordinal());
    }

    /** The answer to a request: its cmd and module, type response, to the asking client. */
    private void reply(WebSocket conn, BaseProto.WsPacket request, MessageLite body) {
        BaseProto.WsPacket packet = frame(request.getCmd(), request.getModuleId(), WsMessageType.response)
                .setClientId(request.getClientId())
                .setData(body.toByteString())
                .build();
        if (conn.isOpen()) conn.send(packet.toByteArray());
    }

    private void notifyAll(WsCmd cmd, MessageLite body) {
        byte[] bytes = frame(cmd.getCmd(), cmd.getModuleId().ordinal(), WsMessageType.notification)
                .setData(body.toByteString())
                .build()
                .toByteArray();
        for (WebSocket c : getConnections()) {
            if (c.isOpen()) c.send(bytes);
        }
    }

    /** Tells each listed client its own host/slave mode and the host's lock. */
    private void sendHostSlaveModes(List<String> clientIds) {
        WsCmd cmd = WsCmd.CMD_NOTIFY_WS_HOST_SLAVE_MODE;
        for (WebSocket c : getConnections()) {
            String id = c.getAttachment();
            if (id == null || !clientIds.contains(id) || !c.isOpen()) continue;
            c.send(frame(cmd.getCmd(), cmd.getModuleId().ordinal(), WsMessageType.notification)
                    .setClientId(id)
                    .setData(state.hostSlaveMode(id).toByteString())
                    .build()
                    .toByteArray());
        }
    }

    private static WsCmd cmdOf(int cmd) {
        for (WsCmd c : WsCmd.values()) {
            if (c.getCmd() == cmd) return c;
        }
        return null;
    }

    private static String queryValue(String resource, String name) {
        String query = resource == null ? null : URI.create(resource).getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
