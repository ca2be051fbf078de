/*
 * Shows a bare dialog that inflates its layout with no listeners and cannot be closed by
 * back-press or outside touch. In onStart, it gives the window a transparent background so that
 * only the layout's own drawing shows. The nested interface and the companion object declare no
 * members.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.databinding.DialogReservationCurveBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ResourceIds2

class ReservationCurveDialog : BaseDialogFragment() {

    private var _binding: DialogReservationCurveBinding? = null

    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogReservationCurveBinding.inflate(inflater, container, false)
        // With no buttons wired here, the dialog must be dismissed by whatever code shows it.
        isCancelable = false

        dialog?.setCanceledOnTouchOutside(false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        dialog!!.window!!.run {
            setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
        }
    }

    interface OnClickListener

    companion object

}
