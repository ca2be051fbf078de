/*
 * Pairs a non-null name with an Int value; its toString prints the same text as the data-class
 * default.
 */
package com.belrorel.dwarflab.data.http.response

data class NameValueRaw(val name: String, val value: Int) {
    override fun toString(): String = "NameValueRaw(name=$name, value=$value)"
}
