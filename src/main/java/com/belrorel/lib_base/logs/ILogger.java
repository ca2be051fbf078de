/*
 * Empty logger type with no members.
 */
package com.belrorel.lib_base.logs;

public interface ILogger {
}
