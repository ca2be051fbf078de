/*
 * Pairs a possibly null SteSubObj with a distance.
 */
package com.belrorel.starmap

data class NearestAreaObjResult(val subObj: SteSubObj?, val distance: Double)
