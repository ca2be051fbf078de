/*
 * Describes how to find a view, with a SearchStrategy that tells which of its optional ids, texts
 * and resource ids apply. The factory methods fill only the fields their strategy needs and leave
 * the rest null. Being a data class, equal fields give equal identifiers.
 */
package unnamed

import androidx.annotation.StringRes

data class ViewIdentifier(
    val viewId: Int? = null,                // 控件ID
    val viewText: String? = null,           // 控件文本
    val viewContentDescription: String? = null, // 控件内容描述
    val viewTextResId: Int? = null,         // 文本资源ID
    val searchStrategy: SearchStrategy = SearchStrategy.BY_ID, // 搜索策略
    val recyclerViewId: Int? = null,        // RecyclerView的ID
    val itemPosition: Int? = null,          // 指定项位置
    val itemText: String? = null,           // 指定项文本
    val itemTextResId: Int? = null,         // 指定项文本资源ID
    val highlightParentId: Int? = null      // 高亮父控件ID
) {
    companion object ViewIdentifierFactory {
        // 通过ID创建
        fun forViewId(viewId: Int): ViewIdentifier {
            // BY_ID is already the default, so naming it here only states it outright.
            return ViewIdentifier(viewId = viewId, searchStrategy = SearchStrategy.BY_ID)
        }

        // 通过RecyclerView项文本资源ID创建
        fun forRecyclerItemText(recyclerViewId: Int, @StringRes textResId: Int): ViewIdentifier {
            // Sets the RecyclerView id and the item text resource, while itemPosition and itemText
            // stay null.
            return ViewIdentifier(
                recyclerViewId = recyclerViewId,
                itemTextResId = textResId,
                searchStrategy = SearchStrategy.BY_RECYCLER_ITEM
            )
        }

        // 通过文本资源ID创建
        fun forTextResId(@StringRes textResId: Int): ViewIdentifier {
            return ViewIdentifier(
                viewTextResId = textResId,
                searchStrategy = SearchStrategy.BY_TEXT_RES_ID
            )
        }

        // 通过文本资源ID和高亮父控件ID创建
        fun forTextResIdInParent(@StringRes textResId: Int, parentId: Int): ViewIdentifier {
            // Keeps the BY_TEXT_RES_ID strategy, so the parent id adds a highlight target without
            // changing how the view is searched.
            return ViewIdentifier(
                viewTextResId = textResId,
                searchStrategy = SearchStrategy.BY_TEXT_RES_ID,
                highlightParentId = parentId
            )
        }
    }
}
