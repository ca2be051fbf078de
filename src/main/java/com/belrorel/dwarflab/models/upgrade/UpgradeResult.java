/*
 * Three upgrade outcomes: normal, success and fail.
 */
package com.belrorel.dwarflab.models.upgrade;

public enum UpgradeResult {
    normal,
    success,
    fail
}
