/*
 * Stand-in for the album picker library's request (io.github.tellerel), not the library: it keeps
 * what the app asks for (media filter, selection limit, over-limit callback, close listener); either
 * start() opens the album screen, AlbumActivityCoreProcess, or Album.createFragment gives the album
 * as a fragment, AlbumFragment; both pick through Android's own photo picker and answer the result
 * callback with the picked items.
 */
package io.github.tellerel

import android.content.Context
import android.content.Intent
import io.github.tellerel.interfaces.AlbumListener
import io.github.tellerel.interfaces.ResultCallback
import unnamed.AlbumLimitInfo
import unnamed.MediaFilter
import unnamed.MediaFilterType2
import unnamed.TimingGroup

class AlbumRequest(val context: Context) {

    /** Asked before an item past the limit would be taken; true means the app has told the user. */
    interface OverLimitCallback {
        fun onBeforeSelect(context: Context, limit: Int, selectedCount: Int, item: AlbumLimitInfo?): Boolean

        fun onOverVideoTime(maxSeconds: Int)
    }

    @JvmField var filter: MediaFilter? = null
    @JvmField var selectionLimit: Int = 1
    @JvmField var overLimitCallback: OverLimitCallback? = null
    @JvmField var listener: AlbumListener? = null
    var selection: TimingGroup = TimingGroup()
    var resultCallback: ResultCallback? = null
    var resultDelivered = false

    /** The items already selected when the album opens: the selection group's. */
    @JvmField var selected: List<AlbumLimitInfo> = emptyList()

    /** The album's title: the name of the media the filter shows. */
    fun getTitle(context: Context): String = (filter?.type ?: MediaFilterType2.ALL).text

    /** Forgets the session's listener and callbacks once the album is done. */
    fun clear() {
        listener = null
        resultCallback = null
        overLimitCallback = null
    }

    fun setFilter(filter: MediaFilter) = apply { this.filter = filter }

    fun setLimit(max: Int) = apply { selectionLimit = max }

    fun setOverLimitCallback(callback: OverLimitCallback) = apply { overLimitCallback = callback }

    fun setListener(listener: AlbumListener) = apply { this.listener = listener }

    /** Holds the selection for this session; the result callback receives it. */
    fun setSelection(group: TimingGroup) = apply {
        selection = group
        selected = group.items
    }

    /** Opens activityClass as the album screen for this request; a later start replaces it. */
    fun start(activityClass: Class<*>, callback: ResultCallback) {
        resultCallback = callback
        resultDelivered = false
        current = this
        val intent = Intent(context, activityClass)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Hands the picked items to the result callback. */
    fun deliverResult(items: List<AlbumLimitInfo>) {
        selection.items.clear()
        selection.items.addAll(items)
        resultDelivered = true
        resultCallback?.onResult(selection)
    }

    /** Ends the session: the listener learns whether a result was delivered. */
    fun finish() {
        if (current === this) current = null
        listener?.onFinish(resultDelivered)
        resultCallback = null
    }

    companion object {
        /** The request the album screen serves. */
        @JvmStatic
        var current: AlbumRequest? = null
    }
}
