/*
 * Distribution channels, each with a name string and numeric id, plus a lookup that picks one by
 * name prefix.
 */
package com.belrorel.dwarflab.entity

enum class AppChannel(val value: String, val id: Int) {
    GooglePlay("GooglePlay", 1),
    Tencent("Tencent", 2),
    XiaoMi("XiaoMi", 3),
    Vivo("Vivo", 4),
    Oppo("Oppo", 5),
    Samsung("Samsung", 7),
    Honor("Honor", 8),
    GooglePlayTest("GooglePlayTest", 21),
    Dwarflab("Dwarflab", 22);

    companion object {
        fun getAppChannel(): AppChannel {
            val channel = "base"
            // Entries are checked in declaration order and the first prefix match wins; with the
            // fixed "base" string no entry matches, so GooglePlay is returned.
            for (appChannel in AppChannel.entries) {
                if (channel.startsWith(appChannel.value))
                    return appChannel
            }
            return GooglePlay
        }
    }
}
