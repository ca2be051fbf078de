package com.belrorel.dwarflab.net.api.netapi

/** The request files of this package name the request factory without importing it. */
typealias SseSourceFactory = unnamed.SseSourceFactory
