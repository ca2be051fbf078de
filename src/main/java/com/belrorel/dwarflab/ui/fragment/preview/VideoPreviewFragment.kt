/*
 * Plays one recorded video from the device. newInstance stores the media item in the arguments,
 * and onCreate reads it back. initData then sets up the player and starts playback from the item's
 * URL, with its thumbnail as the cover. Pause and resume are passed on to the shared GSY video
 * manager.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.os.Build
import android.os.Bundle
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.databinding.FragmentVideoBinding
import com.belrorel.dwarflab.ui.widget.video.StandardVideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.belrorel.lib_base.base.BaseVMBFragment
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import unnamed.AppLog
class VideoPreviewFragment : BaseVMBFragment<VideoPreviewViewModel, FragmentVideoBinding>(R.layout.fragment_video) {

    companion object{
        /**
         * The item goes into the arguments Bundle as a Parcelable, under the same key that
         * onCreate reads.
         */
        fun newInstance(mediaItemInfo: MediaItemInfo): VideoPreviewFragment {
            val fragment = VideoPreviewFragment()
            val args = Bundle()
            args.putParcelable("mediaItemInfo", mediaItemInfo)
            fragment.arguments = args
            return fragment
        }
    }

    private var mediaItem: MediaItemInfo? = null
    private var orientationUtils: OrientationUtils? = null


    fun playVideo(videoPlayer: StandardVideoView){
        // These settings are static in the GSY player library, so they also apply to players
        // created after this one.
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
        GSYVideoType.setShowType(0)
        GSYVideoType.setRenderType(1)

        videoPlayer.setNeedShowWifiTip(false)

        videoPlayer.setUp(mediaItem?.getUrl() ,false,"")
        videoPlayer.loadRemoteCoverImage(mediaItem?.getThumbnailUrl(), R.drawable.icon_action_cancel_circle)
        videoPlayer.startPlayLogic()
        AppLog.log("VideoPreviewFragment", "Dwarf录制视频预览地址:${mediaItem?.getUrl()}")
    }

    override fun initData() {
        binding.let {
            val videoPlayer = it.videoPlayer
            playVideo(videoPlayer)
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Android 13 and later the typed getParcelable overload is used, because the untyped
        // one is deprecated there.
        mediaItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("mediaItemInfo", MediaItemInfo::class.java)
        } else {
            arguments?.getParcelable("mediaItemInfo")
        }
        mediaItem?.getUrl()
    }

    override fun onDestroy() {
        super.onDestroy()
        orientationUtils?.releaseListener()

    }
    override fun onPause() {
        super.onPause()
        // GSYVideoManager is shared, so this pauses whatever video it is playing at the time.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

}
