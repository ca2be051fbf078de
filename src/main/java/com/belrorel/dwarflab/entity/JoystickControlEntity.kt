/*
 * Wraps the speed mode chosen for joystick control.
 */
package com.belrorel.dwarflab.entity

import unnamed.SpeedMode

data class JoystickControlEntity(val mode: SpeedMode)
