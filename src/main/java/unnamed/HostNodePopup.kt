/*
 * Builds the popup's view in code: a rounded vertical card holding a title and a description, both
 * chosen by the bean's host mode, plus, only in host mode, a switch that sends the lock request
 * over the shared websocket manager on every toggle. Text and card colours come from the dark or
 * light resources. The window sizes itself to the card and closes on touches outside it.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.ws.request.WsSetMasterLockModeReq
import com.belrorel.dwarflab.entity.HostSlaveBean
import com.belrorel.dwarflab.net.websocket.MyWsManager

/**
 * The popup of the host/secondary item: whether this phone is the device's host or a secondary,
 * and, for the host, the switch that keeps control of the device on this phone (the master lock,
 * sent with WsSetMasterLockModeReq). [darkMode] gives it the colours of the dark screens.
 */
class HostNodePopup(bean: HostSlaveBean, context: Context, darkMode: Boolean) : PopupWindow(context) {

    init {
        val density = context.resources.displayMetrics.density
        // Converts 16 dp to pixels, rounded by adding 0.5 before truncating; at density 2.75 that
        // is 44 + 0.5, giving 44.
        val padding = (16 * density + 0.5f).toInt()
        val textColor = ContextCompat.getColor(
            context,
            if (darkMode) R.color.dl_color_title_text_dark else R.color.dl_color_title_text
        )
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                cornerRadius = 12 * density
                setColor(ContextCompat.getColor(context, if (darkMode) R.color.dl_color_bg_3_dark else R.color.dl_color_bg_3))
            }
        }
        content.addView(TextView(context).apply {
            text = context.getString(if (bean.isHostMode()) R.string.home_6 else R.string.home_7)
            setTextColor(textColor)
            textSize = 16f
        })
        content.addView(TextView(context).apply {
            text = context.getString(if (bean.isHostMode()) R.string.connect_host_node_1 else R.string.connect_host_node_2)
            setTextColor(textColor)
        })
        if (bean.isHostMode()) {
            content.addView(SwitchCompat(context).apply {
                text = context.getString(R.string.home_host_lock)
                setTextColor(textColor)
                // Set before the listener is attached, so showing the current lock state sends no
                // request.
                isChecked = bean.isLock
                // Nothing waits for a reply; when getInstance gives null the toggle sends nothing.
                setOnCheckedChangeListener { _, checked ->
                    MyWsManager.getInstance()?.sendBytes(WsSetMasterLockModeReq(checked).wsPacketByteString)
                }
            })
        }
        contentView = content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A transparent window background lets the card's rounded corners show instead of the
        // popup's default background.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
