/*
 * An IOException signalling that the upgrade plan's device context changed.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import java.io.IOException

class UpgradePlanSourceChangedException : IOException("Upgrade plan device context changed")
