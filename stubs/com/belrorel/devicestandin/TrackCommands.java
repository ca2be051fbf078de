/*
 * Stand-in for the telescope, not the device: the tracking commands: sentry mode (watching for a
 * kind of object: it starts, then detects), the UFO mode's hand/auto switch, and click-to-track or
 * box tracking of a target on the picture, which runs until stopped. Every change is told to every
 * client.
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.TrackProto;
import com.google.protobuf.InvalidProtocolBufferException;

final class TrackCommands implements CommandFamily {

    /** How long sentry mode takes to start watching. */
    static final long INIT_MILLIS = 300;

    private final DeviceWsServer ws;
    private final DeviceTasks tasks;

    TrackCommands(DeviceWsServer ws, DeviceState state) {
        this.ws = ws;
        this.tasks = state.tasks;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        switch (c.cmd) {
            case CMD_SENTRY_MODE_START: {
                int type = TrackProto.ReqStartSentryMode.parseFrom(c.data()).getType();
                NotifyProto.SentryObjectType object = NotifyProto.SentryObjectType.forNumber(type);
                DeviceTasks.Run run = object == null ? null : tasks.start("sentry", DeviceTasks.TELE, 0, object.name());
                if (run == null) {
                    c.reply(code(object == null ? WsRespCode.WS_INVAID_PARAM : WsRespCode.CODE_TRACK_SENTRY_MODE_INITING));
                    break;
                }
                c.reply(ok());
                sentry(NotifyProto.SentryModeState.SENTRY_MODE_STATE_INIT, object);
                ws.after(INIT_MILLIS, () -> {
                    if (tasks.get("sentry", DeviceTasks.TELE) == run) sentry(NotifyProto.SentryModeState.SENTRY_MODE_STATE_DETECT, object);
                });
                break;
            }
            case CMD_SENTRY_MODE_STOP: {
                c.reply(ok());
                DeviceTasks.Run run = tasks.end("sentry", DeviceTasks.TELE);
                if (run == null) break;
                NotifyProto.SentryObjectType object = NotifyProto.SentryObjectType.valueOf(run.target);
                sentry(NotifyProto.SentryModeState.SENTRY_MODE_STATE_STOPPING, object);
                sentry(NotifyProto.SentryModeState.SENTRY_MODE_STATE_IDLE, object);
                break;
            }
            case CMD_UFO_HAND_AOTO_MODE: {
                int mode = TrackProto.ReqUFOAutoHandMode.parseFrom(c.data()).getMode();
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_UFO_AUTO_HAND_MODE, NotifyProto.SentryAutoHand.newBuilder().setMode(mode).build());
                break;
            }
            case CMD_TRACK_START_TRACK:
            case CMD_TRACK_START_CLICK:
            case CMD_MOT_TRACK_ONE:
            case CMD_MOT_WIDE_TRACK_ONE: {
                boolean wide = c.cmd == WsCmd.CMD_MOT_WIDE_TRACK_ONE
                        || (c.cmd == WsCmd.CMD_TRACK_START_TRACK && TrackProto.ReqStartTrack.parseFrom(c.data()).getCamId() == DeviceTasks.WIDE)
                        || (c.cmd == WsCmd.CMD_TRACK_START_CLICK && TrackProto.ReqStartTrackClick.parseFrom(c.data()).getCamId() == DeviceTasks.WIDE);
                tasks.end("track", DeviceTasks.TELE);
                tasks.start("track", DeviceTasks.TELE, 0, wide ? "wide" : "tele");
                c.reply(ok());
                trackState(NotifyProto.OperationState.OPERATION_STATE_RUNNING);
                break;
            }
            case CMD_TRACK_STOP_TRACK:
                c.reply(ok());
                if (tasks.end("track", DeviceTasks.TELE) != null) trackState(NotifyProto.OperationState.OPERATION_STATE_IDLE);
                break;
            default:
                return false;
        }
        return true;
    }

    private void sentry(NotifyProto.SentryModeState s, NotifyProto.SentryObjectType object) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_SENTRY_MODE_STATE, NotifyProto.SentryState.newBuilder().setState(s).setObjectType(object).build());
    }

    private void trackState(NotifyProto.OperationState s) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_NORMAL_TRACK_STATE, NotifyProto.NormalTrackState.newBuilder().setState(s).build());
    }
}
