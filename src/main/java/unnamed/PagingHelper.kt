package unnamed

object PagingHelper {
    /**
     * Takes page [pageIndex] (from 0) of [pageSize] items from a lazy sequence, pulling one item
     * past it to tell whether more remain.
     */
    fun paginate(items: Sequence<SourceAsset>, pageIndex: Int, pageSize: Int): MediaPage {
        val window = items.drop(pageIndex * pageSize).take(pageSize + 1).toList()
        return MediaPage(window.take(pageSize), window.size > pageSize)
    }
}
