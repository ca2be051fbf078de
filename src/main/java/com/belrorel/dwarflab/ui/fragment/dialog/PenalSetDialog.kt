/*
 * The binding lives from onCreateView to onDestroyView, and each helper returns early without it.
 * Two int arrays hold the wheel positions: ra as hours, minutes and seconds, and dec as sign,
 * degrees, arcminutes and arcseconds. Each entry is updated with the wheel index the picker
 * reports. showValues mirrors both arrays into the text fields after every change. sendTarget
 * converts them to decimal hours and degrees, builds the bean and ends the host activity.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.DialogPenalSetBinding
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean
import com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerDarkLayout
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.starmap.AtlasSortType
import java.util.Locale
import unnamed.BundleKeys

/**
 * Manual target entry of the search screen: the user picks RA (h m s) and Dec (sign ° ' ") on the
 * two pickers; the main action hands the host a manual goto bean for those coordinates
 * (todoResultCode, the way the search screen answers the atlas), the secondary action closes.
 */
class PenalSetDialog : BaseDialogFragment() {

    private var binding: DialogPenalSetBinding? = null
    private val ra = intArrayOf(0, 0, 0)
    /**
     * Index 0 is the sign wheel, with 0 for plus and 1 for minus. The other entries equal the
     * chosen numbers, because each of those wheels lists values from 00 upward.
     */
    private val dec = intArrayOf(0, 0, 0, 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogPenalSetBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val sixty = (0..59).map { "%02d".format(it) }
        val raPicker: OptionsPickerDarkLayout<*> = b.itemRaOptionsPickerLayout
        val decPicker: OptionsPickerDarkLayout<*> = b.itemDecOptionsPickerLayout
        // The RA picker has three wheels, so its fourth list is null. The Dec picker uses four
        // wheels: the sign, 00 to 90 degrees, minutes and seconds.
        raPicker.setItems((0..23).map { "%02d".format(it) }, sixty, sixty, null)
        decPicker.setItems(listOf("+", "-"), (0..90).map { "%02d".format(it) }, sixty, sixty)
        raPicker.setOnItemSelectedListener { wheel, index -> ra[wheel] = index; showValues() }
        decPicker.setOnItemSelectedListener { wheel, index -> dec[wheel] = index; showValues() }
        b.tvSecondaryAction.setOnClickListener { dismiss() }
        b.tvMainAction.setOnClickListener { sendTarget() }
        showValues()
    }

    private fun showValues() {
        val b = binding ?: return
        b.tvRaContent1.text = "%02d".format(ra[0])
        b.tvRaContent2.text = "%02d".format(ra[1])
        b.tvRaContent3.text = "%02d".format(ra[2])
        b.tvDecSymbol.text = if (dec[0] == 1) "-" else "+"
        b.tvDecContent1.text = "%02d".format(dec[1])
        b.tvDecContent2.text = "%02d".format(dec[2])
        b.tvDecContent3.text = "%02d".format(dec[3])
    }

    /** Dec is capped at 90°, so 90° 30' still means the pole. */
    private fun sendTarget() {
        val host = activity ?: return
        // For example, 5h 30m 36s gives 5 + 0.5 + 0.01 = 5.51 hours.
        val raH = ra[0] + ra[1] / 60.0 + ra[2] / 3600.0
        // The magnitude is capped before the sign is applied. For example, minus 90° 30' 00" gives
        // min(90, 90.5) = 90, and then -90.
        val decDegree = (if (dec[0] == 1) -1 else 1) * minOf(90.0, dec[1] + dec[2] / 60.0 + dec[3] / 3600.0)
        val name = String.format(
            Locale.ROOT, "RA %02dh%02dm%02ds Dec %s%02d°%02d'%02d\"",
            ra[0], ra[1], ra[2], if (dec[0] == 1) "-" else "+", dec[1], dec[2], dec[3]
        )
        val location = App.appViewModel.locationLiveData.value
        // When no location is known, longitude and latitude both fall back to 0.0. The formatted
        // coordinate text is passed as both name arguments.
        val bean = AtlasGotoTodoBean.create(
            raH, decDegree, location?.longitude ?: 0.0, location?.latitude ?: 0.0, name, name,
            AtlasSortType.Other, isManual = true
        )
        dismiss()
        host.setResult(BundleKeys.Args.todoResultCode, Intent().putExtra(BundleKeys.Args.todoExtraKey, bean))
        host.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun create(): PenalSetDialog = PenalSetDialog()
    }
}
