/*
 * Backs a ViewPager2 with one fragment per item, built by fragmentFactory. Each fragment gets its
 * item through a lifecycle observer, not when it is created. The pager uses the ids in itemIds to
 * keep or drop fragments as the list changes, so containsItem must agree with getItemId. The item
 * is delivered once, on the fragment's first onStart, and only when the fragment implements
 * IFragmentNeedUpdate.
 */
package com.belrorel.dwarflab.ui.adapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class NeedUpdateFragmentStateAdapter<T> protected constructor(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    var fragmentFactory: ((T) -> IFragmentNeedUpdate<T>)? = null

    /**
     * Both lists start empty, so the adapter shows no pages until they hold data.
     * itemIds[i] must stay the id of items[i].
     */
    private var items: ArrayList<T> = ArrayList()
    private var itemIds: ArrayList<Long> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        val data = this.items.get(position)
        // fragmentFactory must be set and must return a Fragment, otherwise this cast throws.
        val fragment = fragmentFactory?.invoke(data) as Fragment
        fragment.lifecycle.addObserver(DataLifecycleObserver(data))
        return fragment
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getItemId(position: Int): Long {
        return this.itemIds[position]
    }

    /**
     * Does a linear search over itemIds; FragmentStateAdapter calls this to decide whether a kept
     * fragment still belongs to the data.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemId in itemIds
    }

    class DataLifecycleObserver<T>(val data: T) : DefaultLifecycleObserver {
        /**
         * Set on the first delivery, so later onStart calls after the fragment is stopped and
         * restarted do not bind the data again.
         */
        private var started: Boolean = false
        override fun onCreate(owner: LifecycleOwner) {

        }

        override fun onDestroy(owner: LifecycleOwner) {

        }

        override fun onPause(owner: LifecycleOwner) {

        }

        override fun onResume(owner: LifecycleOwner) {

        }

        // Hands the data to the fragment only on its first start
        override fun onStart(owner: LifecycleOwner) {
            if (!started && owner is IFragmentNeedUpdate<*>) {
                started = true
                @Suppress("UNCHECKED_CAST")
                (owner as IFragmentNeedUpdate<T>).bindData(data)
            }
        }

        override fun onStop(owner: LifecycleOwner) {

        }

    }

    interface IFragmentNeedUpdate<T> {
        fun bindData(data: T)
    }
}
