/*
 * Shows the download state of one star file in a fixed-width popup, with a ring progress bar, a
 * size line and play/pause and cancel buttons. Construction inflates the layout and runs
 * setupView, which seeds the display from the file already on disk and then subscribes three
 * observers to app-wide progress, size and play-state LiveData. Button clicks go to the
 * DownloadUIListener passed to setListener, or do nothing if none was set. Dismissing the popup
 * removes the three observers.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.StarFileEntity
import com.belrorel.dwarflab.net.download.DownloadUIListener
import com.belrorel.dwarflab.ui.widget.RoundProgressBar
import com.belrorel.lib_base.utils.FileUtil
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.belrorel.lib_base.BaseApp

class StarDownloadPopup(val fileEntity: StarFileEntity, val context: Context) : PopupWindow(context) {
    // 文件大小处理
    private var decimalFormat: DecimalFormat? = null
    private var decimalFormatSymbols: DecimalFormatSymbols? = null
    private val tag = "StarDownloadPopWindow"
    private lateinit var popView: View
    private lateinit var sizeText: TextView
    private lateinit var progressBar: RoundProgressBar
    private lateinit var playPauseView: ImageView
    private lateinit var cancelView: ImageView
    private var listener: DownloadUIListener? = null
    private val progressObserver = Observer<Int> { t -> this.updateProgress(t) }
    private val sizeObserver = Observer<Long> { t -> this.updateSizeText(t) }
    private val playStateObserver = Observer<Int?> { t -> this.updatePlayState(t) }
    private var unitIndex = 3
    var downloadedMb: Double = 0.0
        private set

    init {
        val inflater = LayoutInflater.from(context)
        popView = inflater.inflate(R.layout.dialog_star_downloading, null)
        sizeText = popView.findViewById(R.id.tv_size)
        progressBar = popView.findViewById(R.id.progressBar)
        playPauseView = popView.findViewById(R.id.iv_play_pause)
        cancelView = popView.findViewById(R.id.iv_cancel)
        this.setupView()
    }

    fun formatSize(fileS: Long, sizeUnit: Int): Double {
        if (null == decimalFormat) {
            decimalFormat = DecimalFormat("#.00")
        }
        if (null == decimalFormatSymbols) {
            decimalFormatSymbols = DecimalFormatSymbols()
        }
        decimalFormatSymbols?.decimalSeparator = '.'
        decimalFormat?.decimalFormatSymbols = decimalFormatSymbols
        if (sizeUnit == 1) {
            return decimalFormat?.format(fileS.toDouble())?.toDouble() ?: 0.0
        } else if (sizeUnit == 2) {
            return decimalFormat?.format(fileS.toDouble() / 1024)?.toDouble() ?: 0.0
        } else if (sizeUnit == 3) {
            return decimalFormat?.format(fileS.toDouble() / 1048576)?.toDouble() ?: 0.0
        } else if (sizeUnit == 4) {
            return decimalFormat?.format(fileS.toDouble() / 1073741824)?.toDouble() ?: 0.0
        }
        return 0.00
    }

    /**
     * Takes the last non-empty URL segment as the file name and returns the entity's fileSize
     * minus the local file length, in MB. For example, 10485760 minus 4194304 gives 6291456, which
     * becomes 6.0. Returns 0.0 when the file does not exist.
     */
    fun computeDownloadedMb(url: String): Double {
        val urlName = url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size - 1]
        //文件路径
        val filePath = FileStorage.getInstance().getSavePath(urlName)
        val file = File(filePath)
        if (file.exists()) {
            return formatSize(fileEntity.fileSize - file.length(), 3)
        }
        return 0.0
    }

    fun setListener(downloadUiListener: DownloadUIListener) {
        this.listener = downloadUiListener
    }

    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    private fun setupView() {
        // Play state 4 starts the button selected; other states leave its default.
        val playState = App.getInstance().getPlayState()
        setContentView(popView)
        if (playState == 4) {
            playPauseView.isSelected = true
        }
        refreshDownloadProgress(fileEntity.link)
        playPauseView.setOnClickListener { view: View -> this.onPlayPauseClick(view) }
        cancelView.setOnClickListener { view: View -> this.onCancelClick(view) }
        // Converts 344 dp to pixels, rounding with +0.5: at density 2.0, 688.5 truncates to 688.
        width = (344 * BaseApp.appContext.getResources().getDisplayMetrics().density + 0.5f).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable and not outside-touchable, so the popup stays up while the screen behind
        // it keeps input.
        isFocusable = false
        isOutsideTouchable = false
        setBackgroundDrawable(null)
        setOnDismissListener({ this.onDismissed() })

        val progressLiveData = App.getInstance().getDownloadProgressLiveData()
        // The context must be a LifecycleOwner or this cast throws; the observers stop when that
        // owner is destroyed or the popup is dismissed.
        progressLiveData.observe(context as LifecycleOwner, progressObserver)
        val downloadSizeLiveData = App.getInstance().getDownloadSizeLiveData()
        downloadSizeLiveData.observe(context as LifecycleOwner, sizeObserver)
        val playStateLiveData = App.getInstance().getPlayStateLiveData()
        playStateLiveData.observe(context as LifecycleOwner, playStateObserver)
    }

    /**
     * 根据文件的下载的实际情况，刷新展示的状态
     * @param url 下载的文件url
     */
    private fun refreshDownloadProgress(url: String) {
        val urlName = url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size - 1]
        //文件路径
        val path = FileStorage.getInstance().getSavePath(urlName)
        val file = File(path)
        if (file.exists()) {
            // Integer percent of the expected size already on disk: 3 MB of 8 MB gives 300/8 = 37.
            val progress = (file.length() * 100 / fileEntity.fileSize).toInt()
            progressBar.value = progress
        }
        // Reads the path size off the main thread, then switches to the main dispatcher because
        // the TextView may only be touched there.
        val emptyCoroutineScope = GlobalScope
        emptyCoroutineScope.launch {
            val downloadedMb = async {
                val size = FileUtil.getPathSize(path, 3)
                size
            }.await()
            withContext(AppDispatchers.mainDispatcher) {
                sizeText.text = "${downloadedMb} MB/${fileEntity.fileSizeStr}"
            }
        }
    }

    private fun onPlayPauseClick(view: View) {
        // Both lines read isDownloading afresh; the button is selected, and the listener told,
        // with the opposite of the current downloading flag, along with the value from
        // computeDownloadedMb.
        playPauseView.isSelected = !App.getInstance().isDownloading()
        listener?.onDownloadStateChanged(!App.getInstance().isDownloading(), computeDownloadedMb(fileEntity.link))
    }

    private fun onCancelClick(view: View) {
        listener?.onDownloadReset()
    }

    private fun onDismissed() {
        App.getInstance().getPlayState()
        // Without these removals the LiveData would keep calling into the views of a dismissed
        // popup until the owner is destroyed.
        App.getInstance().getDownloadProgressLiveData().removeObserver(progressObserver)
        App.getInstance().getDownloadSizeLiveData().removeObserver(sizeObserver)
        App.getInstance().getPlayStateLiveData().removeObserver(playStateObserver)
    }

    private fun updateProgress(progress: Int) {
        progressBar.value = progress
    }

    @SuppressLint("SetTextI18n")
    private fun updateSizeText(size: Long) {
        // The observed size is in bytes and is shown in MB next to the entity's own size string.
        sizeText.text = formatSize(size, 3).toString() + " MB" + "/" + fileEntity.fileSizeStr
    }

    private fun updatePlayState(playState: Int?) {
        // A null state is ignored and leaves the button as it is. Otherwise the button is selected
        // only when the state is 4 and a download is running.
        if (playState != null) {
            playPauseView.isSelected = (playState == 4 && App.getInstance().isDownloading())
        }
    }
}
