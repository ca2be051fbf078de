/*
 * Declares an empty model type with no fields or behavior.
 */
package com.belrorel.dwarflab.models;

public class DiscoverItemModel {
}
