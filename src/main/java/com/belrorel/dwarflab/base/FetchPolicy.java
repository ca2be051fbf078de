/*
 * Turns login and timing facts into fetch decisions and keeps no state of its own. decide compares
 * the current user name with the stored one and returns an immutable LoginDecision pair.
 * shouldRefresh allows a refresh only when the force flag is set, and then either when nothing has
 * been fetched yet or when a priority-dependent interval has passed.
 */
package com.belrorel.dwarflab.base;

import kotlin.jvm.internal.Intrinsics;

/**
 * 数据拉取策略
 * 类型安全的策略判断
 */
public final class FetchPolicy {

    public static final FetchPolicy INSTANCE = new FetchPolicy();

    /**
     * 登录状态拉取策略
     * @return LoginDecision(clearUnread, shouldFetch)
     */
    public LoginDecision decide(String currentName, String storedName) {
        // 首次登录
        if (storedName == null) {
            // With no stored name the result is (true, false): clearUnread is set but shouldFetch
            // is not.
            return new LoginDecision(true, false);
        }

        // 用户切换 - 清除旧数据
        if (!Intrinsics.areEqual(currentName, storedName)) {
            // Intrinsics.areEqual also compares nulls, so a null current name against a stored
            // name counts as a switch and gives (true, true).
            return new LoginDecision(true, true);
        }

        // 同一用户重复登录 - 不需要
        return new LoginDecision(false, false);
    }

    /**
     * 判断是否需要刷新数据
     * @param lastFetchTime 上次拉取时间
     * @param force 是否允许刷新
     * @param isHighPriority 是否高优先级
     */
    public boolean shouldRefresh(long currentTime, long lastFetchTime, 
                                  boolean force, boolean isHighPriority) {
        // A false force flag overrides every check below, even a state where nothing has been
        // fetched.
        if (!force) return false;
        // A zero or negative last time means nothing has been fetched yet, so a refresh is allowed
        // at once.
        if (lastFetchTime <= 0) return true;

        final long interval = isHighPriority ? 5000L : 60000L;
        // Example: current 70000 and last 15000 give a gap of 55000, which meets the 5000
        // high-priority interval but not 60000. A current time earlier than the last fetch gives a
        // negative gap and false.
        return (currentTime - lastFetchTime) >= interval;
    }

    /**
     * 两者均为真
     */
    public boolean isBothTrue(boolean a, boolean b) {
        return a && b;
    }

    // ==========================================
    // 数据类
    // ==========================================

    public static final class LoginDecision {
        public final boolean clearUnread;
        public final boolean shouldFetch;

        public LoginDecision(boolean clearUnread, boolean shouldFetch) {
            this.clearUnread = clearUnread;
            this.shouldFetch = shouldFetch;
        }

        public boolean getClearUnread() {
            return clearUnread;
        }

        public boolean getShouldFetch() {
            return shouldFetch;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LoginDecision)) {
                return false;
            }
            LoginDecision other = (LoginDecision) o;
            if (clearUnread != other.clearUnread) {
                return false;
            }
            return shouldFetch == other.shouldFetch;
        }

        @Override
        public int hashCode() {
            // (true, false) hashes to 1231*31 + 1237 = 39398 and (false, true) to 39578, so
            // swapped flags hash differently.
            return Boolean.hashCode(clearUnread) * 31 + Boolean.hashCode(shouldFetch);
        }

        @Override
        public String toString() {
            return "LoginDecision(clearUnread=" + clearUnread + ", shouldFetch=" + shouldFetch + ")";
        }
    }
}
