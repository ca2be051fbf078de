/*
 * Stand-in for the telescope, not the device: the task centre: the whole-device state (also the
 * status the voice assistant polls), entering the camera (the live views start: each camera's stream
 * type is told), and switching the shooting mode and technique. A mode the device does not offer, or
 * a switch while a camera is shooting, is refused and the device stays in its mode; a switch is told
 * to every client as it runs and when it is done.
 */
package com.belrorel.devicestandin;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

final class TaskCenterCommands implements CommandFamily {

    private final DeviceWsServer ws;
    private final DeviceState state;

    TaskCenterCommands(DeviceWsServer ws, DeviceState state) {
        this.ws = ws;
        this.state = state;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        ByteString data = c.data();
        DeviceState s = state;
        switch (c.cmd) {
            case CMD_GLOBAL_TASK_GET_DEVICE_STATE_INFO:
            case CMD_VOICE_ASSISTANT_TASK:
                c.reply(s.stateInfo(c.clientId));
                break;
            case CMD_GLOBAL_TASK_MANAGER_ENTER_CAMERA:
                c.reply(TaskCenterProto.ResEnterCamera.newBuilder().setShootingModeId(s.shootingMode).build());
                for (int cam : new int[]{DeviceTasks.TELE, DeviceTasks.WIDE}) {
                    ws.notifyAll(WsCmd.CMD_NOTIFY_STREAM_TYPE, NotifyProto.StreamType.newBuilder()
                            .setCamId(cam).setStreamType(DeviceTasks.STREAM_FRAMES).build());
                }
                break;
            case CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE: {
                int mode = TaskCenterProto.ReqSwitchShootingMode.parseFrom(data).getMode();
                WsRespCode refused = !s.offersMode(mode) ? WsRespCode.WS_INVAID_PARAM
                        : s.tasks.cameraWork(DeviceTasks.TELE) != null || s.tasks.cameraWork(DeviceTasks.WIDE) != null
                        ? WsRespCode.CODE_GLOBAL_TASK_MANAGER_BUSY : null;
                if (refused != null) {
                    int current;
                    synchronized (s) { current = s.shootingMode; }
                    c.reply(TaskCenterProto.ResSwitchShootingMode.newBuilder().setCode(refused.getCode()).setShootingModeId(current).build());
                    break;
                }
                switchState(1, mode);
                synchronized (s) { s.shootingMode = mode; }
                c.reply(TaskCenterProto.ResSwitchShootingMode.newBuilder().setShootingModeId(mode).build());
                switchState(0, mode);
                break;
            }
            case CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_TECH: {
                // A technique the mode does not offer is not taken: the answer names the one kept.
                int tech = TaskCenterProto.ReqSwitchShootingTech.parseFrom(data).getTech();
                synchronized (s) {
                    if (offersTech(tech)) s.shootingTech = tech;
                    tech = s.shootingTech;
                }
                c.reply(TaskCenterProto.ResSwitchShootingTech.newBuilder().setShootingTechId(tech).build());
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /** Whether the current mode offers the technique. */
    private boolean offersTech(int tech) {
        synchronized (state) {
            for (int[] m : state.modes) {
                if (m[0] != state.shootingMode) continue;
                for (int i = 2; i < m.length; i++) if (m[i] == tech) return true;
            }
        }
        return false;
    }

    private void switchState(int running, int mode) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_SWITCH_SHOOTING_MODE, NotifyProto.SwitchShootingMode.newBuilder()
                .setState(running).setDstMode(mode).build());
    }
}
