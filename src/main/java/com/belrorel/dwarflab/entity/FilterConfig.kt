/*
 * Holds a filter's type code together with the name it matches.
 */
package com.belrorel.dwarflab.entity

data class FilterConfig(var filterType: Int, var matchName: String)
