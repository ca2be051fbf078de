/*
 * Turns a firmware upgrade task into display text. It builds a main section for the task's own
 * firmware and, for MAIN-type tasks that have a target app version, a second section for that app.
 * Callers supply the two line formatters, and each one receives a version string and a size label
 * that may be null. formatFileSize produces the size labels, and the results are held in the
 * immutable value classes VersionSection and VersionDisplay. The factory keeps no state and is
 * used through INSTANCE.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi;

import com.belrorel.dwarflab.data.bean.firmware.FirmwareType;
import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public final class FirmwareVersionDisplayFactory {
    private FirmwareVersionDisplayFactory() {
    }

    /**
     * Both formatters are called as (version, size label). The main line uses lineSys only for
     * MAIN tasks and lineFeature for every other type, while the next line always uses
     * lineFeature. Blank update text becomes null, so callers can test for content by checking for
     * null alone.
     */
    public final VersionDisplay buildVersionDisplay(FirmwareUpgradeTask task, Function2<? super String, ? super String, String> lineSys, Function2<? super String, ? super String, String> lineFeature) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(lineSys, "lineSys");
        Intrinsics.checkNotNullParameter(lineFeature, "lineFeature");
        // Null when the task's size is zero or negative, and the formatter then receives a null
        // size.
        String sizeText = formatFileSize(task.getFileSize());
        Function2<? super String, ? super String, String> lineFormat = task.getFirmwareType() == FirmwareType.MAIN ? lineSys : lineFeature;
        String lineSysMain = lineFormat.invoke(task.getVersionDisplay(), sizeText);
        String updateContent = task.getUpdateContent();
        VersionSection mainSec = new VersionSection(lineSysMain, kotlin.text.StringsKt.isBlank(updateContent) ? null : updateContent);
        VersionSection nextSec;
        // Only MAIN tasks get a next section, and only when the target app version is non-null and
        // not blank; every other path leaves next null.
        if (task.getFirmwareType() == FirmwareType.MAIN) {
            String targetAppVersion = task.getTargetAppVersion();
            if (targetAppVersion != null) {
                String str = kotlin.text.StringsKt.isBlank(targetAppVersion) ? null : targetAppVersion;
                String version = str;
                if (version != null) {
                    Number targetAppFileSize = task.getTargetAppFileSize();
                    // A missing target app size, or one of zero or less, gives a null label but
                    // still produces the section.
                    String targetAppSize = targetAppFileSize != null ? formatFileSize(targetAppFileSize.longValue()) : null;
                    String nextVerLine = lineFeature.invoke(version, targetAppSize);
                    String targetAppUpdateContent = task.getTargetAppUpdateContent();
                    nextSec = new VersionSection(nextVerLine, targetAppUpdateContent != null && !kotlin.text.StringsKt.isBlank(targetAppUpdateContent) ? targetAppUpdateContent : null);
                } else {
                    nextSec = null;
                }
            } else {
                nextSec = null;
            }
        } else {
            nextSec = null;
        }

        return new VersionDisplay(mainSec, nextSec);
    }

    /**
     * Converts bytes to megabytes with one decimal and wraps the result in full-width parentheses.
     * For example, 1572864 bytes gives 1572864 / 1024 / 1024 = 1.5, so "（1.5MB）". Locale.ROOT
     * keeps the decimal separator a dot whatever the device language. Returns null for sizes of
     * zero or less.
     */
    public final String formatFileSize(long fileSize) {
        if (fileSize > 0) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String format = String.format(Locale.ROOT, "（%.1fMB）", Arrays.copyOf(new Object[]{Double.valueOf(((double) fileSize) / 1024.0d / 1024.0d)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format;
        }
        return null;
    }

    public static final FirmwareVersionDisplayFactory INSTANCE = new FirmwareVersionDisplayFactory();

    /**
     * One display block: a required text line plus optional detail text, compared by value on both
     * fields.
     */
    public static final class VersionSection {
        public final String line;
        public final String content;

        public VersionSection(String line, String content) {
            Intrinsics.checkNotNullParameter(line, "line");
            this.line = line;
            this.content = content;
        }

        public final String getContent() {
            return this.content;
        }

        public final String getLine() {
            return this.line;
        }

        public boolean equals(Object $this$equals_u24lambda_u2d0) {
            if (this == $this$equals_u24lambda_u2d0) {
                return true;
            }
            if (!($this$equals_u24lambda_u2d0 instanceof VersionSection)) {
                return false;
            }
            VersionSection versionSection = (VersionSection) $this$equals_u24lambda_u2d0;
            if (!Intrinsics.areEqual(this.line, versionSection.line)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.content, versionSection.content)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // 31 times the line's hash plus the content's hash, with a null content adding 0,
            // consistent with equals.
            return (this.line.hashCode() * 31) + (this.content != null ? this.content.hashCode() : 0);
        }

        public String toString() {
            return "VersionSection(line=" + this.line + ", content=" + this.content + ")";
        }
    }

    /**
     * Result of buildVersionDisplay: main is always present, and next is null unless the task is
     * MAIN with a usable target app version.
     */
    public static final class VersionDisplay {
        public final VersionSection main;
        public final VersionSection next;

        public VersionDisplay(VersionSection main, VersionSection next) {
            Intrinsics.checkNotNullParameter(main, "main");
            this.main = main;
            this.next = next;
        }

        public final VersionSection getMain() {
            return this.main;
        }

        public final VersionSection getNext() {
            return this.next;
        }

        public boolean equals(Object $this$equals_u24lambda_u2d0) {
            if (this == $this$equals_u24lambda_u2d0) {
                return true;
            }
            if (!($this$equals_u24lambda_u2d0 instanceof VersionDisplay)) {
                return false;
            }
            VersionDisplay versionDisplay = (VersionDisplay) $this$equals_u24lambda_u2d0;
            if (!Intrinsics.areEqual(this.main, versionDisplay.main)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.next, versionDisplay.next)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (this.main.hashCode() * 31) + (this.next != null ? this.next.hashCode() : 0);
        }

        public String toString() {
            return "VersionDisplay(main=" + this.main + ", next=" + this.next + ")";
        }
    }
}
