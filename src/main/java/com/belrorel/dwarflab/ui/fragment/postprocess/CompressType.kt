package com.belrorel.dwarflab.ui.fragment.postprocess

/** PARTIAL_COMPRESS: compress and show the preview; FULL_COMPRESS: compress and upload with progress. */
enum class CompressType {
    PARTIAL_COMPRESS,
    FULL_COMPRESS
}
