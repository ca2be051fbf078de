/*
 * Defines eight fixed watermark layouts. For each one it gives the ShowField entries that can be
 * edited, that can be hidden, and that are shown by default, plus a preview drawable and a default
 * WaterMaskInfo. Every property is a getter with an exhaustive when, so a new entry needs a branch
 * in each one. canEdit and canHide check membership in those lists. In every style, each field
 * that can be hidden is also in that style's editable list.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import com.belrorel.dwarflab.R
import unnamed.ShowField

enum class WaterMaskStyle {
    Style1, Style2, Style3, Style4, Style5, Style6, Style7, Style8;

    companion object {
        /**
         * Matches the exact, case-sensitive enum name: "Style3" gives Style3, while "style3", an
         * unknown name or null gives null.
         */
        fun fromName(name: String?): WaterMaskStyle? {
            return entries.find { it.name == name }
        }
    }

    /**
     * Each call rebuilds the list through the getter and then searches it.
     */
    fun canEdit(field: ShowField): Boolean {
        return canEditField.contains(field)
    }
    fun canHide(field: ShowField): Boolean {
        return canHideField.contains(field)
    }

    /**
     * Style5, Style6 and Style7 have the same editable fields; Style8 is the only style that lists
     * Text and Sign together.
     */
    val canEditField: List<ShowField>
        get() {
            return when(this) {
                Style1 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.Text,
                    ShowField.TargetName,
                    ShowField.Location
                )
                Style2 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.Text,
                    ShowField.TargetName
                )
                Style3 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Location
                )
                Style4 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Location,
                    ShowField.Text
                )
                Style5 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Sign
                )
                Style6 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Sign
                )
                Style7 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Sign
                )
                Style8 -> listOf(
                    ShowField.Text,
                    ShowField.TargetName,
                    ShowField.Sign
                )
            }
        }
    /**
     * Style5 to Style7 return empty lists, so canHide is false for every field in those styles.
     */
    val canHideField: List<ShowField>
        get() {
            return when(this) {
                Style1 -> listOf(ShowField.Text, ShowField.Location)
                Style2 -> listOf(ShowField.Text)
                Style3 -> listOf(ShowField.Location)
                Style4 -> listOf(ShowField.Location, ShowField.Text)
                Style5 -> listOf()
                Style6 -> listOf()
                Style7 -> listOf()
                Style8 -> listOf(ShowField.Text)
            }
        }
    /**
     * Time and ShootingParams appear in the defaults for Style1, Style3 and Style4 but in no
     * editable or hideable list. So canEdit and canHide are false for them in every style.
     */
    val defaultShowField: List<ShowField>
        get() {
            return when(this) {
                Style1 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.Text,
                    ShowField.TargetName,
                    ShowField.Time,
                    ShowField.Location,
                    ShowField.ShootingParams
                )
                Style2 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.Text,
                    ShowField.TargetName,
                    ShowField.Time
                )
                Style3 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Time,
                    ShowField.Location,
                    ShowField.ShootingParams
                )
                Style4 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Time,
                    ShowField.Location,
                    ShowField.ShootingParams,
                    ShowField.Text
                )
                Style5 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Sign
                )
                Style6 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Sign
                )
                Style7 -> listOf(
                    ShowField.DeviceInfo,
                    ShowField.TargetName,
                    ShowField.Sign
                )
                // Style8 is the only style whose defaults include DwarflabLogo.
                Style8 -> listOf(
                    ShowField.DwarflabLogo,
                    ShowField.Text,
                    ShowField.TargetName,
                    ShowField.Sign
                )
            }
        }
    /**
     * Drawable resource shown as the preview for each style.
     */
    val icon: Int
        get() {
            return when(this) {
                Style1 -> R.drawable.img_watermark_borde_parameter_light
                Style2 -> R.drawable.img_watermark_border_light
                Style3 -> R.drawable.img_watermark_both_sides_parameter_dark
                Style4 -> R.drawable.img_watermark_center_parameter_dark
                Style5 -> R.drawable.img_watermark_default_dark
                Style6 -> R.drawable.img_watermark_border_dark
                Style7 -> R.drawable.img_watermark_both_sides_dark
                Style8 -> R.drawable.img_watermark_border_center_dark
            }
        }
    /**
     * Recomputed through fromStyle on every read rather than stored on the entry.
     */
    val defaultMaskInfo: WaterMaskInfo
        get() = WaterMaskInfo.fromStyle(this)
}
