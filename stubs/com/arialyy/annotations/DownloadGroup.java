/*
 * Stand-in for Aria's @DownloadGroup annotations (com.arialyy.annotations), not the library. They
 * mark the app's group-download callbacks; the app's generated $$DownloadGroupListenerProxy
 * classes do the calling.
 */
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface DownloadGroup {

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onPre { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskPre { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskStart { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskRunning { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskResume { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskStop { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskCancel { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskFail { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskComplete { String[] value() default {}; }
}
