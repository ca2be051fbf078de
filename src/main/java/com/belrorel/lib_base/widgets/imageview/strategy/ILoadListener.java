/*
 * Declares an empty interface, so implementing it requires no members.
 */
package com.belrorel.lib_base.widgets.imageview.strategy;

public interface ILoadListener {
}
