/*
 * Carries a plan fetch error code and message; a null msg prints as empty.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

class PlanFetchBusinessException(
    val code: Int,
    val msg: String?
) : Exception("plan fetch business error code=$code msg=${msg.orEmpty()}")
