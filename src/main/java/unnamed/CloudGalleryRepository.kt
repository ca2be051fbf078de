package unnamed

import com.belrorel.dwarflab.data.bean.gallery.PhotoGalleryItem

/** The signed-in user's cloud gallery, read a page at a time. */
object CloudGalleryRepository {
    private const val PAGE_SIZE = 50

    /** Page numbers start at 1; an empty list means there are no more pages. */
    suspend fun fetchPage(page: Int): List<PhotoGalleryItem> =
        HttpRequester.executeCachedDefault { it.getGalleryPhotos(page, PAGE_SIZE) }.data.orEmpty()
}
