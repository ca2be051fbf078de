/*
 * A settings card for mosaics. Each constructor calls App.initialize() before inflating the card's
 * layout into itself through init(). When the card is detached from its window, it passes itself
 * to TaggedLiveDataRegistry.unregister.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.LayoutMosaicSettingsBinding
import unnamed.TaggedLiveDataRegistry

class MosaicSettingsLayout : CardView {

    constructor(context: Context) : super(context) {
        App.initialize()
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        App.initialize()
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        App.initialize()
        init()
    }

    /**
     * It has no initializer, so declaring it after the constructors does not reset it; init()
     * assigns it during construction.
     */
    private lateinit var binding: LayoutMosaicSettingsBinding

    private fun inflateBinding() {
        binding = LayoutMosaicSettingsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Public; each call inflates and attaches the layout again, so this card gains one more set of
     * child views.
     */
    fun init() {
        inflateBinding()
        setupViews()
    }

    fun setupViews() {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaggedLiveDataRegistry.unregister(this)
    }

    companion object
}
