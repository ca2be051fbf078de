/*
 * Stand-in for the telescope, not the device: the focus commands of the tele, wide and guide
 * cameras. The lens sits at a step count (0..FOCUS_MAX); a manual step moves it one step, a
 * continuous move a step each clock tick until stopped, infinity focus takes the user's infinity
 * position, and autofocus (normal, area or astro) runs a clock step or a few and ends at that
 * position. Every move is told to every client as the camera's focus position.
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.FocusProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.google.protobuf.InvalidProtocolBufferException;

final class FocusCommands implements CommandFamily {

    /** Steps one manual step moves the lens, and the clock tick of a continuous move. */
    static final int STEP = 10;
    static final long TICK_MILLIS = 100;
    /** Steps an astro autofocus moves per clock step while it closes in. */
    static final int ASTRO_STEP = 100;
    static final long AUTO_MILLIS = 300;

    private static final WsCmd[] POSITION = {WsCmd.CMD_NOTIFY_FOCUS_POSITION, WsCmd.CMD_NOTIFY_WIDE_FOCUS_POSITION,
            WsCmd.CMD_NOTIFY_GUIDE_FOCUS_POSITION};

    private final DeviceWsServer ws;
    private final DeviceTasks tasks;

    FocusCommands(DeviceWsServer ws, DeviceState state) {
        this.ws = ws;
        this.tasks = state.tasks;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        String name = c.cmd.name();
        if (!name.contains("FOCUS") || name.startsWith("CMD_NOTIFY") || name.startsWith("CMD_FACTORY")) return false;
        int cam = name.startsWith("CMD_WIDE_") ? DeviceTasks.WIDE : name.startsWith("CMD_GUIDE_") ? DeviceTasks.GUIDE : DeviceTasks.TELE;
        String op = name.substring(name.indexOf("FOCUS_") + "FOCUS_".length());
        switch (op) {
            case "MANUAL_SINGLE_STEP_FOCUS":
                if (busy(c, cam)) break;
                move(cam, FocusProto.ReqManualSingleStepFocus.parseFrom(c.data()).getDirection());
                c.reply(ok());
                break;
            case "START_MANUAL_CONTINU_FOCUS": {
                if (busy(c, cam)) break;
                int direction = FocusProto.ReqManualContinuFocus.parseFrom(c.data()).getDirection();
                DeviceTasks.Run run = tasks.start("focus", cam, 0, null);
                c.reply(ok());
                run.ticker = ws.every(TICK_MILLIS, () -> move(cam, direction));
                break;
            }
            case "STOP_MANUAL_CONTINU_FOCUS":
            case "STOP_ASTRO_AUTO_FOCUS": {
                c.reply(ok());
                DeviceTasks.Run run = tasks.end("focus", cam);
                if (run != null && "astro".equals(run.target)) astroState(NotifyProto.OperationState.OPERATION_STATE_IDLE);
                break;
            }
            case "AUTO_INFINITY_FOCUS":
                if (busy(c, cam)) break;
                c.reply(ok());
                moveTo(cam, tasks.infinity[cam]);
                break;
            case "AUTO_FOCUS": {
                if (busy(c, cam)) break;
                boolean area = FocusProto.ReqNormalAutoFocus.parseFrom(c.data()).getMode() == 1;
                DeviceTasks.Run run = tasks.start("focus", cam, 0, "normal");
                c.reply(ok());
                normalState(area, NotifyProto.OperationState.OPERATION_STATE_RUNNING);
                ws.after(AUTO_MILLIS, () -> {
                    if (tasks.end("focus", cam) != run) return;
                    moveTo(cam, tasks.infinity[cam]);
                    normalState(area, NotifyProto.OperationState.OPERATION_STATE_IDLE);
                });
                break;
            }
            case "START_ASTRO_AUTO_FOCUS": {
                if (busy(c, cam)) break;
                DeviceTasks.Run run = tasks.start("focus", cam, 0, "astro");
                c.reply(ok());
                astroState(NotifyProto.OperationState.OPERATION_STATE_RUNNING);
                // Closes in on the sharpest position (the infinity position) a stretch each step.
                run.ticker = ws.every(AUTO_MILLIS, () -> {
                    int gap = tasks.infinity[cam] - tasks.focus[cam];
                    moveTo(cam, tasks.focus[cam] + Math.max(-ASTRO_STEP, Math.min(ASTRO_STEP, gap)));
                    if (Math.abs(gap) > ASTRO_STEP) return;
                    tasks.end("focus", cam);
                    astroState(NotifyProto.OperationState.OPERATION_STATE_IDLE);
                });
                break;
            }
            case "GET_USER_INFINITY_POS":
                c.reply(FocusProto.ResUserInfinityPos.newBuilder().setCode(0).setPos(tasks.infinity[cam]).build());
                break;
            case "SET_USER_INFINITY_POS": {
                int pos = FocusProto.ReqSetUserInfinityPos.parseFrom(c.data()).getPos();
                if (pos < 0 || pos > DeviceTasks.FOCUS_MAX) {
                    c.reply(FocusProto.ResUserInfinityPos.newBuilder().setCode(WsRespCode.CODE_FOCUS_INFINITY_POS_ERROR.getCode()).build());
                    break;
                }
                tasks.infinity[cam] = pos;
                c.reply(FocusProto.ResUserInfinityPos.newBuilder().setCode(0).setPos(pos).build());
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /** An autofocus or continuous move runs on the camera: the request is refused. */
    private boolean busy(Command c, int cam) {
        if (!tasks.isRunning("focus", cam)) return false;
        c.reply(code(WsRespCode.CODE_FOCUS_BUSY));
        return true;
    }

    /** One step far (direction 0) or near (1). */
    private void move(int cam, int direction) {
        moveTo(cam, tasks.focus[cam] + (direction == 0 ? STEP : -STEP));
    }

    private void moveTo(int cam, int pos) {
        int clamped = Math.max(0, Math.min(DeviceTasks.FOCUS_MAX, pos));
        tasks.focus[cam] = clamped;
        ws.notifyAll(POSITION[cam], NotifyProto.FocusPosition.newBuilder().setPos(clamped).build());
    }

    private void normalState(boolean area, NotifyProto.OperationState s) {
        if (area) {
            ws.notifyAll(WsCmd.CMD_NOTIFY_AREA_AUTO_FOCUS_STATE, NotifyProto.AreaAutoFocusState.newBuilder().setState(s).build());
        } else {
            ws.notifyAll(WsCmd.CMD_NOTIFY_NORMAL_AUTO_FOCUS_STATE, NotifyProto.NormalAutoFocusState.newBuilder().setState(s).build());
        }
    }

    private void astroState(NotifyProto.OperationState s) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_ASTRO_AUTO_FOCUS_STATE, NotifyProto.AstroAutoFocusState.newBuilder().setState(s).build());
    }
}
