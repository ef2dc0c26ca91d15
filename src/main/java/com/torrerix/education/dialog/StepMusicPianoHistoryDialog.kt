package com.torrerix.education.dialog

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.adapter.StepMusicPianoHistoryAdapter
import com.torrerix.education.databinding.EducationDialogStepMusicPianoHistoryBinding
import unnamed.StringDecoder

class StepMusicPianoHistoryDialog(val dialogContext: Context) : BaseDialog<EducationDialogStepMusicPianoHistoryBinding>(dialogContext) {
    private lateinit var adapter: StepMusicPianoHistoryAdapter
    private var recordings: List<com.torrerix.education.view.StepMusicPianoView.Recording> = mutableListOf()

    // 播放器管理
    private var mediaPlayer: MediaPlayer? = null
    private var currentPlayingPosition = -1

    // 用于更新进度条的Handler和Runnable
    private val playbackHandler = Handler(Looper.getMainLooper())
    private var playbackRunnable: Runnable? = null

    override fun onViewInflate() {
        // 加载返回按钮图片
        Glide.with(dialogContext.applicationContext).load(
            StringDecoder.huren("")
        ).into(binding.back)

        binding.back.setOnClickListener {
            dismiss()
        }

        // 初始化RecyclerView
        binding.recycler.layoutManager = LinearLayoutManager(dialogContext)
        adapter = StepMusicPianoHistoryAdapter(dialogContext, object : StepMusicPianoHistoryAdapter.PlaybackListener {
            override fun onPlayClick(position: Int, isRestarting: Boolean) {
                togglePlayback(position, isRestarting)
            }
        })
        binding.recycler.adapter = adapter

        // 加载录音数据
        loadRecordings()
    }

    override fun createViewBinding(): EducationDialogStepMusicPianoHistoryBinding {
        return EducationDialogStepMusicPianoHistoryBinding.inflate(LayoutInflater.from(dialogContext))
    }

    /**
     * 从SharedPreferences加载录音数据
     */
    private fun loadRecordings() {
        val sharedPrefs = dialogContext.getSharedPreferences(
            StringDecoder.huren(""), Context.MODE_PRIVATE
        )
        val recordingsJson = sharedPrefs.getString(
            StringDecoder.huren(""), null
        )

        if (recordingsJson.isNullOrEmpty()) {
            binding.textView88.text = StringDecoder.huren("")
            return
        }

        try {
            val type = object : TypeToken<List<com.torrerix.education.view.StepMusicPianoView.Recording>>() {}.type
            recordings = Gson().fromJson(recordingsJson, type) ?: mutableListOf()

            if (recordings.isEmpty()) {
                binding.textView88.text = StringDecoder.huren("")
            } else {
                adapter.updateRecordings(recordings)
            }
        } catch (e: Exception) {
            Log.e(StringDecoder.huren(""),
                StringDecoder.huren("") + e.message)
        }
    }

    /**
     * 切换播放/暂停状态
     */
    private fun togglePlayback(position: Int, isRestarting: Boolean) {
        if (isRestarting) {
            // 重新播放
            restartPlayback(position)
            return
        }

        if (currentPlayingPosition == position) {
            // 当前正在播放或暂停的录音
            if (mediaPlayer?.isPlaying == true) {
                // 如果正在播放，则暂停
                pausePlayback(position)
            } else {
                // 如果已暂停，则继续播放
                resumePlayback(position)
            }
        } else {
            // 播放新的录音
            stopPlayback() // 停止当前播放
            startNewPlayback(position)
        }
    }

    /**
     * 重新播放录音
     */
    private fun restartPlayback(position: Int) {
        stopPlayback()
        startNewPlayback(position)
        adapter.resetPlaybackPosition(position)
    }

    /**
     * 暂停播放
     */
    private fun pausePlayback(position: Int) {
        mediaPlayer?.pause()
        adapter.setPlaying(position, false, true)
        playbackRunnable?.let { playbackHandler.removeCallbacks(it) }
    }

    /**
     * 继续播放
     */
    private fun resumePlayback(position: Int) {
        mediaPlayer?.start()
        adapter.setPlaying(position, true)
        startProgressUpdate(position)
    }

    /**
     * 开始新的录音播放
     */
    private fun startNewPlayback(position: Int) {
        val recording = recordings[position]
        val player = MediaPlayer()

        try {
            mediaPlayer = player.apply {
                setDataSource(recording.filePath)
                prepare()
                start()

                setOnCompletionListener {
                    stopPlayback()
                    adapter.setPlaying(position, false)
                }
            }

            currentPlayingPosition = position
            adapter.setPlaying(position, true)
            startProgressUpdate(position)
        } catch (e: Exception) {
            player.release()
            Log.e(StringDecoder.huren(""),
                StringDecoder.huren("") + e.message)
            Toast.makeText(dialogContext, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 开始更新播放进度
     */
    private fun startProgressUpdate(position: Int) {
        // 移除之前的Runnable
        playbackRunnable?.let { playbackHandler.removeCallbacks(it) }

        // 立即更新一次进度
        updateProgress(position)

        // 创建新的Runnable定期更新进度
        playbackRunnable = object : Runnable {
            override fun run() {
                updateProgress(position)
                playbackHandler.postDelayed(this, 100) // 每100毫秒更新一次
            }
        }
        playbackHandler.post(playbackRunnable!!)
    }

    /**
     * 停止播放
     */
    private fun stopPlayback() {
        if (currentPlayingPosition != -1) {
            adapter.setPlaying(currentPlayingPosition, false)
            currentPlayingPosition = -1
        }

        playbackRunnable?.let { playbackHandler.removeCallbacks(it) }
        playbackRunnable = null

        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * 更新播放进度
     */
    private fun updateProgress(position: Int) {
        mediaPlayer?.takeIf { it.isPlaying }?.let {
            adapter.updatePlaybackProgress(position, it.currentPosition, it.duration)
        }
    }

    /**
     * 释放资源
     */
    override fun dismiss() {
        stopPlayback()
        super.dismiss()
    }
}
