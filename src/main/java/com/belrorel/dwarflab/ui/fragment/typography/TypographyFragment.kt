/*
 * Inflates the screen's view binding, gets a TypographyViewModel scoped to this fragment, and sets
 * the speed gear view's index to 20 before returning the root view.
 */
package com.belrorel.dwarflab.ui.fragment.typography

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.databinding.FragmentTypographyBinding

class TypographyFragment : Fragment() {
    companion object

    private lateinit var viewModel: TypographyViewModel
    private  var binding: FragmentTypographyBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val currentBinding get() = binding!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) returns the same instance for this fragment across configuration
        // changes.
        viewModel = ViewModelProvider(this).get(TypographyViewModel::class.java)
        binding = FragmentTypographyBinding.inflate(inflater,container, false)
        currentBinding.speedGearView.setCurrentIndex(20);

        return currentBinding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is cleared, currentBinding throws until onCreateView runs again.
        binding = null
    }
}
