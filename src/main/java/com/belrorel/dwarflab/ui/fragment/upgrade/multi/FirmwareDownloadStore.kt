/*
 * Keeps multi-firmware download records as one map keyed by task key, stored as a single JSON
 * string under KEY_RECORDS in a string storage (MMKV by default), with an in-memory copy that
 * reloads whenever the storage instance changes. Each change updates the cached map and then
 * rewrites the whole JSON. Loading backs up and clears unparseable JSON, and it drops entries with
 * null fields. Record files sit under the root directory at paths built by getRecordFile, and the
 * device, expiry and orphan sweeps all recompute those paths to find files.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.firmware.FirmwareType
import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask
import com.belrorel.lib_base.data.local.ConnectionManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.io.File
import java.lang.reflect.Type
import unnamed.AppLog
/**
 * 多固件升级的本地下载持久化存储
 *
 * - 所有下载记录以 taskKey 为键组成 JSON，整体写入 MMKV
 * - 支持：保存、读取、删除、按设备清理、过期记录与孤儿文件清理
 */
object FirmwareDownloadStore {

    // 默认存储/日志/目录
    @Volatile
    private var storage: DownloadStorage = MmkvDownloadStorage("multi_firmware_download")

    @Volatile
    private var logger: (String, String) -> Unit = { tag, msg -> AppLog.log(tag, msg) }

    @Volatile
    private var rootDirProvider: () -> File = { File(App.getAppContext().filesDir, "multi_firmware") }

    // 内存视图缓存；存储实例切换后重新加载
    private var cache: MutableMap<String, DownloadRecord>? = null
    /**
     * Holds the storage instance the cache was loaded from; getCachedRecords compares it by
     * reference, so a different storage object forces a reload even if it holds the same data.
     */
    private var cachedStorage: DownloadStorage? = null

    private val gson: Gson = Gson()
    /**
     * The TypeToken keeps the generic type, so Gson builds DownloadRecord values rather than plain
     * nested maps.
     */
    private val recordMapType: Type = object : TypeToken<MutableMap<String, DownloadRecord>>() {}.type

    fun getRecordFile(
        downloadRoot: File,
        mac: String,
        firmwareType: FirmwareType,
        fileName: String
    ): File {
        // Every character outside A-Z, a-z, 0-9, '.', '_' and '-' becomes '_'. For example
        // "AA:BB:CC" becomes "AA_BB_CC".
        val safeMac = sanitizeFileName(mac)
        // Taking File(fileName).name first drops any directory part, so "../x/fw.bin" becomes
        // "fw.bin" before sanitizing.
        val safeFileName = sanitizeFileName(File(fileName).name)
        return File(downloadRoot, "${safeMac}_${firmwareType.name}_$safeFileName")
    }

    /**
     * Uses the raw MAC with '|' separators, so the key is case-sensitive, while the device lookups
     * below compare MACs ignoring case.
     */
    fun buildTaskKey(mac: String, firmwareType: FirmwareType, fileIdentity: String): String {
        return "$mac|${firmwareType.name}|$fileIdentity"
    }
    @Synchronized
    fun saveRecord(record: DownloadRecord) {
        val map = getCachedRecords()
        // 记录未变化则不写盘
        if (map[record.taskKey] == record) {
            return
        }
        map[record.taskKey] = record
        // If the write fails, the cache already holds the new record, so reads in this process see
        // it even though storage does not.
        if (!storage.encodeString(KEY_RECORDS, gson.toJson(map))) {
            logger(TAG, "save persist failed, type=${record.firmwareType}")
        }
    }

    @Synchronized
    fun getRecord(taskKey: String): DownloadRecord? {
        return getCachedRecords()[taskKey]
    }

    @Synchronized
    fun removeRecord(taskKey: String) {
        // remove returns null for an absent key, so nothing is rewritten; the second
        // getCachedRecords call returns the same already-loaded map.
        getCachedRecords().remove(taskKey)?.let {
            val map = getCachedRecords()
            if (!storage.encodeString(KEY_RECORDS, gson.toJson(map))) {
                logger(TAG, "remove persist failed")
            }
        }
    }

    @Synchronized
    fun deleteAllForDevice(mac: String) {
        val map = getCachedRecords()
        val targets = map.values.filter { it.mac.equals(mac, ignoreCase = true) }
        if (targets.isEmpty()) return

        // 先删文件，再删记录；文件删除失败只记日志，不阻塞记录清理
        val rootDir = rootDirProvider()
        // File failures are caught per record, so one bad file doesn't stop the rest or the record
        // removal that follows.
        targets.forEach { record ->
            try {
                val target = getRecordFile(rootDir, record.mac, record.firmwareType, record.fileName)
                if (target.exists()) {
                    val deleted = target.delete()
                    if (!deleted) {
                        logger(TAG, "deleteAllForDevice delete file failed, type=${record.firmwareType}")
                    }
                }
            } catch (e: Exception) {
                logger(TAG, "deleteAllForDevice delete file error, type=${record.firmwareType}: ${e.message}")
            }
        }

        // 删除记录并持久化
        targets.forEach { map.remove(it.taskKey) }
        if (!storage.encodeString(KEY_RECORDS, gson.toJson(map))) {
            logger(TAG, "deleteAllForDevice encode failed")
        }
    }

    /**
     * True when a firmware download is on record for the device last connected (by MAC): an
     * upgrade was fetched for it and is still waiting, since a finished upgrade clears its device's
     * records.
     */
    @Synchronized
    fun hasUpgrade(): Boolean {
        val mac = ConnectionManager.lastDeviceMac
        // With no remembered device there is nothing to match, so this answers false.
        if (mac.isNullOrBlank()) return false
        return getCachedRecords().values.any { it.mac.equals(mac, ignoreCase = true) }
    }

    private fun getCachedRecords(): MutableMap<String, DownloadRecord> {
        val current = cache
        // Reuses the map only when it exists and came from the current storage; otherwise it reads
        // and parses the stored JSON again.
        if (current != null && cachedStorage === storage) return current
        val loaded = loadRecordsFromStorage()
        cache = loaded
        cachedStorage = storage
        return loaded
    }

    private fun loadRecordsFromStorage(): MutableMap<String, DownloadRecord> {
        // A missing key reads as null and is treated the same as an empty string.
        val raw = storage.decodeString(KEY_RECORDS).orEmpty()
        if (raw.isBlank()) return mutableMapOf()
        val parsed: MutableMap<String, DownloadRecord> = try {
            // Gson can return null, for example for the JSON text "null", so that case falls back
            // to an empty map.
            gson.fromJson<MutableMap<String, DownloadRecord>>(raw, recordMapType) ?: mutableMapOf()
        } catch (e: Exception) {
            // JSON 脏：备份原文后清空主表
            try {
                // Each parse failure overwrites the single backup key with the latest bad text.
                // Clearing the main key makes the next load see blank input.
                storage.encodeString("records_corrupt_backup", raw)
                storage.encodeString(KEY_RECORDS, "")
            } catch (_: Throwable) {
            }
            logger(TAG, "load records parse failed (dirty json len=${raw.length}, backed up): ${e.message} — 主表已重置，断点按无记录全量重下")
            mutableMapOf()
        }
        // Pruning also runs on the empty maps from the fallback paths, where it returns at once.
        return pruneCorrupted(parsed)
    }

    /**
     * 清理必要字段为 null 的脏条目（Gson 反序列化可绕过 Kotlin 非空校验，字段可能被赋成 null）。
     *
     * 只清“必要字段为 null”的条目，不动任何合法记录；无脏条目直接返回原 map 不写盘。
     */
    private fun pruneCorrupted(
        records: MutableMap<String, DownloadRecord>
    ): MutableMap<String, DownloadRecord> {
        // Keys are copied to a list before removal, so the map isn't changed while it is being
        // filtered.
        val corruptedKeys = records.filterValues { !isValid(it) }.keys.toList()
        if (corruptedKeys.isEmpty()) return records
        corruptedKeys.forEach { records.remove(it) }
        logger(TAG, "pruned ${corruptedKeys.size} corrupted record(s) with null field(s), keys=$corruptedKeys")
        if (!storage.encodeString(KEY_RECORDS, gson.toJson(records))) {
            logger(TAG, "prune corrupted records persist failed")
        }
        return records
    }

    private fun sanitizeFileName(name: String): String {
        return name.replace(Regex("[^A-Za-z0-9._-]"), "_")
    }

    /**
     * 下载记录数据模型
     * - taskKey：设备 + 固件类型 + 文件标识
     * - fileName：本地文件名
     * - fileSize：固件完整大小
     * - md5：文件校验值
     * - offset：续传偏移
     * - updatedAtMs：最后更新时间，用于过期清理
     */
    data class DownloadRecord(
        val taskKey: String,
        val mac: String,
        val firmwareType: FirmwareType,
        val fileName: String,
        val fileSize: Long,
        val url: String,
        val md5: String,
        val versionDisplay: String,
        val attemptId: String,
        val offset: Long,
        val updatedAtMs: Long
    ) {
        /**
         * 同一份文件身份比对：文件名/大小/md5/版本一致即视为同一份文件
         * （不比对 url/attemptId/offset/updatedAtMs/taskKey）。
         */
        fun isSameFileIdentity(task: FirmwareUpgradeTask): Boolean {
            return fileName == task.fileName &&
                    fileSize == task.fileSize &&
                    md5 == task.fileMd5 &&
                    versionDisplay == task.versionDisplay
        }
    }

    interface DownloadStorage {
        fun decodeString(key: String): String?
        fun encodeString(key: String, value: String): Boolean
    }

    class MmkvDownloadStorage(mmkvId: String) : DownloadStorage {
        /**
         * The lazy property opens the MMKV instance on first read or write, not when the storage
         * object is built.
         */
        private val mmkv: MMKV by lazy { MMKV.mmkvWithID(mmkvId) }

        override fun decodeString(key: String): String? = mmkv.decodeString(key)

        override fun encodeString(key: String, value: String): Boolean = mmkv.encode(key, value)
    }

    private const val TAG = "FirmwareDownloadStore"

    private const val KEY_RECORDS = "download_records"

    /**
     * 删除 updatedAtMs 距 [nowMs] 超过 [maxAgeMs]（默认 1 周）的残留记录（文件+记录），
     * 之后清理目录中不被任何记录引用的孤儿文件。
     */
    @Synchronized
    fun sweepExpired(
        maxAgeMs: Long = 604_800_000L,
        nowMs: Long = System.currentTimeMillis()
    ) {
        // Re-reads the raw JSON, because the cache may already be loaded and would not show
        // whether the stored text still parses.
        val raw = storage.decodeString(KEY_RECORDS).orEmpty()
        // 主表为空或可正常解析时，无过期记录也清理孤儿文件
        var parsedOk = true
        if (raw.isNotBlank()) {
            try {
                // Parses only into a generic Map to check the JSON shape. A non-blank text that
                // throws or yields null marks parsedOk false.
                if (gson.fromJson(raw, Map::class.java) == null) {
                    parsedOk = false
                }
            } catch (e: Throwable) {
                parsedOk = false
            }
        }
        val map = getCachedRecords()
        // The comparison is strict. With the default 604,800,000 ms, a record updated 691,200,000
        // ms ago expires, and one updated exactly 604,800,000 ms ago does not.
        val expired = map.values.filter { nowMs - it.updatedAtMs > maxAgeMs }
        // With nothing expired, orphan files are swept only when the stored text was readable.
        // Otherwise the records from a corrupt store would list no files, and every download would
        // count as an orphan.
        if (expired.isEmpty()) {
            if (parsedOk) {
                sweepOrphanFiles(map.values.toList())
            }
            return
        }
        val rootDir = rootDirProvider()
        for (record in expired) {
            try {
                val target = getRecordFile(rootDir, record.mac, record.firmwareType, record.fileName)
                if (target.exists() && !target.delete()) {
                    logger(TAG, "sweepExpired delete file failed: ${record.taskKey}")
                }
            } catch (e: Exception) {
                logger(TAG, "sweepExpired delete file error: ${record.taskKey}: ${e.message}")
            }
            map.remove(record.taskKey)
        }
        // The JSON is rewritten only on this path, after at least one record was removed.
        if (!storage.encodeString(KEY_RECORDS, gson.toJson(map))) {
            logger(TAG, "sweepExpired encode failed")
        }
        logger(TAG, "sweepExpired removed ${expired.size} stale record(s)")
        sweepOrphanFiles(map.values.toList())
    }

    /**
     * 删除下载目录中不被 [records] 引用的文件。
     */
    fun sweepOrphanFiles(records: List<DownloadRecord>) {
        try {
            val rootDir = rootDirProvider()
            // listFiles returns null when the directory is missing or unreadable, and then nothing
            // is swept.
            val files = rootDir.listFiles() ?: return
            val referencedPaths = records.map {
                getRecordFile(rootDir, it.mac, it.firmwareType, it.fileName).absolutePath
            }.toSet()
            var removed = 0
            for (f in files) {
                // Only regular files are considered, so subdirectories stay. A file survives only
                // if its absolute path equals one rebuilt from a record.
                if (f.isFile && f.absolutePath !in referencedPaths && f.delete()) {
                    removed++
                }
            }
            if (removed > 0) {
                logger(TAG, "sweepOrphanFiles removed $removed orphan file(s)")
            }
        } catch (e: Exception) {
            logger(TAG, "sweepOrphanFiles error: ${e.message}")
        }
    }

    private fun isValid(record: DownloadRecord?): Boolean {
        // Only reference fields are checked. fileSize, offset and updatedAtMs are primitive Longs,
        // which Gson leaves at 0 when absent.
        return record != null && record.taskKey != null && record.mac != null
                && record.firmwareType != null && record.fileName != null && record.url != null
                && record.md5 != null && record.versionDisplay != null && record.attemptId != null
    }
}
