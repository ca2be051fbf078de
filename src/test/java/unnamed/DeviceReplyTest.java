/*
 * Builds device replies as WsPacket protobufs and passes their bytes straight to WsResponseCenter,
 * with no socket. reply() wraps a payload for a given command; scheduleSync() and teleOpen() cast
 * the result to the response type for that command and return its ApiResult. The tests cover
 * schedule sync outcomes, the tele camera's open and frame-rate replies, payloads that cannot be
 * read, a command number with no match, and the two go-live commands.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.data.bean.ws.WsRespError;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.google.protobuf.ByteString;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device's replies as the app reads them: a plan that clashes in time names the plans it clashes with,
 * a known failure code keeps its name, and a reply the app can't read becomes an error, not a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReplyTest {

    /**
     * Header fields are fixed values; the command comes from the WsCmd when one is given, or from
     * rawCmd when the WsCmd is null, so a test can send a number that no WsCmd defines.
     */
    private static WsResponseCenter.CameraResponse reply(WsCmd cmd, int rawCmd, ByteString data) {
        BaseProto.WsPacket packet = BaseProto.WsPacket.newBuilder().setMajorVersion(1).setMinorVersion(2)
                .setDeviceId(1).setModuleId(3).setType(2).setCmd(cmd != null ? cmd.getCmd() : rawCmd).setData(data).build();
        return WsResponseCenter.INSTANCE.dealWithResponseByteString(okio.ByteString.of(packet.toByteArray()));
    }

    /**
     * The cast fails with ClassCastException if the dispatcher maps this command to a different
     * response type.
     */
    private static ApiResult scheduleSync(ScheduleProto.ResSyncShootingSchedule.Builder resp) {
        return ((WsResponseCenter.CameraResponse.DidReceiveSyncShootingScheduleResp)
                reply(WsCmd.CMD_SYNC_SHOOTING_SCHEDULE, 0, resp.build().toByteString())).getResult();
    }

    /**
     * Wraps the code in a ComResponse, the payload used for the tele-open reply.
     */
    private static ApiResult teleOpen(int code) {
        return ((WsResponseCenter.CameraResponse.DidReceiveTeleOpenCameraResp) reply(WsCmd.CMD_CAMERA_TELE_OPEN_CAMERA, 0,
                BaseProto.ComResponse.newBuilder().setCode(code).build().toByteString())).getResult();
    }

    @Test
    public void syncedPlanIsReturnedAndAClashNamesThePlansItClashesWith() {
        // The plan's end time is 3600 after its start: 1,800,003,600 minus 1,800,000,000.
        ScheduleProto.ShootingScheduleMsg plan = ScheduleProto.ShootingScheduleMsg.newBuilder()
                .setScheduleId("p3").setStartTime(1_800_000_000L).setEndTime(1_800_003_600L).build();

        // Code 0 returns the synced plan itself as the value.
        assertEquals(new ApiResult.OutcomeValue(plan),
                scheduleSync(ScheduleProto.ResSyncShootingSchedule.newBuilder().setCode(0).setShootingSchedule(plan)));
        // The conflict code carries both the canReplace flag (true) and the clashing ids in order,
        // p1 then p2.
        assertEquals(new ApiResult.OutcomeError(new WsRespError.ScheduleTimeConflict<>(true, Arrays.asList("p1", "p2"))),
                scheduleSync(ScheduleProto.ResSyncShootingSchedule.newBuilder()
                        .setCode(WsRespCode.CODE_SHOOTING_SCHEDULE_TIME_CONFLICT.getCode()).setCanReplace(true)
                        .addTimeConflictScheduleIds("p1").addTimeConflictScheduleIds("p2")));
        // A code with no WsRespCode, here -1, keeps its raw number in FailedWithUnknownCode.
        assertEquals(new ApiResult.OutcomeError(new WsRespError.FailedWithUnknownCode(-1)),
                scheduleSync(ScheduleProto.ResSyncShootingSchedule.newBuilder().setCode(-1)));
    }

    @Test
    public void knownFailureKeepsItsNameAndUnreadableRepliesBecomeErrors() {
        // For tele open, code 0 means success and returns true.
        assertEquals(new ApiResult.OutcomeValue(true), teleOpen(0));
        assertEquals(new ApiResult.OutcomeError(new WsRespError.FailedWithCode(WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED)),
                teleOpen(WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.getCode()));
        // -77 matches no known code, so only the number is kept.
        assertEquals(new ApiResult.OutcomeError(new WsRespError.FailedWithUnknownCode(-77)), teleOpen(-77));

        // The command is known but the two 0xff bytes are not a readable ComResponse, so the error
        // stays inside the tele-open response type as ParseDataFailed.
        WsResponseCenter.CameraResponse unreadable =
                reply(WsCmd.CMD_CAMERA_TELE_OPEN_CAMERA, 0, ByteString.copyFrom(new byte[] {(byte) 0xff, (byte) 0xff}));
        assertEquals(new WsResponseCenter.CameraResponse.DidReceiveTeleOpenCameraResp(
                new ApiResult.OutcomeError(WsRespError.ParseDataFailed.INSTANCE)), unreadable);
        // 65000 matches no command, so the error is reported for the whole packet as UnknownCmd
        // carrying that number.
        assertEquals(new WsResponseCenter.CameraResponse.DidReceivedPacketRespWithError(new WsRespError.UnknownCmd(65_000)),
                reply(null, 65_000, ByteString.EMPTY));
    }

    @Test
    public void frameRateSwitchRefusedWhileTrackingKeepsItsName() {
        // The refusal code for a running track comes back under its own WsRespCode name rather
        // than as an unknown code.
        assertEquals(new WsResponseCenter.CameraResponse.DidReceiveSwitchTeleFrameRateResp(new ApiResult.OutcomeError(
                        new WsRespError.FailedWithCode(WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK))),
                reply(WsCmd.CMD_CAMERA_TELE_SWITCH_FRAMERATE, 0, BaseProto.ComResponse.newBuilder()
                        .setCode(WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK.getCode()).build().toByteString()));
    }

    @Test
    public void goLiveRepliesReachTheirOwnCamera() {
        // The same success payload is sent under both commands; only the command number decides
        // which camera's response type comes back.
        ByteString ok = BaseProto.ComResponse.newBuilder().setCode(0).build().toByteString();
        assertEquals(new WsResponseCenter.CameraResponse.DidReceiveGoLiveResp(new ApiResult.OutcomeValue(true)),
                reply(WsCmd.CMD_ASTRO_GO_LIVE, 0, ok));
        assertEquals(new WsResponseCenter.CameraResponse.DidReceiveWideGoLiveResp(new ApiResult.OutcomeValue(true)),
                reply(WsCmd.CMD_ASTRO_WIDE_GO_LIVE, 0, ok));
    }
}
