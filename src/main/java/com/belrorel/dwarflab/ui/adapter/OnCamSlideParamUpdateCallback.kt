/*
 * Declares a callback interface with no members, so implementers owe no methods.
 */
package com.belrorel.dwarflab.ui.adapter

interface OnCamSlideParamUpdateCallback {
}
