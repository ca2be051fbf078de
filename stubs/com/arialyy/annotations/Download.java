/*
 * Stand-in for Aria's @Download annotations (com.arialyy.annotations), not the library. They mark
 * the app's download callbacks; the app's generated $$DownloadListenerProxy classes do the calling.
 */
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Download {

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskRunning { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskComplete { String[] value() default {}; }

    @Target(ElementType.METHOD) @Retention(RetentionPolicy.CLASS) @interface onTaskFail { String[] value() default {}; }
}
