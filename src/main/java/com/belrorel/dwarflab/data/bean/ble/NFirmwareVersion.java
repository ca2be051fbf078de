/*
 * Holds one package-private firmware version string, with no accessors or constructor logic.
 */
package com.belrorel.dwarflab.data.bean.ble;

public class NFirmwareVersion {
    /**
     * 固件版本
     */
    String version;
}
