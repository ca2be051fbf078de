/*
 * Stand-in for the telescope, not the device: the astro commands that point the motors: calibration
 * (plate solving), GOTO of a deep-sky target (plain or one-click) and of a solar-system body, stop
 * GOTO, tracking of the target and of the sun or moon, EQ polar-alignment solving, the sky target
 * finder, and one-click shooting (stacking once its GOTO has arrived). A GOTO reports its running
 * stage, turns the motors to the target (its altitude and azimuth for the device's place and clock)
 * a clock step later, then tracks it; every client is told.
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.AstroProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

final class AstroCommands implements CommandFamily {

    /** How long the motors take to reach a target, solve the sky or the pole. */
    static final long SLEW_MILLIS = 800;
    /** The mount's polar-axis error the EQ solve finds (degrees). */
    static final double POLAR_AZIMUTH_ERROR = 1.5;
    static final double POLAR_ALTITUDE_ERROR = -0.8;

    private final DeviceWsServer ws;
    private final DeviceState state;
    private final DeviceTasks tasks;
    private final StackingCommands stacking;

    AstroCommands(DeviceWsServer ws, DeviceState state, StackingCommands stacking) {
        this.ws = ws;
        this.state = state;
        this.tasks = state.tasks;
        this.stacking = stacking;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        ByteString data = c.data();
        DeviceState s = state;
        switch (c.cmd) {
            case CMD_ASTRO_START_CALIBRATION: {
                AstroProto.ReqStartCalibration req = AstroProto.ReqStartCalibration.parseFrom(data);
                if (tasks.start("calibration", 0, 0, null) == null) {
                    c.reply(code(WsRespCode.CODE_ASTRO_CALIBRATION_RUNNING));
                    break;
                }
                place(req.getLat(), req.getLon());
                c.reply(ok());
                calibrationState(NotifyProto.AstroState.ASTRO_STATE_PLATE_SOLVING, 1);
                ws.after(SLEW_MILLIS, () -> {
                    if (tasks.end("calibration", 0) == null) return;
                    double[] at;
                    synchronized (s) { at = new double[]{s.azimuth, s.altitudeAngle}; }
                    ws.notifyAll(WsCmd.CMD_NOTIFY_CALIBRATION_RESULT,
                            NotifyProto.CalibrationResult.newBuilder().setAzi(at[0]).setAlt(at[1]).build());
                    calibrationState(NotifyProto.AstroState.ASTRO_STATE_IDLE, 1);
                });
                break;
            }
            case CMD_ASTRO_STOP_CALIBRATION:
                c.reply(ok());
                if (tasks.end("calibration", 0) != null) calibrationState(NotifyProto.AstroState.ASTRO_STATE_IDLE, 0);
                break;
            case CMD_ASTRO_START_GOTO_DSO: {
                AstroProto.ReqGotoDSO req = AstroProto.ReqGotoDSO.parseFrom(data);
                if (!startGoto(c, req.getTargetName(), req.getRa(), req.getDec(), false, null)) break;
                c.reply(ok());
                break;
            }
            case CMD_ASTRO_START_ONE_CLICK_GOTO_DSO: {
                AstroProto.ReqOneClickGotoDSO req = AstroProto.ReqOneClickGotoDSO.parseFrom(data);
                place(req.getLat(), req.getLon());
                if (!startGoto(c, req.getTargetName(), req.getRa(), req.getDec(), true, null)) break;
                c.reply(AstroProto.ResOneClickGoto.newBuilder().setCode(WsRespCode.WS_OK.getCode()).build());
                break;
            }
            case CMD_ASTRO_START_ONE_CLICK_SHOOTING: {
                // GOTO of the target, then stacking on the camera the shooting parameters name.
                AstroProto.ReqOneClickShooting req = AstroProto.ReqOneClickShooting.parseFrom(data);
                AstroProto.ReqOneClickGotoDSO dso = req.getGotoDso();
                int cam = req.getShootingParam().getCameraType() == DeviceTasks.WIDE ? DeviceTasks.WIDE : DeviceTasks.TELE;
                place(dso.getLat(), dso.getLon());
                if (!startGoto(c, dso.getTargetName(), dso.getRa(), dso.getDec(), true, () -> stacking.stackAfterGoto(cam))) break;
                c.reply(AstroProto.ResOneClickGoto.newBuilder().setCode(WsRespCode.WS_OK.getCode()).build());
                break;
            }
            case CMD_ASTRO_START_GOTO_SOLAR_SYSTEM: {
                AstroProto.ReqGotoSolarSystem req = AstroProto.ReqGotoSolarSystem.parseFrom(data);
                place(req.getLat(), req.getLon());
                // The stand-in keeps no ephemeris: the body is taken where the motors point.
                if (!startGoto(c, req.getTargetName(), Double.NaN, Double.NaN, false, null)) break;
                c.reply(AstroProto.ResGotoSolarSystem.newBuilder().setCode(0).setReq(req).build());
                break;
            }
            case CMD_ASTRO_START_ONE_CLICK_GOTO_SOLAR_SYSTEM: {
                AstroProto.ReqOneClickGotoSolarSystem req = AstroProto.ReqOneClickGotoSolarSystem.parseFrom(data);
                place(req.getLat(), req.getLon());
                if (!startGoto(c, req.getTargetName(), Double.NaN, Double.NaN, true, null)) break;
                c.reply(AstroProto.ResOneClickGotoSolarSystem.newBuilder().setCode(0).setReq(req).build());
                break;
            }
            case CMD_ASTRO_STOP_GOTO:
            case CMD_ASTRO_STOP_ONE_CLICK_GOTO: {
                c.reply(ok());
                boolean oneClick = c.cmd == WsCmd.CMD_ASTRO_STOP_ONE_CLICK_GOTO;
                DeviceTasks.Run run = tasks.end("goto", 0);
                boolean tracked;
                synchronized (s) {
                    tracked = s.astroTracking;
                    s.astroTracking = false;
                }
                String target = run != null ? run.target : s.gotoTarget;
                if (run != null) gotoState(NotifyProto.AstroState.ASTRO_STATE_IDLE, target, oneClick);
                if (tracked) trackingState(NotifyProto.OperationState.OPERATION_STATE_IDLE, target, oneClick);
                break;
            }
            case CMD_ASTRO_START_TRACK_SPECIAL_TARGET: {
                AstroProto.ReqTrackSpecialTarget req = AstroProto.ReqTrackSpecialTarget.parseFrom(data);
                place(req.getLat(), req.getLon());
                if (tasks.start("special", 0, 0, String.valueOf(req.getIndex())) == null) {
                    c.reply(code(WsRespCode.CODE_ASTRO_FUNCTION_BUSY));
                    break;
                }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING_SPECIAL, NotifyProto.AstroTrackingSpecialState.newBuilder()
                        .setState(NotifyProto.OperationState.OPERATION_STATE_RUNNING).build());
                break;
            }
            case CMD_ASTRO_STOP_TRACK_SPECIAL_TARGET:
                c.reply(ok());
                if (tasks.end("special", 0) != null) {
                    ws.notifyAll(WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING_SPECIAL, NotifyProto.AstroTrackingSpecialState.newBuilder()
                            .setState(NotifyProto.OperationState.OPERATION_STATE_IDLE).build());
                }
                break;
            case CMD_ASTRO_START_EQ_SOLVING: {
                AstroProto.ReqStartEqSolving req = AstroProto.ReqStartEqSolving.parseFrom(data);
                place(req.getLat(), req.getLon());
                if (tasks.start("eq", 0, 0, null) == null) {
                    c.reply(code(WsRespCode.CODE_ASTRO_FUNCTION_BUSY));
                    break;
                }
                eqState(NotifyProto.OperationState.OPERATION_STATE_RUNNING);
                // The answer comes once the pole is solved: how far the mount's axis is off.
                ws.after(SLEW_MILLIS, () -> {
                    if (tasks.end("eq", 0) == null) return;
                    c.reply(AstroProto.ResStartEqSolving.newBuilder().setCode(0)
                            .setAziErr(POLAR_AZIMUTH_ERROR).setAltErr(POLAR_ALTITUDE_ERROR).build());
                    eqState(NotifyProto.OperationState.OPERATION_STATE_IDLE);
                });
                break;
            }
            case CMD_ASTRO_STOP_EQ_SOLVING:
                c.reply(ok());
                if (tasks.end("eq", 0) != null) eqState(NotifyProto.OperationState.OPERATION_STATE_IDLE);
                break;
            case CMD_ASTRO_START_SKY_TARGET_FINDER: {
                AstroProto.ReqStartSkyTargetFinder req = AstroProto.ReqStartSkyTargetFinder.parseFrom(data);
                place(req.getLat(), req.getLon());
                if (tasks.start("finder", 0, 0, null) == null && !req.getForceRestart()) {
                    c.reply(AstroProto.ResStartSkyTargetFinder.newBuilder()
                            .setCode(WsRespCode.CODE_ASTRO_FUNCTION_BUSY.getCode()).setSceneType(req.getSceneType()).build());
                    break;
                }
                tasks.finderScene = req.getSceneType();
                finderState(NotifyProto.OperationState.OPERATION_STATE_RUNNING, req.getSceneType());
                // The solve gives where the view's centre points and where the zenith is.
                ws.after(SLEW_MILLIS, () -> {
                    tasks.end("finder", 0);
                    double[] at;
                    synchronized (s) { at = new double[]{s.azimuth, s.altitudeAngle}; }
                    c.reply(AstroProto.ResStartSkyTargetFinder.newBuilder().setCode(0).setSceneType(req.getSceneType())
                            .setCenterAzi(at[0]).setCenterAlt(at[1]).setCenterRoll(tasks.rollOffset)
                            .setZenithAzi(at[0]).setZenithAlt(90).build());
                    finderState(NotifyProto.OperationState.OPERATION_STATE_IDLE, req.getSceneType());
                });
                break;
            }
            case CMD_ASTRO_STOP_SKY_TARGET_FINDER:
                c.reply(ok());
                if (tasks.end("finder", 0) != null) finderState(NotifyProto.OperationState.OPERATION_STATE_IDLE, 0);
                break;
            default:
                return false;
        }
        return true;
    }

    /** The phone's place, when the request carries one. */
    private void place(double lat, double lon) {
        if (lat == 0 && lon == 0) return;
        synchronized (state) {
            state.latitude = lat;
            state.longitude = lon;
        }
    }

    /**
     * Starts turning to the target (RA in hours, Dec in degrees; NaN: where the motors point):
     * the goto stage now, the motors at the target and tracking it a step later.
     */
    private boolean startGoto(Command c, String target, double ra, double dec, boolean oneClick, Runnable arrived) {
        DeviceTasks.Run run = tasks.start("goto", 0, 0, target);
        if (run == null) {
            c.reply(code(WsRespCode.CODE_ASTRO_GOTO_RUNNING));
            return false;
        }
        DeviceState s = state;
        synchronized (s) {
            s.gotoTarget = target;
            if (!Double.isNaN(ra)) {
                s.gotoRa = ra;
                s.gotoDec = dec;
            }
            s.stopMotion();
        }
        gotoState(NotifyProto.AstroState.ASTRO_STATE_RUNNING, target, oneClick);
        ws.after(SLEW_MILLIS, () -> {
            if (tasks.end("goto", 0) != run) return;
            synchronized (s) {
                if (!Double.isNaN(ra)) {
                    double[] altAz = altAz(ra, dec, s.latitude, s.longitude, System.currentTimeMillis() + s.clockOffsetMillis);
                    s.altitudeAngle = altAz[0];
                    s.azimuth = altAz[1];
                }
                s.astroTracking = true;
            }
            gotoState(NotifyProto.AstroState.ASTRO_STATE_IDLE, target, oneClick);
            trackingState(NotifyProto.OperationState.OPERATION_STATE_RUNNING, target, oneClick);
            if (arrived != null) arrived.run();
        });
        return true;
    }

    /** Altitude and azimuth (degrees, azimuth from north through east) of RA (hours) and Dec at the place and time. */
    static double[] altAz(double raHours, double decDegrees, double latDegrees, double lonDegrees, long epochMillis) {
        double days = (epochMillis - 946728000000L) / 86400000.0;
        double lstHours = 18.697374558 + 24.06570982441908 * days + lonDegrees / 15;
        double hourAngle = Math.toRadians(((lstHours - raHours) * 15 % 360 + 360) % 360);
        double dec = Math.toRadians(decDegrees);
        double lat = Math.toRadians(latDegrees);
        double alt = Math.asin(Math.sin(lat) * Math.sin(dec) + Math.cos(lat) * Math.cos(dec) * Math.cos(hourAngle));
        double az = Math.atan2(-Math.sin(hourAngle) * Math.cos(dec),
                Math.cos(lat) * Math.sin(dec) - Math.sin(lat) * Math.cos(dec) * Math.cos(hourAngle));
        return new double[]{Math.toDegrees(alt), (Math.toDegrees(az) + 360) % 360};
    }

    private void gotoState(NotifyProto.AstroState s, String target, boolean oneClick) {
        NotifyProto.AstroGotoState goTo = NotifyProto.AstroGotoState.newBuilder().setState(s).setTargetName(target).build();
        if (oneClick) {
            ws.notifyAll(WsCmd.CMD_NOTIFY_STATE_ASTRO_ONE_CLICK_GOTO, NotifyProto.OneClickGotoState.newBuilder().setAstroGotoState(goTo).build());
        } else {
            ws.notifyAll(WsCmd.CMD_NOTIFY_STATE_ASTRO_GOTO, goTo);
        }
    }

    private void trackingState(NotifyProto.OperationState s, String target, boolean oneClick) {
        NotifyProto.AstroTrackingState tracking = NotifyProto.AstroTrackingState.newBuilder().setState(s).setTargetName(target).build();
        if (oneClick) {
            ws.notifyAll(WsCmd.CMD_NOTIFY_STATE_ASTRO_ONE_CLICK_GOTO,
                    NotifyProto.OneClickGotoState.newBuilder().setAstroTrackingState(tracking).build());
        }
        ws.notifyAll(WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING, tracking);
    }

    private void calibrationState(NotifyProto.AstroState s, int solvingTimes) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_STATE_ASTRO_CALIBRATION, NotifyProto.AstroCalibrationState.newBuilder()
                .setState(s).setPlateSolvingTimes(solvingTimes).build());
    }

    private void eqState(NotifyProto.OperationState s) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_EQ_SOLVING_STATE, NotifyProto.EqSolvingState.newBuilder().setState(s).build());
    }

    private void finderState(NotifyProto.OperationState s, int scene) {
        ws.notifyAll(WsCmd.CMD_NOTIFY_SKY_TARGET_FINDER_STATE, NotifyProto.SkyTargetFinderState.newBuilder()
                .setState(s).setSceneType(scene).build());
    }
}
