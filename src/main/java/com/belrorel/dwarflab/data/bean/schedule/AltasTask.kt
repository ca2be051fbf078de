/*
 * Immutable value holding a target's names, filter names and ra/dec.
 */
package com.belrorel.dwarflab.data.bean.schedule

data class AltasTask(val name: String, val wellknowName: String, val filterName: List<String>, val ra: Double, val dec: Double)
