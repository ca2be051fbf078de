/*
 * Empty implementation of the common model; it adds no members.
 */
package com.belrorel.dwarflab.mvp.com;

public class ComModel implements ComContract.Model {
}
