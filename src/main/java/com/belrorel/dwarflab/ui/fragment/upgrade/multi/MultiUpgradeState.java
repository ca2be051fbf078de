/*
 * Process-wide singleton for shared multi-device upgrade state. It holds a MutableStateFlow of UI
 * state that starts from a fresh MultiUpgradeUiState, and a replaceable Boolean callback that
 * returns false until it is set. The upgrade session is not stored here; it is fetched from the
 * coordinator's instance on each call.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.MultiUpgradeUiState;
import kotlin.jvm.internal.Intrinsics;

/**
 * 多设备升级的全局状态。
 */
public final class MultiUpgradeState {


    private MultiUpgradeState() {
    }

    public final MultiUpgradeCoordinator getUpgradeSession() {
        return MultiUpgradeCoordinator.Companion.getInstance();
    }

    public final Function0 getCallback() {
        return callback;
    }

    public final void setCallback(Function0<Boolean> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.callback = callback;
    }

    /**
     * False when the coordinator has no instance, otherwise the session's own upgrading flag.
     */
    public final boolean isUpgrading() {

        MultiUpgradeCoordinator upgradeSession = this.getUpgradeSession();
        return upgradeSession != null ? upgradeSession.isUpgrading() : false;
    }

    // 默认回调，始终返回 false
    public static final boolean returnFalse() {
        return false;
    }

    public static final MultiUpgradeState INSTANCE;
    public static final MutableStateFlow<MultiUpgradeUiState> state;
    public static Function0<Boolean> callback;

    static {

        INSTANCE = new MultiUpgradeState();
        state = kotlinx.coroutines.flow.StateFlowKt
                .MutableStateFlow(new MultiUpgradeUiState());

        // The fields are static, so the getter and setter share one callback everywhere INSTANCE
        // is used.
        callback = () -> returnFalse();
    }
}
