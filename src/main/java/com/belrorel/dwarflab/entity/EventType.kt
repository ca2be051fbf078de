/*
 * Enumerates event kinds, each carrying its lowercase string in type.
 */
package com.belrorel.dwarflab.entity

enum class EventType(val type: String) {
    Content("content"),
    Control("control"),
    Message("message"),
    New("new"),
    Language("language")
}
