/*
 * Plays an RTSP stream through IjkMediaPlayer into this TextureView-based camera view, and owns
 * both the player and the Surface it draws on. setVideoPath tears down any previous player, builds
 * a new one with low-latency options and listeners, and starts async preparation. The Surface is
 * attached there if it is already valid, or later in onSurfaceTextureAvailable, so the
 * mediaPlayer, surfaceTexture and surface fields are shared between the texture callbacks and the
 * playback calls. Player callbacks forward first-frame events to previewListener and push the
 * corrected frame size into transformInfo. Detaching, stopPlayback and setVideoPath all tear down
 * through releasePlayer, which clears the field first and then hands stop and release to
 * ReleaseDispatcher.
 */
package com.belrorel.dwarflab.media

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.belrorel.cvgccamera.sdk.common.view.BaseExCameraView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaMeta
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import unnamed.ReleaseDispatcher
import unnamed.AppLog
/**
 * 基于 IjkPlayer 的 RTSP 播放控件，自行管理播放器与 Surface 生命周期。
 *
 * - View 离开窗口时立即释放播放器，重新播放由外部调用 setVideoPath 触发。
 */
class RtspPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseExCameraView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    /**
     * Coroutines launched here run on the main dispatcher, so releasePlayer clears the old
     * player's surface on the UI thread.
     */
    private val scope = MainScope()

    companion object {

        // Maps a reported width to a table from reported height to displayed height. For example,
        // 1920x1088 becomes 1920x1080 and 1920x1472 becomes 1920x1440, while any size without an
        // entry passes through unchanged.
        private val resolutionMap: Map<Int, Map<Int, Int>> = mapOf(
            1920 to mapOf(1088 to 1080, 1472 to 1440)
        )
    }

    /* IjkPlayer 实例 */
    private var mediaPlayer: IjkMediaPlayer? = null

    /* View 可用的纹理与表面 */
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Wraps surfaceTexture and is set and cleared together with it, so the two are either both set
     * or both null.
     */
    private var surface: Surface? = null

    /**
     * 配置 IjkMediaPlayer - 低延迟 RTSP 播放，启用 MediaCodec 硬解码
     */
    private fun applyPlayerOptions(player: IjkMediaPlayer) {
        // 视频优化选项
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 30L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_idct", 0L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0L)

        // 缓冲优化选项
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L)  // 关闭包缓冲
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer")  // 禁用缓冲
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L)  // 无限缓冲（低延迟模式）
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 10 * 1024 * 1024L)  // 最大缓冲10MB
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2L)  // 最小帧数（降低以减少延迟）
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L)  // 准备好后立即开始

        // RTSP特定优化
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 4096L)  // 减少探测大小，加快启动
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 5000000L)  // 分析时长5秒
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp")  // TCP传输
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L)  // 立即刷新数据包
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_timeout", -1L)

        // 硬件加速开关：启用 MediaCodec 硬解码（含 H.265 / HEVC）
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L)
        player.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "max_cached_duration",
            500L
        )  // 最大缓存时长500ms
    }

    private fun createPlayer() {
        // Options are applied right after construction, so they are in place before setVideoPath
        // calls setDataSource and prepareAsync.
        mediaPlayer =
            IjkMediaPlayer().apply {
                /* 应用播放参数 */
                applyPlayerOptions(this)
                /* 错误监听 */
                setOnErrorListener { _, what, extra ->
                    AppLog.log("RtspPlayerView", "onError what:$what extra:$extra")
                    this@RtspPlayerView.previewListener?.onPreviewSizeChanged(this@RtspPlayerView , what  , extra  )
                    // Returning true reports the error to the player as handled.
                    true
                }
                /* 信息监听 */
                setOnInfoListener { _, what, extra ->
                    AppLog.log("RtspPlayerView", "onInfo what:$what extra:$extra")
                    when (what) {
                        IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                            /* 开始显示帧 */
                            previewListener?.onPreviewFirstFrame(this@RtspPlayerView)
                        }
                        // For info code 10004, the player's current media metadata is passed to
                        // logDecoderInfo when it is present; other codes are only logged.
                        10004 -> {
                            /* FFmpeg 解码器信息 - 显示使用的是硬解码还是软解码 */
                            mediaInfo?.mMeta?.let {
                                logDecoderInfo(it)
                            }
                        }
                    }
                    true
                }
                /* 视频尺寸变化回调，按分辨率映射表修正高度 */
                setOnVideoSizeChangedListener { _, width, height, _, _ ->
                    val vid = this@RtspPlayerView.hashCode().toString(16)
                    val tid = Integer.toHexString(System.identityHashCode(transformInfo))
                    val type = this@RtspPlayerView.type
                    var adjustedHeight = height

                    //尝试根据映射表调整高度
                    val realHeight = resolutionMap[width]?.get(height)
                    realHeight?.apply {
                        adjustedHeight = realHeight
                    }
                    // Only width and height are forwarded; the last two callback arguments are
                    // ignored.
                    transformInfo.setFrameSize( width, adjustedHeight );
                }
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        /* View 从窗口移除时立即释放，避免残留资源 */
        AppLog.log("RtspPlayerView", "onDetachedFromWindow \u2192 \u5f00\u59cb\u91ca\u653e IjkPlayer")
        releasePlayer()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        super.onSurfaceTextureAvailable(surface, width, height)
        /* Surface 就绪，将播放器绑定到纹理 */
        if (surfaceTexture == null) {
            // On first availability, keeps the texture and wraps it in a new Surface.
            surfaceTexture = surface
            this@RtspPlayerView.surface = Surface(surface)
        } else if (surfaceTexture != null) {
            // When a texture is already held, it is put back on the view, so the existing Surface
            // keeps drawing to what the view shows instead of the newly supplied texture being
            // wrapped.
            setSurfaceTexture(surfaceTexture!!)
        }
        // Attaches the Surface to a player that was created before the texture was ready; if there
        // is no player yet, setVideoPath attaches the Surface instead.
        mediaPlayer?.setSurface(this@RtspPlayerView.surface)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        /* Surface 销毁时清理播放器与资源 */
        this@RtspPlayerView.surface?.release()
        surfaceTexture = null
        this@RtspPlayerView.surface = null
        /* 清空播放器的 Surface */
        mediaPlayer?.setDisplay(null)
        // Returning true lets TextureView release the SurfaceTexture itself, which is why
        // surfaceTexture is dropped here rather than reused.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        super.onSurfaceTextureSizeChanged(surface, width, height)
    }

    /**
     * 查询并显示当前使用的解码器信息
     * @param mediaMeta IjkMediaMeta 对象
     */
    private fun logDecoderInfo(mediaMeta: IjkMediaMeta) {
        // 通过 getString 来获取编解码器信息
        val codecNameFromMeta = mediaMeta.getString("codec_name") ?: return

        // Branches are tested in order, so a name containing both "mediacodec" and "ffmpeg" is
        // logged as hardware.
        when {
            codecNameFromMeta.contains("mediacodec") -> {
                AppLog.log("DecoderInfo", "Using hardware decoder: $codecNameFromMeta")
            }
            codecNameFromMeta.contains("ffmpeg") -> {
                AppLog.log("DecoderInfo", "Using software decoder: $codecNameFromMeta")
            }
            else -> {
                AppLog.log("DecoderInfo", "Unknown decoder: $codecNameFromMeta")
            }
        }
    }

    fun setVideoPath(path: String) {
        /* 对外暴露的初始化方法，参数为 RTSP 地址 */
        releasePlayer()
        createPlayer()
        mediaPlayer?.let {
            // Surface validity is checked up front; if the Surface is not ready,
            // onSurfaceTextureAvailable attaches it once the texture appears.
            val ready = surface?.isValid == true
            it.setDataSource(path)
            if (ready) {
                it.setSurface(surface)
            }
            it.setAudioStreamType(AudioManager.STREAM_MUSIC)
            it.setScreenOnWhilePlaying(true)
            // Preparation is asynchronous, and with start-on-prepared set, playback begins without
            // a separate start call.
            it.prepareAsync()
        }
    }

    private fun releasePlayer() {
        val player = mediaPlayer ?: return
        // Because the field is cleared first, the new player from createPlayer and any later calls
        // never see this instance, and a repeated call returns early.
        mediaPlayer = null      // 先让新流程不要再用它（防重入）
        // 在主线程里清掉 surface，避免继续渲染
        scope.launch {
            try {
                player.setSurface(null)
            } catch (e: Exception) {
            }
            // 再交给 ReleaseDispatcher 执行 stop/release
            ReleaseDispatcher.submit { stopAndRelease(player)  }
        }
    }

    /* 停止并释放播放器，各步骤的异常只记录日志 */
    fun stopAndRelease(raw: IjkMediaPlayer) {
        // Stop runs only while the player is playing, and its failure is caught separately so
        // release is still attempted.
        try {
            if (raw.isPlaying) {
                raw.stop()
                AppLog.log("RtspPlayerView", "stop() done")
            }
        } catch (t: Exception) {
           AppLog.log("RtspPlayerView", "stop() err $t")
        }
        try {
            raw.release()
            AppLog.log("RtspPlayerView", "release() done")
        } catch (t: Exception) {
            AppLog.log("RtspPlayerView", "release() err $t")
        }
    }

    fun stopPlayback() {
        // Uses the same teardown as detaching; a later setVideoPath builds a fresh player.
        releasePlayer()
    }
}
