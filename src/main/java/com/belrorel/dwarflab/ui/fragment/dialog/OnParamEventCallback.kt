/*
 * Declares OnParamEventCallback as an interface with no members, so implementing it adds no
 * methods.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

interface OnParamEventCallback
