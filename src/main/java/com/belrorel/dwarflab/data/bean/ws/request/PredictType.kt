/*
 * Maps the two prediction sources, Device and App, to the integer codes 0 and 1.
 */
package com.belrorel.dwarflab.data.bean.ws.request

enum class PredictType(val value:Int){
    Device(0),
    App(1)
}
