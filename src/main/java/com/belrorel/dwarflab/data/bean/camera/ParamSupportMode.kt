/*
 * Lists the three modes a parameter supports: gear, continuous and scene.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class ParamSupportMode {
    GearMode, ContinueMode, SceneMode
}
