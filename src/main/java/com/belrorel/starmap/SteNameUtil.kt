package com.belrorel.starmap

/**
 * フォーマット：（＊）　＊はスペースに変換
 */
fun removeRoundParentheses(input: String):String {
    // 1. 将 "(" 和 ")" 替换为空格
    var withSpaces = input.replace(Regex("[()]"), " ")
    // 2. 去掉多余的空格，只保留单个空格
    withSpaces = withSpaces.replace(Regex("\\s+"), " ")
    // 3. 去掉首尾空格
    return withSpaces.trim()
}
