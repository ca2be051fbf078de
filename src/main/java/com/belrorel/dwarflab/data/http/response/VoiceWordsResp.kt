/*
 * Holds version and table ids plus raw hot-word and replace-word JSON, left unparsed because the
 * array elements may be either objects or plain strings. The two parse methods turn each raw
 * element into a typed item list, accepting both shapes. A null field, a JSON null or a non-array
 * value yields an empty list, and null array elements are skipped.
 */
package com.belrorel.dwarflab.data.http.response

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** 语音识别词列表响应：hotWords / replaceWords 为 JSON 数组，可能是对象或字符串数组，需解析 */
data class VoiceWordsResp(
    val version: String?,
    val boostingTableId: String?,
    val correctTableId: String?,
    val hotWords: JsonElement?,
    val replaceWords: JsonElement?
) {
    /** 解析为热词列表：兼容 [{word,score}] 或 ["a","b"]（score 默认 1） */
    fun parseHotWords(): List<HotWordItem> {
        // A missing field or JSON null returns early, and a non-array value such as an object
        // falls through to the empty list at the end.
        val ele = hotWords ?: return emptyList()
        if (ele.isJsonNull) return emptyList()
        val list = mutableListOf<HotWordItem>()
        if (ele.isJsonArray) {
            ele.asJsonArray.forEach { item ->
                if (item.isJsonNull) return@forEach
                when {
                    // A primitive, whether a string or a number, becomes the word with score 1, so
                    // "dwarf" gives (dwarf, 1).
                    item.isJsonPrimitive -> list.add(HotWordItem(word = item.asString, score = 1))
                    item.isJsonObject -> {
                        val o: JsonObject = item.asJsonObject
                        val word = o.get("word")?.asString
                        // A missing score defaults to 1, and a missing word key still adds an item
                        // whose word is null.
                        val score = o.get("score")?.asInt ?: 1
                        list.add(HotWordItem(word = word, score = score))
                    }
                }
            }
        }
        return list
    }

    /** 解析为替换词列表：兼容 [{source,target}] 或 ["old|new"] */
    fun parseReplaceWords(): List<ReplaceWordItem> {
        val ele = replaceWords ?: return emptyList()
        if (ele.isJsonNull) return emptyList()
        val list = mutableListOf<ReplaceWordItem>()
        if (ele.isJsonArray) {
            ele.asJsonArray.forEach { item ->
                if (item.isJsonNull) return@forEach
                when {
                    item.isJsonPrimitive -> {
                        val s = item.asString
                        // Exactly one pipe is required: "old|new" gives (old, new), while "abc" or
                        // "a|b|c" is dropped silently.
                        val parts = s.split("|")
                        if (parts.size == 2) {
                            list.add(ReplaceWordItem(source = parts[0], target = parts[1]))
                        }
                    }
                    item.isJsonObject -> {
                        val o: JsonObject = item.asJsonObject
                        val source = o.get("source")?.asString
                        val target = o.get("target")?.asString
                        // Object items are added even when source or target is absent, leaving
                        // that field null.
                        list.add(ReplaceWordItem(source = source, target = target))
                    }
                }
            }
        }
        return list
    }
}
