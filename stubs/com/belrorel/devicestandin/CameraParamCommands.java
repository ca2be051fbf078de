/*
 * Stand-in for the telescope, not the device: the camera parameters of both cameras (exposure,
 * gain, white balance, picture settings, IR cut, feature parameters) and the general parameters,
 * kept per camera and id; each change is told to every client.
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsModuleId;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.CameraProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.ParamProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import java.util.Map;

final class CameraParamCommands implements CommandFamily {

    private final DeviceWsServer ws;
    private final DeviceState state;

    CameraParamCommands(DeviceWsServer ws, DeviceState state) {
        this.ws = ws;
        this.state = state;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        ByteString data = c.data();
        WsCmd cmd = c.cmd;
        DeviceState s = state;
        switch (cmd) {
            // ---- camera parameters ----
            case CMD_CAMERA_TELE_GET_ALL_PARAMS:
            case CMD_CAMERA_WIDE_GET_ALL_PARAMS: {
                CameraProto.ResGetAllParams.Builder res = CameraProto.ResGetAllParams.newBuilder();
                synchronized (s) {
                    res.addAllAllParams((cmd == WsCmd.CMD_CAMERA_TELE_GET_ALL_PARAMS ? s.teleParams : s.wideParams).values());
                }
                c.reply(res.build());
                break;
            }
            // Parameter ids as the app numbers them: 0 exposure, 1 gain, 2 white balance,
            // 3 brightness, 4 contrast, 5 hue, 6 saturation, 7 sharpness, 8 IR cut.
            case CMD_CAMERA_TELE_SET_EXP_MODE:
            case CMD_CAMERA_WIDE_SET_EXP_MODE:
                setCameraParam(c, 0, CameraProto.ReqSetExpMode.parseFrom(data).getMode(), true);
                break;
            case CMD_CAMERA_TELE_SET_EXP:
            case CMD_CAMERA_WIDE_SET_EXP:
                setCameraParam(c, 0, CameraProto.ReqSetExp.parseFrom(data).getIndex(), false);
                break;
            case CMD_CAMERA_TELE_SET_GAIN_MODE:
                setCameraParam(c, 1, CameraProto.ReqSetGainMode.parseFrom(data).getMode(), true);
                break;
            case CMD_CAMERA_TELE_SET_GAIN:
            case CMD_CAMERA_WIDE_SET_GAIN:
                setCameraParam(c, 1, CameraProto.ReqSetGain.parseFrom(data).getIndex(), false);
                break;
            case CMD_CAMERA_TELE_SET_WB_MODE:
            case CMD_CAMERA_WIDE_SET_WB_MODE:
                setCameraParam(c, 2, CameraProto.ReqSetWBMode.parseFrom(data).getMode(), true);
                break;
            case CMD_CAMERA_TELE_SET_WB_CT:
            case CMD_CAMERA_WIDE_SET_WB_CT:
                setCameraParam(c, 2, CameraProto.ReqSetWBCT.parseFrom(data).getIndex(), false);
                break;
            case CMD_CAMERA_TELE_SET_BRIGHTNESS:
            case CMD_CAMERA_WIDE_SET_BRIGHTNESS:
                setCameraParam(c, 3, CameraProto.ReqSetBrightness.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_CONTRAST:
            case CMD_CAMERA_WIDE_SET_CONTRAST:
                setCameraParam(c, 4, CameraProto.ReqSetContrast.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_HUE:
            case CMD_CAMERA_WIDE_SET_HUE:
                setCameraParam(c, 5, CameraProto.ReqSetHue.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_SATURATION:
            case CMD_CAMERA_WIDE_SET_SATURATION:
                setCameraParam(c, 6, CameraProto.ReqSetSaturation.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_SHARPNESS:
            case CMD_CAMERA_WIDE_SET_SHARPNESS:
                setCameraParam(c, 7, CameraProto.ReqSetSharpness.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SET_IRCUT:
                setCameraParam(c, 8, CameraProto.ReqSetIrCut.parseFrom(data).getValue(), false);
                break;
            case CMD_CAMERA_TELE_SWITCH_CROP_RATIO: {
                int ratio = CameraProto.ReqSwitchCropRatio.parseFrom(data).getCropRatio();
                if (ratio < 0 || ratio > 3) {
                    c.reply(BaseProto.ComResWithInt.newBuilder().setCode(WsRespCode.WS_INVAID_PARAM.getCode()).build());
                    break;
                }
                synchronized (s) { s.cropRatio = ratio; }
                c.reply(BaseProto.ComResWithInt.newBuilder().setCode(WsRespCode.WS_OK.getCode()).setValue(ratio).build());
                ws.notifyAll(WsCmd.CMD_NOTIFY_TELE_SWITCH_CROP_RATIO,
                        NotifyProto.SwitchCropRatioState.newBuilder().setCropRatio(ratio).build());
                break;
            }
            case CMD_CAMERA_TELE_GET_ALL_FEATURE_PARAMS: {
                CameraProto.ResGetAllFeatureParams.Builder res = CameraProto.ResGetAllFeatureParams.newBuilder();
                synchronized (s) { res.addAllAllFeatureParams(s.featureParams.values()); }
                c.reply(res.build());
                break;
            }
            case CMD_CAMERA_TELE_SET_FEATURE_PARAM: {
                BaseProto.CommonParam param = CameraProto.ReqSetFeatureParams.parseFrom(data).getParam();
                synchronized (s) { s.featureParams.put(param.getId(), param); }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_SET_FEATURE_PARAM, NotifyProto.Param.newBuilder().addParam(param).build());
                break;
            }
            case CMD_PARAM_SET_EXPOSURE:
            case CMD_PARAM_SET_GAIN: {
                // Gain travels in the exposure message.
                ParamProto.ReqSetExposure req = ParamProto.ReqSetExposure.parseFrom(data);
                synchronized (s) { s.intParams.put(req.getParamId(), new int[]{req.getMode(), req.getValue()}); }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_GENERAL_INT_PARAM, NotifyProto.GeneralIntParam.newBuilder()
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
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_WB, NotifyProto.Wb.newBuilder()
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
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_GENERAL_INT_PARAM, NotifyProto.GeneralIntParam.newBuilder()
                        .setParamId(req.getParamId()).setMode(mode).setValue(req.getValue()).build());
                break;
            }
            case CMD_PARAM_SET_GENERAL_FLOAT_PARAM: {
                ParamProto.ReqSetGeneralFloatParam req = ParamProto.ReqSetGeneralFloatParam.parseFrom(data);
                synchronized (s) { s.floatParams.put(req.getParamId(), req.getValue()); }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_GENERAL_FLOAT_PARAM, NotifyProto.GeneralFloatParam.newBuilder()
                        .setParamId(req.getParamId()).setValue(req.getValue()).build());
                break;
            }
            case CMD_PARAM_SET_GENERAL_BOOL_PARAM: {
                ParamProto.ReqSetGeneralBoolParams req = ParamProto.ReqSetGeneralBoolParams.parseFrom(data);
                synchronized (s) { s.boolParams.put(req.getParamId(), req.getValue()); }
                c.reply(ok());
                ws.notifyAll(WsCmd.CMD_NOTIFY_GENERAL_BOOL_PARAM, NotifyProto.GeneralBoolParams.newBuilder()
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
                c.reply(ParamProto.ResSetAutoParam.newBuilder()
                        .setShootingMode(mode).setCameraType(req.getCameraType())
                        .setShootingTech(req.getShootingTech()).setIsAuto(req.getIsAuto()).build());
                break;
            }

            default:
                return false;
        }
        return true;
    }

    /** Sets a mode or a value of one camera's parameter and tells every client of it. */
    private void setCameraParam(Command c, int id, int value, boolean isMode) {
        WsCmd cmd = c.cmd;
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
        c.reply(ok());
        ws.notifyAll(tele ? WsCmd.CMD_NOTIFY_TELE_SET_PARAM : WsCmd.CMD_NOTIFY_WIDE_SET_PARAM,
                NotifyProto.Param.newBuilder().addParam(param).build());
    }

}
