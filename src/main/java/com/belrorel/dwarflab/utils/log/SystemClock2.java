/*
 * Serves as the clock for AppLogger's rolling file writer. now() reads the default zone's offset
 * at the present moment on each call, so it picks up daylight-saving changes.
 */
package com.belrorel.dwarflab.utils.log;

import kotlin.time.Clock;
import kotlin.time.Instant;

import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;
import kotlinx.datetime.UtcOffset;

// 返回叠加了系统默认时区偏移的当前时间
public final class SystemClock2 implements Clock {

    @Override
    public Instant now() {
        Clock.System clock = Clock.System.INSTANCE;
        UtcOffset offset = TimeZoneKt.offsetAt(TimeZone.Companion.currentSystemDefault(), clock.now());
        // In a UTC+8 zone the offset is 28800 seconds, so 28,800,000 ms are added and the instant
        // reads as local wall-clock time.
        return Instant.Companion.fromEpochMilliseconds(java.lang.System.currentTimeMillis() + offset.getTotalSeconds() * 1000);
    }

}
