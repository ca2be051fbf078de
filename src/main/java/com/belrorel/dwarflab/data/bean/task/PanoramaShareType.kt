/*
 * Lists the panorama share options, each holding a string resource id for its display name.
 */
package com.belrorel.dwarflab.data.bean.task

import unnamed.StringResourceIds

enum class PanoramaShareType(val nameResId: Int) {
    ExportJpg(StringResourceIds.template_59),
    Link(StringResourceIds.template_60),
    Share(StringResourceIds.photonverse_11)
}
