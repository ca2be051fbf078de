/*
 * Builds navigation actions leaving the home screen, each pairing a navigation action ID with a
 * Bundle of its arguments. The companion's factory functions are the entry points, and the private
 * constructor keeps the outer class from being instantiated. Each action class has value equality
 * over its arguments, so two actions built with the same values compare equal and hash alike.
 */
package com.belrorel.dwarflab.ui.fragment.home

import android.os.Bundle

import androidx.navigation.NavDirections
import unnamed.ResourceIds

abstract class HomeFragmentDirections private constructor() {
    /**
     * Bundle keys must match the argument names the destination reads, here "createType".
     */
    class ToTaskListAction(val createType: Int) : NavDirections {
        override val actionId: Int
            get() = ResourceIds.action_home_to_taskListFragment

        /**
         * A new Bundle is built on every read, so changing a returned Bundle does not alter the
         * action.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("createType", this.createType)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Comparing runtime classes keeps actions of different types unequal even when their
            // argument values match.
            if (other == null || javaClass != other.javaClass) {
                return false
            }

            val that = other as ToTaskListAction

            return createType == that.createType
        }

        override fun hashCode(): Int {
            // The Int itself is the hash, consistent with equals comparing only createType.
            return createType
        }

        override fun toString(): String {
            // The toString text names the navigation action rather than the class.
            return "ActionHomeToTaskListFragment(createType=" + createType + ")"
        }
    }

    companion object {
        fun toTaskList(createType: Int): NavDirections {
            return ToTaskListAction(createType)
        }

        fun toAstroFits(filePath: String): NavDirections {
            return ToAstroFitsAction(filePath)
        }

        /**
         * deviceName may be null and is carried through to the Bundle unchanged.
         */
        fun toDeviceSearch(type: Int, deviceName: String?): NavDirections {
            return ToDeviceSearchAction(type, deviceName)
        }

        fun toCaliFrameList(caliFrameType: Int, cameraType: Int): NavDirections {
            return ToCaliFrameListAction(caliFrameType, cameraType)
        }
    }

    class ToDeviceSearchAction(val type: Int, val deviceName: String?) : NavDirections {
        override val actionId: Int
            get() = ResourceIds.action_deviceFragment_to_deviceSearchFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("type", this.type)
            // putString accepts null, so a null deviceName is stored as a null value under its
            // key.
            result.putString("deviceName", this.deviceName)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }

            val that = other as ToDeviceSearchAction

            return type == that.type &&
                deviceName == that.deviceName
        }

        override fun hashCode(): Int {
            var result = type
            // Combines fields with the usual 31 multiplier; a null deviceName contributes 0, e.g.
            // type 2 with no name gives 31*2+0 = 62.
            result = 31 * result + (deviceName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionDeviceFragmentToDeviceSearchFragment(type=" + type + ", deviceName=" + deviceName + ")"
        }
    }

    class ToAstroFitsAction(val filePath: String) : NavDirections {
        override val actionId: Int
            get() = ResourceIds.action_home_to_astroFitsFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("filePath", this.filePath)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }

            val that = other as ToAstroFitsAction

            return filePath == that.filePath
        }

        override fun hashCode(): Int {
            // Delegates to String.hashCode, matching equals on filePath.
            return filePath.hashCode()
        }

        override fun toString(): String {
            return "ActionHomeToAstroFitsFragment(filePath=" + filePath + ")"
        }
    }

    /**
     * Both Int arguments take part in equals and hashCode, and their order matters for the hash.
     */
    class ToCaliFrameListAction(val caliFrameType: Int, val cameraType: Int) : NavDirections {
        override val actionId: Int
            get() = ResourceIds.action_home_to_caliFrameListFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("caliFrameType", this.caliFrameType)
            result.putInt("cameraType", this.cameraType)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }

            val that = other as ToCaliFrameListAction

            return caliFrameType == that.caliFrameType &&
                cameraType == that.cameraType
        }

        override fun hashCode(): Int {
            var result = caliFrameType
            // For example, caliFrameType 1 and cameraType 2 give 31*1+2 = 33, while the swapped
            // pair gives 31*2+1 = 63.
            result = 31 * result + cameraType
            return result
        }

        override fun toString(): String {
            return "ActionHomeToCaliFrameListFragment(caliFrameType=" + caliFrameType + ", cameraType=" + cameraType + ")"
        }
    }
}
