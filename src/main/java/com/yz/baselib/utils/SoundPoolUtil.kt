package com.yz.baselib.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build

/**
 * 音频加载、播放类
 *      单例模式，只实例化一个
 * @constructor Create empty Sound pool util
 */
class SoundPoolUtil private constructor() {

    private var soundPool: SoundPool? = null

    // Sample id for each resource already handed to the pool, and the ids that finished loading.
    private val sampleIds = HashMap<Int, Int>()
    private val loadedSamples = HashSet<Int>()

    init {
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder().apply {
                // At most one stream plays at a time.
                setMaxStreams(1)
                setAudioAttributes(
                    AudioAttributes.Builder().apply {
                        setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    }.build()
                )
            }.build()
        } else {
            SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        }
    }

    fun play(context: Context, resId: Int) {
        soundPool?.apply {
            // A resource is loaded only once and its sample reused; the first playback
            // waits for the load callback because a sample cannot play before it is loaded.
            val cached = sampleIds[resId]
            if (cached != null) {
                if (cached in loadedSamples) play(cached, 1f, 1f, 1, 0, 1f)
                return
            }
            val play = load(context, resId, 1)
            sampleIds[resId] = play
            setOnLoadCompleteListener { soundPool, sampleId, status ->
                if (status == 0) {
                    loadedSamples.add(sampleId)
                    soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
                } else {
                    sampleIds.values.remove(sampleId)
                }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: SoundPoolUtil? = null
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: SoundPoolUtil().also {
                instance = it
            }
        }
    }
}
