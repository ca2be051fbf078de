/*
 * Defines a callback that reports whether an item's text matches a query's text.
 */
package com.belrorel.starmap;

public interface CustomMatchCallback {
    boolean matches(String queryText, String itemText);
}
