package com.belrorel.starmap

/**
 * /////////////////////　　　STE プロパティ属性 /////////////////////
 */
class StePropAttribute(var name: String, var type: Int)
