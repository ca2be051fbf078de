/*
 * Computes the next MotionMotorState from device notifications without keeping any state of its
 * own: each method takes the current state and returns the new one. updateGotoState acts only
 * while the state is lens raising or one of the two goto-preparing states, and it maps the
 * operation state onto them. resolveLensRaise switches into lens raising, and on a failed,
 * cancelled or unspecified status it backs out through resetLensRaising. Any state not handled
 * passes through unchanged.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.MotionMotorState;
import com.belrorel.dwarflab.proto.NotifyProto;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 云台/镜头电机状态解析器。
 * 处理 GOTO 电机状态和镜头提升状态的转换。
 */
public final class MotionMotorStateResolver {
    public static final MotionMotorStateResolver INSTANCE = new MotionMotorStateResolver();

    /**
     * 重置镜头提升状态。仅当前状态为 OneKeyLensRaising 时转为 None。
     */
    public MotionMotorState resetLensRaising(MotionMotorState current) {
        Intrinsics.checkNotNullParameter(current, "current");
        return current == MotionMotorState.OneKeyLensRaising ? MotionMotorState.None : current;
    }

    /**
     * 判断当前是否处于 GOTO 准备相关状态。
     */
    public boolean isGotoPreparing(MotionMotorState state) {
        // There is no null check, so a null state simply gives false.
        return state == MotionMotorState.OneKeyGotoPreparing
                || state == MotionMotorState.ONeKeyGotoPrepareStopping;
    }

    /**
     * 根据 OperationState 更新 GOTO 状态。
     */
    public MotionMotorState updateGotoState(MotionMotorState current, NotifyProto.OperationState focus) {
        Intrinsics.checkNotNullParameter(current, "current");
        Intrinsics.checkNotNullParameter(focus, "focus");
        // Lens raising is part of the set, so a running operation reported during a raise moves
        // the state to OneKeyGotoPreparing. From None or any other state the operation state is
        // ignored.
        if (SetsKt.setOf(MotionMotorState.OneKeyLensRaising, MotionMotorState.OneKeyGotoPreparing,
                        MotionMotorState.ONeKeyGotoPrepareStopping)
                .contains(current)) {
            switch (focus) {
                case OPERATION_STATE_RUNNING:
                    return MotionMotorState.OneKeyGotoPreparing;
                case OPERATION_STATE_STOPPING:
                    return MotionMotorState.ONeKeyGotoPrepareStopping;
                case OPERATION_STATE_IDLE:
                case OPERATION_STATE_STOPPED:
                    return MotionMotorState.None;
                // Any OperationState value not listed above keeps the current state.
                default:
                    return current;
            }
        }
        return current;
    }

    /**
     * 根据 AstroLensRaiseStatus 更新镜头提升状态。
     */
    public MotionMotorState resolveLensRaise(NotifyProto.AstroLensRaiseStatus status, MotionMotorState current) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(current, "current");
        switch (status) {
            case ASTRO_LENS_RAISE_STATUS_RAISING:
                return MotionMotorState.OneKeyLensRaising;
            case ASTRO_LENS_RAISE_STATUS_FAILED:
            case ASTRO_LENS_RAISE_STATUS_CANCELLED:
            case ASTRO_LENS_RAISE_STATUS_UNSPECIFIED:
                return resetLensRaising(current);
            // Any status not listed leaves current unchanged, so within this class
            // OneKeyLensRaising is left only through the three listed statuses or through
            // updateGotoState.
            default:
                return current;
        }
    }
}
