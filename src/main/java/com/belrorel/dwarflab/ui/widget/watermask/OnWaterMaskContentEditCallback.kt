/*
 * Callbacks for the watermark text editor: live text changes with a line count, and confirmed
 * text, each flagged as sign or content.
 */
package com.belrorel.dwarflab.ui.widget.watermask

interface OnWaterMaskContentEditCallback {
    fun onContentConfirmed(content:String,isSignEdit: Boolean)
    fun onContentChanged(content:String,lineCount:Int,isSignEdit: Boolean)
}
