/*
 * Plays one video URL full screen with the GSY player, using ExoPlayer for playback and caching.
 * startActivity passes the title and URL as extras. onCreate reads them and quits if the URL is
 * missing; otherwise it sets up orientation, player options, buttons and the player factories,
 * then starts playback after a short delay. The isPlay and isPause flags are set by the prepared
 * callback and the lifecycle methods, and they decide whether rotation changes reach the player.
 * Pause, resume and release are passed to the current player so that playback follows the activity
 * lifecycle.
 */
package com.yz.videolib

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

class FullPlayVideoActivity : AppCompatActivity() {
    companion object {

        /**
         * A null context still builds the intent, but nothing is launched because startActivity is
         * only called through the safe call.
         */
        fun startActivity(context: Context?, title: String?,url: String?) {
            val intent = Intent(context, FullPlayVideoActivity::class.java).apply {
                putExtra(VideoHelp.video_title, title)
                putExtra(VideoHelp.video_url, url)
            }
            context?.startActivity(intent)
        }
    }
    private var videoTitle: String?=null
    private var videoUrl: String?=null
    /**
     * isPlay turns true once the player reports prepared and is never reset; isPause tracks
     * onPause and onResume.
     */
    private var isPlay:Boolean = false
    private var isPause:Boolean=false

    /**
     * Lazy so that the lookup runs after setContentView; touching it before the layout is set
     * would not find the view.
     */
    private val sVideoPlay by lazy {
        this@FullPlayVideoActivity.findViewById<StandardGSYVideoPlayer>(R.id.gsy_full_play_video)
    }

    /**
     * Built on sVideoPlay, so it has the same rule: it must not be used before the layout is set.
     */
    private val orientationUtils by lazy {
        OrientationUtils(this@FullPlayVideoActivity, sVideoPlay)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoUrl = this@FullPlayVideoActivity.intent.getStringExtra(VideoHelp.video_url)
        videoTitle =this@FullPlayVideoActivity.intent.getStringExtra(VideoHelp.video_title)
        // With no URL the activity finishes before any view or player setup, and onDestroy then
        // skips releasing the player.
        if(videoUrl==null){
            Toast.makeText(applicationContext,"视频链接不正确",Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // A null title becomes an empty string before it reaches the option builder.
        videoTitle?: run {
            videoTitle=""
        }
        setContentView(R.layout.activity_full_play_video)
        initOrientationUtils()
        initGSYVideoOptionBuilder()
        initVideoPlayer()
        initGSYVideoManager()

        // Playback starts 100 ms after setup, posted to the looper of the current (main) thread.
        Handler().postDelayed({
            sVideoPlay.startPlayLogic()
        }, 100)

    }

    /**
     * Rotation tracking stays off until onPrepared enables it, so the screen does not follow the
     * device before the video is ready.
     */
    private fun initOrientationUtils(){
        orientationUtils.setEnable(false)
    }

    private fun initGSYVideoOptionBuilder(){
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption
            .setThumbImageView(ImageView(this))
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(videoUrl)
            .setCacheWithPlay(false)
            .setVideoTitle(videoTitle)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    // isPlay gates the forwarding in onConfigurationChanged.
                    orientationUtils.isEnable = true
                    isPlay = true
                }
                override fun onQuitFullscreen(url: String?,
                                              vararg objects: Any
                ) {
                    super.onQuitFullscreen(url, *objects)
                    Debuger.printfError("***** onQuitFullscreen **** " + objects[0])
                    Debuger.printfError("***** onQuitFullscreen **** " + objects[1])
                    // Leaving full screen hands control back to the orientation helper through
                    // backToProtVideo.
                    orientationUtils.backToProtVideo()
                }
            }).setLockClickListener { _, lock ->
                orientationUtils.isEnable = !lock
            }.build(sVideoPlay)

    }

    private fun initVideoPlayer(){
        // The orientation helper handles the click first, and only then does the player open its
        // full-screen window.
        sVideoPlay.fullscreenButton.setOnClickListener {
            orientationUtils.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            sVideoPlay.startWindowFullscreen(this@FullPlayVideoActivity, true, true)
        }
        sVideoPlay.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * These setters are called on the factory classes rather than on this player, so the choice is
     * not limited to this activity. This runs before the delayed startPlayLogic, so the Exo-based
     * managers are in place when playback begins.
     */
    private fun initGSYVideoManager(){
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        GSYVideoManager.isFullState(this@FullPlayVideoActivity)
    }
    /**
     * If the player is in window full screen, back only leaves full screen; otherwise the activity
     * closes normally.
     */
    override fun onBackPressed() {
        orientationUtils.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The player pauses before super.onPause, and isPause is set only afterwards.
     */
    override fun onPause() {
        sVideoPlay.currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        sVideoPlay.currentPlayer.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    /**
     * The player is released only when onCreate got past its early finish for a missing URL.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (videoUrl != null) {
            sVideoPlay.currentPlayer.release()
        }
        orientationUtils.releaseListener()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation reaches the player only after the video is prepared and while the activity is
        // not paused.
        if (isPlay && !isPause) {
            sVideoPlay.onConfigurationChanged(this@FullPlayVideoActivity, newConfig, orientationUtils,
                true, true)
        }
    }
}
