package unnamed

/** Which media the album offers: images, videos or both. */
class MediaFilter(val type: MediaFilterType2)
