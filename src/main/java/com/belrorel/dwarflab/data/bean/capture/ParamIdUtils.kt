package com.belrorel.dwarflab.data.bean.capture

/**
 * Description: 拍摄模式参数id解析
 */
object ParamIdUtils {

    /**
     * 参数id布局（高位到低位）
     * 8-bit 拍摄模式id 8-bit 拍摄子模组 4-bit 相机id 28-bit 保留 16-bit 拍摄参数id
     */

    fun parameterId(id: Long): Int {
        // Same result as parse(id).paramId; the upper 48 bits are ignored.
        return (id and 0xFFFF).toInt()
    }

    /**
     * 从传入的 Long 长整型参数 ID 中解析出各层级 ID
     * @param paramIdLong 原始的拼接参数 ID
     * @return ParamIdTree 包含了各层级的树形结构对象
     */
    fun parse(paramIdLong: Long): ParamIdTree {
        // 1. 提取 8-bit 拍摄模式 ID
        val modeId = ((paramIdLong shr 56) and 0xFF).toInt()

        // 2. 提取 8-bit 拍摄子模组 ID
        val sectionId = ((paramIdLong shr 48) and 0xFF).toInt()

        // 3. 提取 4-bit 相机 ID (取值 0-15)
        val cameraId = ((paramIdLong shr 44) and 0xF).toInt()

        // 4. 提取 28-bit 保留字段 (右移 16 位取 28 位掩码全 1)
        val reserved = ((paramIdLong shr 16) and 0xFFFFFFF).toInt()

        // 5. 提取 16-bit 拍摄参数 ID
        val paramId = (paramIdLong and 0xFFFF).toInt()

        // A modeId of 128 or more sets the sign bit, so the Long is negative; shr then
        // sign-extends, but the 0xFF mask still returns the original 8 bits.
        return ParamIdTree(
            modeId = modeId,
            sectionId = sectionId,
            cameraId = cameraId,
            reserved = reserved,
            paramId = paramId,
        )
    }

    /**
     * Unlike build(ParamIdTree), out-of-range inputs are masked to their field width rather than
     * rejected, and reserved is left 0. Example: modeId=1, sectionId=2, cameraId=3, paramId=4
     * gives 0x0102300000000004.
     */
    fun build(
        modeId: Int,
        sectionId: Int,
        cameraId: Int,
        paramId: Int
    ): Long {
        // 保留字段置 0
        return ((sectionId.toLong() and 0xFF) shl 48) or
            ((modeId.toLong() and 0xFF) shl 56) or
            ((cameraId.toLong() and 0xF) shl 44) or
            (paramId.toLong() and 0xFFFF)
    }

    /**
     * 将 ParamIdTree 树状结构对象组装成原始的 Long 长整型参数 ID
     * @param struct 传入的树形结构对象，包含各层级具体的 ID
     * @return 拼接后的 Long 原始值
     */
    fun build(struct: ParamIdTree): Long {
        // 执行取值范围检查，确保传入的值不会造成位溢出拼接错误
        if (struct.modeId !in 0..255) throw IllegalArgumentException("modeId 超过 8-bit")
        // The fields add up to 8+8+4+28+16 = 64 bits, so these checks stop a value from spilling
        // into its neighbour's bits.
        if (struct.sectionId !in 0..255) throw IllegalArgumentException("sectionId 超过 8-bit")
        if (struct.cameraId !in 0..15) throw IllegalArgumentException("cameraId 超过 4-bit")
        if (struct.reserved !in 0..0x0FFFFFFF) throw IllegalArgumentException("reserved 超过 28-bit")
        if (struct.paramId !in 0..0xFFFF) throw IllegalArgumentException("paramId 超过 16-bit")

        // 1. 将 modeId 左移 56 位，占据最高位 8-bit
        var res = (struct.modeId.toLong() and 0xFF) shl 56
        // 2. 将 sectionId 左移 48 位，占用接下来的 8-bit
        res = res or ((struct.sectionId.toLong() and 0xFF) shl 48)
        // 3. 将 cameraId 左移 44 位，占用接下来的 4-bit
        res = res or ((struct.cameraId.toLong() and 0xF) shl 44)
        // 4. 将 reserved 左移 16 位，占用接下来的 28-bit
        res = res or ((struct.reserved.toLong() and 0xFFFFFFF) shl 16)
        // 5. 直接放置 paramId 在末尾 16-bit 位置
        res = res or (struct.paramId.toLong() and 0xFFFF)

        return res
    }
}
