package com.belrorel.dwarflab.livedata

/** A StateLiveData holding no state yet. */
fun <T> createEmptyStateLiveData(): StateLiveData<T> = StateLiveData()
