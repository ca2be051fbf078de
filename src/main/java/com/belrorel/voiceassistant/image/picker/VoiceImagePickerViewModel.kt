/*
 * Keeps one paging state per image source (DWARF, PHONE, CLOUD) in a single StateFlow map and
 * turns UI intents into loads. UI calls end in fetchSource. PHONE loads go through fetchPhone and
 * loadPages, which are gated by RequestTracker tokens and the permissionGranted flag. DWARF and
 * CLOUD loads go through loadPage, with loadingSources and pendingRefreshes preventing overlapping
 * loads of one source. The completion hooks finishLoad and finishPages either replay a queued
 * refresh or continue paging. A background collector merges RAW variants into the shown DWARF
 * assets and mirrors them into session, and all tab writes go through updateTab.
 */
package com.belrorel.voiceassistant.image.picker

import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.voiceassistant.image.GatewayException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AssetBatch
import unnamed.DeviceIdResolver
import unnamed.DwarfMediaRepository
import unnamed.PageResult
import unnamed.ImageFormat2
import unnamed.ImageSource
import unnamed.NetworkCompatHelper
import unnamed.SourceAsset
import unnamed.VaLogger
import unnamed.VoiceImageCache

/**
 * 图片源选择页 ViewModel。
 *
 * 三 Tab 各自维护 [TabState]（status / assets / nextPage），按 [ImageSource] 区分。
 */
class VoiceImagePickerViewModel : BaseViewModel() {
    /** Tab 整体状态。 */
    enum class PickerStatus {
        /**
         * Used for a first load or a non-silent refresh; appending to an existing grid sets
         * loadingMore instead, so the grid stays visible.
         */
        LOADING,          // 当前段正在加载
        CONTENT,          // 已加载至少一页
        EMPTY,            // 加载完成但 assets 为空
        ERROR,            // 加载失败
        /**
         * Set in setActiveSource, and again in loadPage if the device drops between fetchSource
         * and the actual load.
         */
        DISCONNECTED,    // DWARF 段：设备未连接
        PERMISSION_DENIED // 手机段：系统图片权限未授予
    }

    /** 单个 Tab 的内部状态。 */
    data class TabState(
        val status: PickerStatus = PickerStatus.LOADING,
        val assets: List<SourceAsset> = emptyList(),
        val nextPage: Int = 1,
        // 错误描述，仅展示用。
        val errorMessage: String? = null,
        val errorIsNetwork: Boolean = false,
        // 是否还有下一页
        val hasMore: Boolean = false,
        // 追加分页进行中：已有网格内容保持可见，底部显示 spinner。
        val loadingMore: Boolean = false,
        // 追加分页失败。
        val loadMoreError: Boolean = false
    )

    /**
     * Every source starts with an entry; updateTab still falls back to a fresh TabState if one is
     * missing.
     */
    private val _state = MutableStateFlow<Map<ImageSource, TabState>>(
        mapOf(
            ImageSource.DWARF to TabState(),
            ImageSource.PHONE to TabState(),
            ImageSource.CLOUD to TabState()
        )
    )
    /**
     * Each updateTab writes a new map, so collectors see a new value; an equal map (unchanged tab)
     * is conflated by StateFlow and not emitted.
     */
    val state: StateFlow<Map<ImageSource, TabState>> = _state.asStateFlow()

    /** 落地策略拼装模式，在首次访问 [session] 前设置才生效。 */
    var appendMode: Boolean = false
    /** picker 内存会话，按 [appendMode] 创建。 */
    val session: ImagePickerSession by lazy {
        // The lazy block reads appendMode once; setActiveSource and applyBatch both touch session,
        // so appendMode must be set before either runs.
        VoiceImageCache.openPickerSession(appendMode = appendMode)
    }

    /**
     * Tracks only the PHONE load; it is cancelled on permission changes and superseded refreshes,
     * and cleared in finishPages.
     */
    private var loadJob: Job? = null
    /**
     * Lets startBatchCollection refuse to start a second collector while one is active.
     */
    private var batchJob: Job? = null

    /**
     * Issues tokens for PHONE loads; canApply compares a load's token against it before results
     * are written.
     */
    private val requests = RequestTracker()

    /** DWARF/云端正在加载的段。 */
    private val loadingSources = mutableSetOf<ImageSource>()
    /** 同源在飞期间收到的刷新请求，当前请求完成后补做；同源去重。 */
    private val pendingRefreshes = mutableSetOf<ImageSource>()



    /**
     * A missing PHONE tab or an empty asset list both give false.
     */
    fun hasPhoneItems(): Boolean {
        return _state.value[ImageSource.PHONE]?.assets?.isNotEmpty() == true
    }

    /**
     * Returns false at once when the network is available. Otherwise it walks the error graph
     * breadth-first until it finds an IOException. Example: a GatewayException whose cause is a
     * TryAllError with two attempts, the second being an IOException, gives true.
     */
    private fun isNetworkError(error: Throwable): Boolean {
        // 网络可用时不按网络错误处理。
        if (NetworkCompatHelper.isFusionNetAvailable()) return false

        // visited stops the walk from looping when causes repeat or point back to each other.
        val deque = ArrayDeque<Throwable>()
        deque.add(error)
        val visited = linkedSetOf<Throwable>()
        while (deque.isNotEmpty()) {
            val throwable = deque.removeFirst()
            if (!visited.add(throwable)) continue
            when (throwable) {
                // 聚合异常：展开各次尝试的错误逐一判定。
                is NetworkManager.TryAllError -> throwable.attempts.forEach { deque.add(it.error) }

                is IOException -> return true
            }
            // Runs for TryAllError too, so both its attempts and its own cause are examined.
            throwable.cause?.let { deque.add(it) }
        }
        return false
    }

    /**
     * Read, replace one entry, write back a fresh map; transform receives the current tab or a
     * default TabState.
     */
    private fun updateTab(source: ImageSource, transform: (TabState) -> TabState) {
        val current = _state.value.toMutableMap()
        current[source] = transform(current[source] ?: TabState())
        _state.value = current
    }

    /**
     * 发起 [source] 段加载。同源已在加载时，刷新请求排队补做，其余请求忽略。
     *
     * 手机段转交 [fetchPhone]，经 [RequestTracker] 下单。
     */
    private fun fetchSource(source: ImageSource, refresh: Boolean) {
        // PHONE never enters loadingSources; its overlap control is the RequestTracker token.
        if (source == ImageSource.PHONE) {
            fetchPhone(refresh)
            return
        }
        // A second load-more while loading is dropped, while a refresh is queued once per source
        // and replayed by finishLoad.
        if (source in loadingSources) {
            // 同源刷新不丢弃：记下，当前请求结束后补做。
            if (refresh) pendingRefreshes.add(source)
            return
        }
        loadingSources.add(source)
        val current = _state.value[source]
        // Refresh or no tab starts at page 1; a load-more with nextPage 3 asks for page 3.
        val targetPage = if (refresh || current == null) 1 else current.nextPage
        val base = current ?: TabState()

        // 刷新且已有结果（CONTENT 有内容 / EMPTY 无内容）：静默替换，不进 LOADING，避免列表整片闪烁。
        val silentSwap = refresh &&
            ((base.assets.isNotEmpty() && base.status == PickerStatus.CONTENT) ||
                (base.assets.isEmpty() && base.status == PickerStatus.EMPTY))

        // A silent swap keeps status and assets; a loud refresh shows LOADING; a load-more on an
        // EMPTY tab also shows LOADING; otherwise only the bottom spinner turns on.
        updateTab(source) { tab ->
            if (silentSwap) {
                tab.copy(errorIsNetwork = false, loadMoreError = false)
            } else if (refresh) {
                tab.copy(status = PickerStatus.LOADING, errorIsNetwork = false, loadingMore = false,
                    loadMoreError = false)
            } else if (tab.status == PickerStatus.EMPTY && tab.assets.isEmpty()) {
                tab.copy(status = PickerStatus.LOADING, loadingMore = false, loadMoreError = false)
            } else {
                tab.copy(loadingMore = true, loadMoreError = false)
            }
        }

        // loadingSources is cleared only by finishLoad in loadPage's finally, which also runs on
        // loadPage's early returns.
        viewModelScope.launch {
            loadPage(source, targetPage, refresh, silentSwap)
        }
    }

    /** 手机段按请求令牌取页拼合（权限检查 + 新请求优先），统一经 [RequestTracker]。 */
    private fun fetchPhone(refresh: Boolean) {
        // Without permission the tab is reset to PERMISSION_DENIED and any phone load is stopped
        // instead of fetching.
        if (!permissionGranted) {
            onPermissionRevoked()
            return
        }
        // When the tracker hands out no token nothing new starts, but a refresh still cancels the
        // running phone job.
        val request = requests.issue(refresh) ?: run {
            if (refresh) loadJob?.cancel()
            return
        }
        val current = _state.value[ImageSource.PHONE] ?: TabState()
        val firstTargetPage = if (refresh) 1 else current.nextPage
        // A refresh reloads every page already seen: nextPage 4 means pages 1–3 are fetched again;
        // nextPage 1 still fetches one page. A load-more fetches one page.
        val pageCount = if (refresh) (current.nextPage - 1).coerceAtLeast(1) else 1
        // Unlike fetchSource, this checks only the status, so an EMPTY or CONTENT phone tab
        // refreshes without LOADING.
        val silentSwap = refresh && current.status in listOf(PickerStatus.CONTENT, PickerStatus.EMPTY)

        // loadingMore is on only for load-more, so a refresh never shows the bottom spinner.
        updateTab(ImageSource.PHONE) { tab ->
            tab.copy(
                status = if (refresh && !silentSwap) PickerStatus.LOADING else tab.status,
                errorIsNetwork = false,
                loadingMore = !refresh,
                loadMoreError = false
            )
        }

        // current is passed as the prev snapshot, so an append builds on the assets shown when the
        // load was started.
        loadJob = viewModelScope.launch {
            loadPages(refresh, current, firstTargetPage, pageCount, ImageSource.PHONE, request)
        }
    }

    /**
     * Non-phone sources refresh only when they have no assets or are DISCONNECTED; a tab with
     * content keeps it when revisited.
     */
    private fun refreshSource(source: ImageSource) {
        // 非手机段正在加载时跳过；手机段总是放行，由请求令牌处理新旧请求。
        // 仅在无内容或设备断开时刷新。
        if (source == ImageSource.PHONE || source !in loadingSources) {
            val current = _state.value[source] ?: TabState()
            if (source == ImageSource.PHONE || current.assets.isEmpty() || current.status == PickerStatus.DISCONNECTED) {
                fetchSource(source, refresh = true)
            }
        }
    }

    /** 触底翻页：有下一页时加载。 */
    fun loadMoreSource(source: ImageSource) {
        // Does nothing if the tab is missing or hasMore is false, so DWARF (which never sets a
        // cursor) never pages.
        val current = _state.value[source] ?: return
        if (!current.hasMore) return
        fetchSource(source, refresh = false)
    }

    /** DWARF 后台批次回写：为已展示的资源补上 RAW 变体。 */
    private fun applyBatch(batch: AssetBatch) {
        // 空批不触发无意义的 StateFlow emit。
        if (batch.items.isEmpty()) return
        // Keys are matched against asset.identity.id; with duplicate keys the later entry wins.
        val rawByFileName = batch.items.toMap()
        var mergedCount = 0
        // The current device id is read once per batch and used for every asset in it.
        val deviceId = DeviceIdResolver.INSTANCE.deviceId
        // Batches arriving while the tab is not CONTENT are not applied to the tab at all.
        updateTab(ImageSource.DWARF) { tab ->
            if (tab.status != PickerStatus.CONTENT) return@updateTab tab
            // 只合并属于当前设备的批次；未发生合并时返回原 state，避免重复 emit。
            val merged = ArrayList<SourceAsset>(tab.assets.size)
            for (asset in tab.assets) {
                val resolved = if (batch.matchesDevice(asset.identity.deviceId, deviceId)) {
                    rawByFileName[asset.identity.id]
                } else null
                // An existing RAW variant is never overwritten; only assets without one are filled
                // in.
                if (resolved != null && ImageFormat2.RAW !in asset.variants) {
                    mergedCount++
                    val updated = asset.copy(variants = asset.variants + (ImageFormat2.RAW to resolved))
                    // The session is updated inside the transform, so it holds the same updated
                    // asset the tab shows.
                    session.updateAsset(updated)
                    merged.add(updated)
                } else {
                    merged.add(asset)
                }
            }
            // Returning the same tab keeps the map equal, so StateFlow emits nothing for a batch
            // with no matches.
            if (mergedCount == 0) tab else tab.copy(assets = merged)
        }
        if (mergedCount > 0) VaLogger.imageDebug("dwarf raw backfill merged batchSize=${mergedCount}")
    }

    // ---------------- 公开意图（UI → VM） ----------------

    private var permissionGranted = false

    /**
     * Invalidating the tracker makes canApply fail for any running loadPages, so its results are
     * discarded even if cancellation arrives late.
     */
    fun onPermissionRevoked() {
        permissionGranted = false
        // 作废在飞请求并取消加载。
        requests.invalidate()
        loadJob?.cancel()
        updateTab(ImageSource.PHONE) { tab ->
            tab.copy(
                status = PickerStatus.PERMISSION_DENIED,
                assets = emptyList(),
                nextPage = 1,
                errorIsNetwork = false,
                hasMore = false,
                loadingMore = false,
                loadMoreError = false
            )
        }
    }

    /** 图片权限已授予：刷新手机段。 */
    fun onPermissionGranted() {
        // The flag must be set before fetchSource, because fetchPhone checks it first and would
        // otherwise reset the tab to PERMISSION_DENIED.
        permissionGranted = true
        fetchSource(ImageSource.PHONE, true)
    }

    /** UI 请求单段刷新。 */
    fun reloadSource(source: ImageSource) {
        fetchSource(source, refresh = true)
    }

    /** 收集 DWARF 后台回写批次，在主线程合并。 */
    fun startBatchCollection() {
        // Calling again while the collector runs is a no-op; a finished or cancelled job allows a
        // restart.
        if (batchJob?.isActive == true) return
        batchJob = viewModelScope.launch {
            // Each batch is applied on the main dispatcher, so tab and session writes from here
            // run on the main thread.
            DwarfMediaRepository.residualFlow
                .collect { batch -> withContext(Dispatchers.Main) { applyBatch(batch) } }
        }
    }

    /**
     * 切换当前 Tab：记录到 [session]，并按来源触发加载。
     */
    fun setActiveSource(source: ImageSource) {
        // This is usually the first access of session, which fixes appendMode.
        session.setActiveTab(source)
        when (source) {
            ImageSource.DWARF -> {
                // 设备未连接时不发起加载，仅标记 DISCONNECTED。
                if (!App.instance().deviceConnectedState().value) {
                    updateTab(source) { tab ->
                        tab.copy(status = PickerStatus.DISCONNECTED, loadingMore = false, loadMoreError = false)
                    }
                    return
                }
                refreshSource(source)
            }

            // 未授权时仅标记 PERMISSION_DENIED。
            ImageSource.PHONE -> {
                if (!permissionGranted) {
                    updateTab(source) { tab -> tab.copy(status = PickerStatus.PERMISSION_DENIED) }
                    return
                }
                refreshSource(source)
            }

            // CLOUD has no precondition and only loads when empty or disconnected.
            ImageSource.CLOUD -> refreshSource(source)
        }
    }

    /**
     * 权限结果回调：拒绝时按权限撤销处理；授权后作废前序请求、取消在飞加载，
     * 并清除追加分页状态。
     */
    fun onPermissionResult(granted: Boolean) {
        // The granted path only stops old loads and clears the spinner flags; it starts no load
        // itself, unlike onPermissionGranted.
        if (!granted) {
            onPermissionRevoked()
            return
        }
        permissionGranted = true
        requests.invalidate()
        loadJob?.cancel()
        updateTab(ImageSource.PHONE) { tab -> tab.copy(loadingMore = false, loadMoreError = false) }
    }

    /**
     * Both permission and token must still hold; any later issue or invalidate makes an older
     * request fail this.
     */
    private fun canApply(request: RequestTracker.Request): Boolean {
        return permissionGranted && requests.isCurrent(request)
    }

    /** 段加载收尾：摘除在飞标记；有排队的刷新则补做，否则按需续拉下一页。 */
    private fun finishLoad(source: ImageSource, appendMore: Boolean) {
        // Removing the flag first lets the fetchSource below pass the in-flight check.
        loadingSources.remove(source)
        // A queued refresh takes precedence over continuing to the next page.
        if (pendingRefreshes.remove(source)) {
            fetchSource(source, refresh = true)
        } else if (appendMore) {
            fetchSource(source, refresh = false)
        }
    }

    /**
     * loadJob is cleared before any follow-up refresh, so that refresh's new job is the one kept.
     */
    private fun finishPages(request: RequestTracker.Request) {
        loadJob = null
        // When complete reports true and permission is still held, another phone refresh starts
        // right away.
        if (requests.complete(request) && permissionGranted) fetchPhone(refresh = true)
    }

    private suspend fun loadPage(
        source: ImageSource,
        targetPage: Int,
        refresh: Boolean,
        silentSwap: Boolean
    ) {
        // Set true only on success, for a CLOUD tab that is still empty overall, with a cursor and
        // targetPage below EMPTY_PAGE_APPEND_CAP: an empty page 4 continues to page 5, an empty
        // page 5 stops.
        var appendMore = false
        try {
            val page = when (source) {
                ImageSource.DWARF -> {
                    // 发起后设备可能已断开，加载前再检查一次。
                    if (!App.instance().deviceConnectedState().value) {
                        updateTab(source) { tab ->
                            tab.copy(status = PickerStatus.DISCONNECTED, loadingMore = false, loadMoreError = false)
                        }
                        return
                    }
                    // DWARF returns everything at once with a null cursor, so hasMore becomes
                    // false after it.
                    PageResult(DwarfMediaRepository.loadMediaItems(), null)
                }
                // 手机段游标从 0 起；云端页码从 1 起。
                ImageSource.PHONE -> {
                    if (!permissionGranted) {
                        updateTab(source) { tab -> tab.copy(status = PickerStatus.PERMISSION_DENIED) }
                        return
                    }
                    // The phone cursor starts at 0, so page 1 maps to cursor 0.
                    DwarfMediaRepository.loadPhonePage(App.context(), targetPage - 1)
                }
                ImageSource.CLOUD -> DwarfMediaRepository.loadMediaPage(targetPage)
            }

            // 手机段加载返回后再次检查权限
            if (source == ImageSource.PHONE) {
                if (!permissionGranted) {
                    updateTab(source) { tab ->
                        tab.copy(status = PickerStatus.PERMISSION_DENIED, loadingMore = false)
                    }
                    return
                }
            }

            val gotCount = page.items.size
            val gotMore = page.nextCursor != null
            VaLogger.imageDebug("picker list ok src=${source} page=${targetPage} got=${gotCount} hasMore=${gotMore}")
            VaLogger.imageInfoKey("probe-key-alongside-list-ok src=${source}")

            // prev is read after the suspension, so an append merges with the assets current at
            // that time.
            val prev = _state.value[source] ?: TabState()
            // distinctBy keeps the first occurrence, so on append an already shown asset beats a
            // duplicate from the new page.
            val merged = if (refresh) {
                page.items
            } else {
                prev.assets + page.items
            }.distinctBy { it.identity.assetKey }

            // Both empty cases give EMPTY; nextPage moves past the loaded page, for example page 2
            // gives 3.
            updateTab(source) { tab ->
                tab.copy(
                    status = if (merged.isEmpty() && refresh) PickerStatus.EMPTY
                    else if (merged.isEmpty()) PickerStatus.EMPTY else PickerStatus.CONTENT,
                    assets = merged,
                    nextPage = targetPage + 1,
                    hasMore = page.nextCursor != null,
                    loadingMore = false
                )
            }
            // 云端段：结果为空但仍有下一页时自动续拉，页码达到上限后停止。
            appendMore = source == ImageSource.CLOUD && merged.isEmpty() &&
                page.nextCursor != null && targetPage < EMPTY_PAGE_APPEND_CAP
        } catch (e: SecurityException) {
            // Only the status changes; assets, flags and permissionGranted stay as they were.
            updateTab(source) { tab -> tab.copy(status = PickerStatus.PERMISSION_DENIED) }
        } catch (error: GatewayException) {
            VaLogger.imageWarn("picker list failed src=${source} page=${targetPage} " +
                "code=${error.error.code}")
            // Error handling: a loud refresh or a tab with assets gets the detailed branch; a
            // silent refresh or load-more on an empty tab falls through to a plain ERROR.
            val errorIsNetwork = isNetworkError(error)
            updateTab(source) { tab ->
                if ((!silentSwap && refresh) || tab.assets.isNotEmpty()) {
                    // A failed silent swap keeps the old grid; loadMoreError is set only when the
                    // failure is network-related.
                    if (silentSwap) {
                        tab.copy(loadingMore = false, loadMoreError = errorIsNetwork)
                    } else if (source == ImageSource.DWARF && refresh) {
                        // A failed DWARF refresh shows DISCONNECTED instead of ERROR if the device
                        // dropped during the load.
                        if (App.instance().deviceConnectedState().value) {
                            tab.copy(status = PickerStatus.ERROR, errorMessage = error.error.code.name,
                                errorIsNetwork = errorIsNetwork, loadingMore = false)
                        } else {
                            tab.copy(status = PickerStatus.DISCONNECTED, errorMessage = error.error.code.name,
                                loadingMore = false, loadMoreError = false)
                        }
                    } else if (refresh) {
                        tab.copy(status = PickerStatus.ERROR, errorMessage = error.error.code.name,
                            errorIsNetwork = errorIsNetwork, loadingMore = false)
                    } else {
                        // A failed load-more keeps the grid and just stops the spinner, flagging
                        // the error only for network failures.
                        tab.copy(loadingMore = false, loadMoreError = errorIsNetwork)
                    }
                } else {
                    tab.copy(status = PickerStatus.ERROR, errorMessage = error.error.code.name,
                        errorIsNetwork = errorIsNetwork, loadingMore = false)
                }
            }
        } catch (error: CancellationException) {
            // 协程取消必须继续抛出，不产出 ERROR 状态。
            throw error
        } catch (error: Throwable) {
            // Same decision table as the gateway branch, but errorMessage is the exception
            // message, which may be null.
            VaLogger.imageWarn("picker list failed src=${source} page=${targetPage} " +
                "err=${error.message}")
            val errorIsNetwork = isNetworkError(error)
            updateTab(source) { tab ->
                if ((!silentSwap && refresh) || tab.assets.isNotEmpty()) {
                    if (silentSwap) {
                        tab.copy(loadingMore = false, loadMoreError = errorIsNetwork)
                    } else if (source == ImageSource.DWARF && refresh) {
                        if (App.instance().deviceConnectedState().value) {
                            tab.copy(status = PickerStatus.ERROR, errorMessage = error.message,
                                errorIsNetwork = errorIsNetwork, loadingMore = false)
                        } else {
                            tab.copy(status = PickerStatus.DISCONNECTED, errorMessage = error.message,
                                loadingMore = false, loadMoreError = false)
                        }
                    } else if (refresh) {
                        tab.copy(status = PickerStatus.ERROR, errorMessage = error.message,
                            errorIsNetwork = errorIsNetwork, loadingMore = false)
                    } else {
                        tab.copy(loadingMore = false, loadMoreError = errorIsNetwork)
                    }
                } else {
                    tab.copy(status = PickerStatus.ERROR, errorMessage = error.message,
                        errorIsNetwork = errorIsNetwork, loadingMore = false)
                }
            }
        } finally {
            // Runs for success, early returns, failures and cancellation, so the in-flight flag is
            // always released.
            finishLoad(source, appendMore)
        }
    }

    /**
     * 手机段连续加载最多 [pageCount] 页（刷新时重新拉取已见的页数），结果一次性写入。
     * 每页请求前后检查请求是否仍然有效（权限 + 最新请求）。
     */
    private suspend fun loadPages(
        refresh: Boolean,
        prev: TabState,
        firstTargetPage: Int,
        pageCount: Int,
        source: ImageSource,
        request: RequestTracker.Request
    ) {
        try {
            // An append starts from the snapshot taken in fetchPhone, not from the state at write
            // time.
            val accumulated = if (refresh) mutableListOf<SourceAsset>() else prev.assets.toMutableList()
            var nextPage = firstTargetPage
            var pagesFetched = 0
            var reachedEnd = false
            var lastHasMore = false
            // Example: a refresh with pageCount 3 fetches pages 1, 2, 3 and leaves nextPage 4; if
            // page 2 has no cursor it stops there with nextPage 3.
            while (pagesFetched < pageCount) {
                // The token is checked before and after each fetch; a stale request returns
                // without writing anything, and finally still runs.
                if (!canApply(request)) return
                // 页号从 1 起，底层游标从 0 起，故 -1。
                val page = DwarfMediaRepository.loadPhonePage(App.context(), nextPage - 1)
                if (!canApply(request)) return
                accumulated.addAll(page.items)
                nextPage++
                pagesFetched++
                lastHasMore = page.nextCursor != null
                if (!lastHasMore) { reachedEnd = true; break }
            }
            // 已加载内容按 uniqueKey 去重。
            val assets = accumulated.distinctBy { it.identity.assetKey }
            // When the last fetched page had no cursor, hasMore is false.
            if (reachedEnd) {
                updateTab(source) { tab -> tab.copy(
                    status = if (assets.isEmpty()) PickerStatus.EMPTY else PickerStatus.CONTENT,
                    assets = assets,
                    nextPage = nextPage,
                    hasMore = false,
                    loadingMore = false,
                    loadMoreError = false
                ) }
            } else {
                updateTab(source) { tab -> tab.copy(
                    status = if (assets.isEmpty()) PickerStatus.EMPTY else PickerStatus.CONTENT,
                    assets = assets,
                    nextPage = nextPage,
                    hasMore = lastHasMore,
                    loadingMore = false,
                    loadMoreError = false
                ) }
            }
        } catch (cancel: CancellationException) {
            // Rethrown so a loadJob.cancel ends the coroutine; finally still calls finishPages.
            throw cancel
        } catch (e: SecurityException) {
            // Reacts to a permission loss only if this request is still the current one.
            if (canApply(request)) onPermissionRevoked()
        } catch (error: Throwable) {
            if (canApply(request)) {
                // The error state is built from the tab, the refresh flag and the exception's
                // simple class name.
                updateTab(source) { tab ->
                    PickerStateFactory.buildErrorState(tab, refresh, error.javaClass.simpleName)
                }
            }
        } finally {
            // Every exit reports completion to the tracker, which may start a follow-up refresh.
            finishPages(request)
        }
    }

    /**
     * Only CLOUD is loaded on entry; DWARF and PHONE wait for setActiveSource.
     */
    override fun loadData() {
        // 首次进入：按需刷新云端段，并启动后台批次回写收集。
        refreshSource(ImageSource.CLOUD)
        startBatchCollection()
    }

    /**
     * EMPTY_PAGE_APPEND_CAP bounds how many consecutive empty cloud pages are fetched
     * automatically.
     */
    companion object {
        // 云端空页自动续拉的页码上限。
        private const val EMPTY_PAGE_APPEND_CAP = 5
    }
}
