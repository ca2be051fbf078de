package com.belrorel.dwarflab.adjust.widget;

/**
 * Declares no methods, so implementing it only marks the type.
 */
public interface GenericToolListener {
}
