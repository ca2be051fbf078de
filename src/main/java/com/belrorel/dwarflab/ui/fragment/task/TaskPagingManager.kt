/*
 * Watches the task RecyclerView and asks TaskListViewModel for another page when the user reaches
 * or nears the bottom. Both listener paths take the groupIndex of the last visible item, divide it
 * by 10 to get a page, check pageInfoMap for hasMore, and skip pages already loading or cached.
 * The idle path loads at once when the very last item is visible. The scroll path loads 100 ms
 * later when within 5 items of the end. Both show the loading footer but never hide it.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.data.bean.task.TaskListItem
import com.belrorel.dwarflab.ui.adapter.TaskMultiItemAdapter

/**
 * 任务列表分页管理器
 *
 * 负责处理分页加载逻辑，包括：
 * - 监听滚动事件
 * - 检测是否需要加载下一页
 * - 触发ViewModel加载数据
 *
 * 分页加载规则：
 * - 每页10张任务
 * - 预加载阈值：距离底部还有5个item时触发
 * - 触发加载时机：滚动停止或接近底部
 *
 * @property fragment StellarStudioFrament 父Fragment，用于访问View和UI组件
 * @property adapter TaskMultiItemAdapter Fragment的adapter对象
 * @property viewModel TaskListViewModel 对应的ViewModel，用于调用loadPage方法
 */

class TaskPagingManager(
    private val fragment: StellarStudioFrament,
    private val adapter: TaskMultiItemAdapter,
    private val viewModel: TaskListViewModel
) {
    /** 日志TAG*/
    private val TAG = "TaskPagingManager"

    /** 预加载阈值：距离底部还有多少张时触发加载 */
    private val preloadThreshold = 5

    /** 分页大小（每页10张） */
    private val PAGE_SIZE: Int get() = 10


    /**
     * 初始化分页管理器
     *
     * 添加RecyclerView滚动监听器
     */
    fun attachScrollListener() {
        // addOnScrollListener adds a new listener on each call, so this should run once per view.
        fragment.getTaskRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only IDLE is handled, so this path runs once per drag or fling, after movement
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止，检查是否需要加载下一页
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // NO_POSITION (-1) from an empty or unlaid list makes getOrNull return null
                    // below, so nothing loads.
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = adapter.itemCount
                    
                    // 是否已滚动到最后一项
                    val shouldScrollToEnd = lastVisibleItem >= totalItemCount - 1
                    
                    if (shouldScrollToEnd && totalItemCount > 0) {
                        // 获取最后可见item对应的页码
                        val item = adapter.items.getOrNull(lastVisibleItem)
                        if (item != null) {
                            // Items other than headers and tasks end the handler without loading.
                            val groupId = when (item) {
                                is TaskListItem.GroupHeader -> item.groupIndex
                                is TaskListItem.TaskItem -> item.groupIndex
                                else -> return
                            }
                            
                            // Example: groupIndex 13 gives currentPage 1 and nextPage 2, so
                            // pageInfoMap[2] is checked and page 3 is requested; groupIndex 5
                            // checks page 1 and requests page 2.
                            val currentPage = groupId / PAGE_SIZE
                            val nextPage = currentPage + 1
                            
                            // 检查下一页是否可以加载
                            val pageInfo = viewModel.pageInfoMap[nextPage]
                            
                            // 如果下一页可以加载，触发加载
                            if (pageInfo?.hasMore == true &&
                                !viewModel.isPageLoading(nextPage + 1) &&
                                !viewModel.pageDataMap.containsKey(nextPage + 1)) {
                                setLoadingVisible(true)
                                // Loads at once, without the 100 ms delay used in onScrolled.
                                viewModel.loadPage(nextPage + 1, false)
                            }
                        }
                    }
                }
            }

            // Called for every scroll step; dy > 0 limits it to scrolling toward the end of the
            // list.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 仅在 dy > 0 时检查是否需要预加载
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = adapter.itemCount

                    // 计算当前页码（使用最后可见item对应的groupId）
                    val item = adapter.items.getOrNull(lastVisibleItem)
                    if (item != null) {
                        val groupId = when (item) {
                            is TaskListItem.GroupHeader -> item.groupIndex
                            is TaskListItem.TaskItem -> item.groupIndex
                            else -> return
                        }

                        // Same page mapping as the idle path: groupIndex / 10, and the page after
                        // nextPage is the one loaded.
                        val currentPage = groupId / PAGE_SIZE
                        // Near-end example: with 30 items, a last visible position of 25 or more
                        // (30 - 5) counts as near the end.
                        val nextPage = currentPage + 1

                        // 判断是否接近底部
                        val isNearEnd = lastVisibleItem >= totalItemCount - preloadThreshold

                        // 检查是否需要预加载下一页
                        if (isNearEnd) {
                            val nextPageIndex = nextPage  // nextPage 转换为 pageIndex
                            val pageInfo = viewModel.pageInfoMap[nextPageIndex]
                            val isLoading = viewModel.isPageLoading(nextPageIndex + 1)
                            val hasData = viewModel.pageDataMap.containsKey(nextPageIndex + 1)

                            // 如果下一页可以加载，触发预加载
                            if (pageInfo?.hasMore == true &&
                                !isLoading &&
                                !hasData) {
                                // The loading and cached checks run now, but loadPage runs 100 ms
                                // later; scroll steps in that gap pass the same checks and each
                                // posts its own load.
                                setLoadingVisible(true)

                                // 延迟100ms加载
                                fragment.getTaskRecyclerView().postDelayed({
                                    loadPageDelayed(nextPageIndex + 1)
                                }, 100)
                            }
                        }
                    }
                }
            }

            // Passes false as loadPage's second argument, matching the idle path.
            private fun loadPageDelayed(pageIndex: Int) {
                viewModel.loadPage(pageIndex, false)
            }
        })
    }

    /**
     * 设置loading指示器显示状态
     *
     * @param visible 是否显示loading指示器
     */
    fun setLoadingVisible(visible: Boolean) {
        // Within this class only true is passed, so hiding the footer is left to callers.
        fragment.getLoadingFooter().visibility = if (visible) View.VISIBLE else View.GONE
    }
}
