/*
 * Declares a vararg extension gson on ld that takes j51<String, Any> values.
 */
package com.belrorel.dwarflab.data.http.ext

import unnamed.j51
import unnamed.ld

inline fun ld.gson(vararg js: j51<String, Any>) {
}
