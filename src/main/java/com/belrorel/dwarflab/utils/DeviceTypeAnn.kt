/*
 * Declares a marker annotation with no members that is dropped after compilation.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class DeviceTypeAnn {}
