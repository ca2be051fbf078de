package com.belrorel.dwarflab.adjust.widget;

/**
 * Declares no members, so a class can implement it without adding methods.
 */
public interface GenericToolInterface {
}
