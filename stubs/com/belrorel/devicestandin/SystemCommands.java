/*
 * Stand-in for the telescope, not the device: the system, light and power, and device-switch
 * commands: the clock and place, MTP and CPU modes, the host lock, the ring light and power
 * indicator, shut-down and reboot, and the on/off switches (do not disturb, lens defog, auto
 * cooling, auto shut-down, anti-tangle).
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.DeviceProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.RGBProto;
import com.belrorel.dwarflab.proto.SystemProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

final class SystemCommands implements CommandFamily {

    private final DeviceWsServer ws;
    private final DeviceState state;

    SystemCommands(DeviceWsServer ws, DeviceState state) {
        this.ws = ws;
        this.state = state;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        ByteString data = c.data();
        WsCmd cmd = c.cmd;
        DeviceState s = state;
        switch (cmd) {
            // ---- system ----
            case CMD_SYSTEM_SET_TIME: {
                SystemProto.ReqSetTime req = SystemProto.ReqSetTime.parseFrom(data);
                synchronized (s) {
                    s.clockOffsetMillis = req.getTimestamp() * 1000 - System.currentTimeMillis();
                }
                c.reply(ok());
                break;
            }
            case CMD_SYSTEM_SET_TIME_ZONE: {
                SystemProto.ReqSetTimezone.parseFrom(data);
                c.reply(ok());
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
                c.reply(ok());
                break;
            }
            case CMD_SYSTEM_SET_MTP_MODE: {
                synchronized (s) { s.mtpMode = 1; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_MTP_STATE, NotifyProto.MTPState.newBuilder().setMode(1).build());
                break;
            }
            case CMD_SYSTEM_SET_CPU_MODE: {
                int mode = SystemProto.ReqSetCpuMode.parseFrom(data).getMode();
                synchronized (s) { s.cpuMode = mode; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_CPU_MODE, NotifyProto.CPUMode.newBuilder().setMode(mode).build());
                break;
            }
            case CMD_SYSTEM_SET_MASTER: {
                boolean lock = SystemProto.ReqsetMasterLock.parseFrom(data).getLock();
                // Only the host may keep or give up its role.
                if (!s.isHost(c.clientId)) {
                    c.reply(code(WsRespCode.WS_INVAID_PARAM));
                    break;
                }
                synchronized (s) { s.hostLock = lock; }
                c.reply(ok());
                ws.sendHostSlaveModes(s.clients());
                break;
            }

            // ---- lights and power ----
            case CMD_RGB_POWER_OPEN_RGB:
            case CMD_RGB_POWER_CLOSE_RGB: {
                synchronized (s) { s.rgbState = cmd == WsCmd.CMD_RGB_POWER_OPEN_RGB ? 1 : 0; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_RGB_STATE, s.rgb());
                break;
            }
            case CMD_RGB_POWER_SET_BRIGHTNESS: {
                int brightness = RGBProto.ReqRgbBrightness.parseFrom(data).getBrightness();
                if (brightness < 0 || brightness > 100) {
                    c.reply(code(WsRespCode.WS_INVAID_PARAM));
                    break;
                }
                synchronized (s) { s.rgbBrightness = brightness; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_RGB_STATE, s.rgb());
                break;
            }
            case CMD_RGB_POWER_POWERIND_ON:
            case CMD_RGB_POWER_POWERIND_OFF: {
                synchronized (s) { s.powerIndState = cmd == WsCmd.CMD_RGB_POWER_POWERIND_ON ? 1 : 0; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_POWER_IND_STATE, s.powerInd());
                break;
            }
            case CMD_RGB_POWER_POWER_DOWN:
            case CMD_RGB_POWER_REBOOT: {
                c.reply(ok());
                if (cmd == WsCmd.CMD_RGB_POWER_POWER_DOWN) {
                    ws.notifyAll(WsCmd.CMD_NOTIFY_POWER_OFF, NotifyProto.PowerOff.getDefaultInstance());
                    // Stays off (refusing clients) until TelescopeStandIn.powerOn.
                    ws.powerOff();
                }
                s.stopMotion();
                ws.closeAll("device restarting");
                break;
            }

            // ---- device switches ----
            case CMD_DEVICE_SHOOTING_DO_NOT_DISTURB: {
                int v = DeviceProto.ReqShootingDoNotDisturb.parseFrom(data).getState();
                if (!c.isSwitch(v)) break;
                synchronized (s) { s.doNotDisturb = v; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_SHOOTING_DO_NOT_DISTURB_STATE,
                        NotifyProto.ShootingDoNotDisturb.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_LENS_DEFOG: {
                int v = DeviceProto.ReqLensDefog.parseFrom(data).getState();
                if (!c.isSwitch(v)) break;
                synchronized (s) { s.lensDefog = v; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_LENS_DEFOG_STATE, NotifyProto.LensDefog.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_AUTO_COOLING: {
                int v = DeviceProto.ReqAutoCooling.parseFrom(data).getState();
                if (!c.isSwitch(v)) break;
                synchronized (s) { s.autoCooling = v; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_AUTO_COOLING_STATE, NotifyProto.AutoCooling.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_AUTO_SHUTDOWN: {
                int v = DeviceProto.ReqAutoShutdown.parseFrom(data).getState();
                if (!c.isSwitch(v)) break;
                synchronized (s) { s.autoShutdown = v; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_AUTO_SHUTDOWN_STATE, NotifyProto.AutoShutdown.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_ANTI_TANGLE: {
                int v = DeviceProto.ReqAntiTangle.parseFrom(data).getState();
                if (!c.isSwitch(v)) break;
                synchronized (s) { s.antiTangle = v; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_ANTI_TANGLE_STATE, NotifyProto.AntiTangle.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_SET_POWER_SOUND: {
                int v = DeviceProto.ReqSetPowerSound.parseFrom(data).getState();
                if (!c.isSwitch(v)) break;
                synchronized (s) { s.powerSound = v; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_POWER_SOUND_STATE, NotifyProto.PowerSound.newBuilder().setState(v).build());
                break;
            }
            case CMD_DEVICE_GET_POWER_SOUND: {
                int v;
                synchronized (s) { v = s.powerSound; }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_POWER_SOUND_STATE, NotifyProto.PowerSound.newBuilder().setState(v).build());
                break;
            }

            default:
                return false;
        }
        return true;
    }
}
