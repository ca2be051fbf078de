/*
 * Lists six upgrade item kinds, from normal and checkVersion through download, upload and upgrade.
 */
package com.belrorel.dwarflab.models.upgrade;

public enum UpgradeItemType {
    normal,
    checkVersion,
    downloadSystemFirmware,
    downloadMinorFirmware,
    upload,
    upgrade,
}
