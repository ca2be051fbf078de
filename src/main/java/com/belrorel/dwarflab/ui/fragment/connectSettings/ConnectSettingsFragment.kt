/*
 * Inflates the fragment_connect_settings layout, then gets a ConnectSettingsViewModel once the
 * view exists. The fragment reads no data from that model and sets no listeners.
 */
package com.belrorel.dwarflab.ui.fragment.connectSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R

class ConnectSettingsFragment : Fragment() {

    /**
     * Because it is lateinit, reading it before onViewCreated runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ConnectSettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_connect_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance comes
        // back after a configuration change.
        viewModel = ViewModelProvider(this).get(ConnectSettingsViewModel::class.java)
    }

    companion object
}
