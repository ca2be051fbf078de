/*
 * Declares an empty interface with no members.
 */
package com.belrorel.dwarflab.ui.fragment.settings

interface LogUploadCallback
