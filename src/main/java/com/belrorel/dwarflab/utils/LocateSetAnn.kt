package com.belrorel.dwarflab.utils

/**
 * 地点设置方式
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class LocateSetAnn
