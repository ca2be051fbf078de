/*
 * Shows a row of topic labels and marks the one equal to the current selection, reporting taps to
 * the caller through onTopicClick. A tap does not change the selection by itself: the caller has
 * to call selectTopic. submitTopics keeps the plain labels so that selectTopic can rebuild the
 * rows later, and the two can be called in either order. DiffUtil matches rows by label, so a
 * change of selection rebinds only the rows whose selected flag flipped.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.ColorIds
import unnamed.DrawableIds
import unnamed.LayoutResourceIds

class PhotonVersePublicTopicAdapter(
    private val onTopicClick: (String) -> Unit
) : ListAdapter<PhotonVersePublicTopicAdapter.TopicItem, PhotonVersePublicTopicAdapter.TopicHolder>(TopicDiffCallback) {

    data class TopicItem(
        val label: String,
        val selected: Boolean
    )

    /**
     * Null means no topic is chosen, so every row is built unselected.
     */
    private var selectedTopic: String? = null
    private var topics: List<String> = emptyList()

    fun submitTopics(topics: List<String>) {
        this.topics = topics
        // Example: topics [A, B] with selectedTopic B become [A unselected, B selected].
        submitList(topics.map { TopicItem(label = it, selected = it == selectedTopic) })
    }

    fun selectTopic(topic: String?) {
        selectedTopic = topic
        // Resubmitting the stored labels is how a new selection reaches the screen; a topic that
        // is not in the list leaves every row unselected.
        submitTopics(topics)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutResourceIds.holder_photon_verse_public_topic,
            parent,
            false
        ) as TextView
        return TopicHolder(view, onTopicClick)
    }

    override fun onBindViewHolder(holder: TopicHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class TopicHolder(
        private val textView: TextView,
        private val onTopicClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(textView) {
        fun bind(item: TopicItem) {
            textView.text = item.label
            textView.isSelected = item.selected
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    if (item.selected) ColorIds.dl_color_primary else ColorIds.dl_color_on_surface
                )
            )
            textView.setBackgroundResource(
                if (item.selected) {
                    DrawableIds.bg_photonverse_publish_option_selected
                } else {
                    DrawableIds.bg_photonverse_publish_topic
                }
            )
            // The listener is set again on every bind so that it carries the label this holder
            // currently shows.
            textView.setOnClickListener { onTopicClick(item.label) }
        }
    }

    private object TopicDiffCallback : DiffUtil.ItemCallback<TopicItem>() {
        override fun areItemsTheSame(oldItem: TopicItem, newItem: TopicItem): Boolean {
            return oldItem.label == newItem.label
        }

        override fun areContentsTheSame(oldItem: TopicItem, newItem: TopicItem): Boolean {
            // Data class equality includes selected, so a row whose selection changed counts as
            // changed and is rebound.
            return oldItem == newItem
        }
    }
}
