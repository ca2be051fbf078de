/*
 * Stand-in for the telescope, not the device: the shooting schedules synced to the device: list,
 * get, sync (refusing overlaps unless replaced), delete, cancel, lock and unlock.
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

final class ScheduleCommands implements CommandFamily {

    private final DeviceWsServer ws;
    private final DeviceState state;

    ScheduleCommands(DeviceWsServer ws, DeviceState state) {
        this.ws = ws;
        this.state = state;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        ByteString data = c.data();
        WsCmd cmd = c.cmd;
        DeviceState s = state;
        switch (cmd) {
            // ---- shooting schedules ----
            case CMD_GET_ALL_SHOOTING_SCHEDULE: {
                ScheduleProto.ResGetAllShootingSchedule.Builder res = ScheduleProto.ResGetAllShootingSchedule.newBuilder();
                synchronized (s) { res.addAllShootingSchedule(s.schedules.values()); }
                c.reply(res.setCode(0).build());
                break;
            }
            case CMD_GET_SHOOTING_SCHEDULE_BY_ID: {
                ScheduleProto.ShootingScheduleMsg found;
                synchronized (s) { found = s.schedules.get(ScheduleProto.ReqGetShootingTaskById.parseFrom(data).getId()); }
                ScheduleProto.ResGetShootingScheduleById.Builder res = ScheduleProto.ResGetShootingScheduleById.newBuilder();
                if (found == null) res.setCode(WsRespCode.CODE_SHOOTING_SCHEDULE_NOT_SYNCED.getCode()); else res.setCode(0).setShootingSchedule(found);
                c.reply(res.build());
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
                    c.reply(res.build());
                } else {
                    ScheduleProto.ResSyncShootingSchedule.Builder res = ScheduleProto.ResSyncShootingSchedule.newBuilder().setCode(code);
                    if (stored != null) res.setShootingSchedule(stored);
                    if (code == WsRespCode.CODE_SHOOTING_SCHEDULE_TIME_CONFLICT.getCode()) {
                        res.setCanReplace(true);
                        for (ScheduleProto.ShootingScheduleMsg other : conflicts) res.addTimeConflictScheduleIds(other.getScheduleId());
                    }
                    c.reply(res.build());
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
                    c.reply(ScheduleProto.ResDeleteShootingSchedule.newBuilder().setCode(code).setId(req.getId()).build());
                } else {
                    c.reply(ScheduleProto.ResCancelShootingSchedule.newBuilder().setCode(code).build());
                }
                break;
            }

            default:
                return false;
        }
        return true;
    }
}
