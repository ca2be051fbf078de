/*
 * Carries only an integer id identifying a shooting technology.
 */
package com.belrorel.dwarflab.data.http.response

data class ShootingTechnology(val id: Int)
