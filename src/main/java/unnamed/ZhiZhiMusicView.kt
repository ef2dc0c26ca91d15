/*
 * Shows a horizontally paged set of music groups fetched over the network, plays a chosen track
 * with ExoPlayer, and mirrors playback in a panel with cover, name and a play/pause button.
 * onCreate starts the request, and each non-empty result rebuilds the pager and restores the last
 * played track. Row taps go through handleMusicPlay and panel taps through handleContainer1Click.
 * Both share currentMusic, currentAdapter and a player that is built lazily. Player callbacks feed
 * updateAllUIState, which keeps the row highlight and the button icon in step.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.data.Music
import com.torrerix.education.data.ZhiZhiMusicData
import com.torrerix.education.data.ZhiZhiMusicViewData
import com.torrerix.education.databinding.EducationItemZhizhiMusicBinding
import com.torrerix.education.databinding.EducationViewZhizhiMusicBinding
import com.torrerix.education.viewmodel.JsonEducationViewModel

import kotlinx.coroutines.launch

class ZhiZhiMusicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    /**
     * Inflated without a parent and attached in init.
     */
    private val binding = EducationViewZhizhiMusicBinding.inflate(LayoutInflater.from(context))
    /**
     * Set by setDataJson and holds the theme colour and the play/pause icon URLs; bindView and the
     * button icon read it, so it is expected to be set before data arrives.
     */
    private lateinit var viewData: ZhiZhiMusicViewData
    /**
     * Null until the first play needs it; onDestroy releases it and sets it back to null.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Item adapter of the page holding currentMusic, used to refresh that track's row.
     */
    private var currentAdapter: ZhiZhiMusicItemAdapter? = null
    private lateinit var adapter: ZhiZhiMusicViewPagerAdapter
    private var currentMusic: Music? = null
    /**
     * Set whenever a new media item is prepared, so the next STATE_READY forces the playing UI
     * exactly once.
     */
    private var isNewMusic = false
    private var list: List<ZhiZhiMusicData> = mutableListOf()

    init {
        addView(binding.root)
    }

    // 调整颜色亮度
    private fun adjustColorBrightness(color: Int, factor: Float): Int {
        // Scales each RGB channel by 1 + factor and clamps it to 0..255, leaving alpha unchanged;
        // with factor 0.2 a channel of 200 becomes 240, and 230 becomes 276, which is clamped to
        // 255.
        val alpha = Color.alpha(color)
        val red = (Color.red(color) * (1 + factor)).coerceIn(0f, 255f).toInt()
        val green = (Color.green(color) * (1 + factor)).coerceIn(0f, 255f).toInt()
        val blue = (Color.blue(color) * (1 + factor)).coerceIn(0f, 255f).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    // 绑定数据到ViewPager
    private fun bindView() {
        // Each row tap is forwarded with that page's item adapter, so handleMusicPlay knows which
        // list to highlight.
        adapter = ZhiZhiMusicViewPagerAdapter(viewData) { music, itemAdapter, position ->
            handleMusicPlay(music, itemAdapter, position)
        }
        adapter.setList(list)
        binding.viewPager.adapter = adapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    }

    // dp转px
    private fun dp2px(dp: Float): Int {
        // Adds 0.5 before truncating to round; at density 3, 20 dp gives 60.5, which becomes 60
        // px.
        return  (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    // 获取当前页音乐列表Adapter
    private fun getCurrentPageItemAdapter(callback: (ZhiZhiMusicItemAdapter) -> Unit) {
        val position = binding.viewPager.currentItem
        val viewTag = "page_$position"
        // Only finds a page view that carries the tag page_<position>.
        val currentView = binding.viewPager.findViewWithTag<View>(viewTag)

        if (currentView != null) {
            val itemBinding = EducationItemZhizhiMusicBinding.bind(currentView)
            val recyclerView = itemBinding.recycler
            val itemAdapter = recyclerView.adapter as? ZhiZhiMusicItemAdapter
            if (itemAdapter != null) {
                callback(itemAdapter)
                return
            }
        }

        // 未获取到，稍后重试
        binding.root.postDelayed({
            getCurrentPageItemAdapter(callback)
        }, 100)
    }

    // 处理播放按钮点击
    private fun handleContainer1Click() {
        // Does nothing until a track has been chosen by a tap or restored from history.
        val music = currentMusic ?: return

        if (currentAdapter == null) {
            // The highlight needs an item adapter, so it is fetched first and the click is then
            // handled again.
            getCurrentPageItemAdapter {
                currentAdapter = it
                handleContainer1Click()
            }
            return
        }

        if (exoPlayer == null) initPlayer()

        // IDLE means nothing is prepared yet, for example after a restore or a fresh player, so
        // the media is loaded. ENDED reloads from the start. Any other state toggles play and
        // pause.
        when (exoPlayer?.playbackState) {
            Player.STATE_IDLE -> {
                exoPlayer?.setMediaItem(MediaItem.fromUri(music.url))
                exoPlayer?.prepare()
                exoPlayer?.setPlayWhenReady(true)
                isNewMusic = true
            }
            Player.STATE_ENDED -> {
                exoPlayer?.seekTo(0)
                exoPlayer?.setMediaItem(MediaItem.fromUri(music.url))
                exoPlayer?.prepare()
                exoPlayer?.setPlayWhenReady(true)
                isNewMusic = true
            }
            else -> {
                exoPlayer?.setPlayWhenReady(!exoPlayer!!.isPlaying)
            }
        }
    }

    // 处理列表音乐点击
    private fun handleMusicPlay(music: Music, adapter: ZhiZhiMusicItemAdapter, position: Int) {
        // A blank URL only shows a toast; the current track and player stay as they were.
        if (music.url.isBlank()) {
            Toast.makeText(context, "该音频暂不可用", Toast.LENGTH_SHORT).show()
            return
        }

        if (exoPlayer == null) initPlayer()

        // Tracks are compared by URL. Tapping the playing track toggles it, or restarts it from 0
        // once it has ended.
        if (currentMusic?.url == music.url) {
            when (exoPlayer?.playbackState) {
                Player.STATE_ENDED -> {
                    exoPlayer?.seekTo(0)
                    exoPlayer?.setPlayWhenReady(true)
                }
                else -> exoPlayer?.setPlayWhenReady(!exoPlayer!!.isPlaying)
            }
        } else {
            // Runs before the fields are reassigned, so the old row is cleared using the old
            // adapter and track.
            resetPlayState()
            currentMusic = music.copy()
            currentAdapter = adapter
            isNewMusic = true

            exoPlayer?.setMediaItem(MediaItem.fromUri(music.url))
            exoPlayer?.prepare()
            exoPlayer?.setPlayWhenReady(true)

            // 保存历史播放记录
            PlayHistoryManager.saveLastPlayedMusic(context, music)
        }

        // Runs on both branches, so the panel is shown on the first tap.
        updateContainer1Info()
    }

    // 初始化播放面板
    private fun initContainer1() {
        // INVISIBLE keeps its layout space; updateContainer1Info reveals it once a track exists.
        binding.container1.visibility = INVISIBLE
        setContainer1GradientBackground()

        binding.btn.setOnClickListener {
            handleContainer1Click()
        }
    }

    // 加载网络数据
    private fun initHttp() {
        val viewModel = JsonEducationViewModel()
        // The view acts as lifecycle owner. Null or empty results are ignored, and each non-empty
        // one rebuilds the pager and re-runs the restore.
        viewModel.zhizhiMusicLiveData.observe(this) {
            if (!it.isNullOrEmpty()) {
                list = it
                bindView()
                restoreLastPlayHistory()
            }
        }

        lifecycleScope.launch {
            // Results are posted into the observed viewModel's live data, not into the instance
            // making the request.
            JsonEducationViewModel().requestSplitData(
                "zhiZhiMusicData", 1, 1000,
                ZhiZhiMusicData::class.java, viewModel.zhizhiMusicLiveData
            )
        }
    }

    // 初始化ExoPlayer
    private fun initPlayer() {
        exoPlayer = ExoPlayer.Builder(context).build()
        exoPlayer?.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                super.onIsPlayingChanged(playing)
                // Every playing change repaints the row and the button.
                updateAllUIState(playing)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    // An ended track shows the play icon, although isPlaying has already turned
                    // false.
                    Player.STATE_ENDED -> updateAllUIState(false)
                    Player.STATE_READY -> {
                        // Consumed once, so later READY states from seeking do not repaint.
                        if (isNewMusic) {
                            isNewMusic = false
                            updateAllUIState(true)
                        }
                    }
                }
            }
        })
    }

    // 重置当前播放图标
    private fun resetPlayState() {
        val adapter = currentAdapter ?: return
        val music = currentMusic ?: return
        // Looks up the row by URL; if the track is not in this adapter, nothing is cleared.
        val index = adapter.data.indexOfFirst { it.url == music.url }
        if (index != -1) {
            adapter.setCurrentPlayingUrl(null)
            adapter.notifyItemChanged(index)
        }
    }

    // 恢复上次播放位置
    private fun restoreLastPlayHistory() {
        val history = PlayHistoryManager.getLastPlayedMusic(context) ?: return
        if (list.isEmpty()) return

        var targetPage = -1
        var targetMusic: Music? = null

        // There is no break, so the last page containing the URL wins; a URL on pages 1 and 3
        // selects page 3.
        for (i in list.indices) {
            val music = list[i].items.find { it.url == history.url }
            if (music != null) {
                targetPage = i
                targetMusic = music.copy()
            }
        }

        if (targetPage != -1 && targetMusic != null) {
            // Jumps without animation, which is why the adapter lookup after it may need to poll.
            binding.viewPager.setCurrentItem(targetPage, false)
            getCurrentPageItemAdapter {
                currentMusic = targetMusic
                currentAdapter = it
                updateContainer1Info()
                // The play icon is shown and the player is not prepared, so the next panel tap
                // takes the IDLE branch and loads the track.
                updateContainer1BtnState(false)
            }
        }
    }

    // 设置播放面板渐变背景
    private fun setContainer1GradientBackground() {
        // An unparsable theme colour falls back to the fixed default.
        val baseColor = try {
            Color.parseColor(viewData.themeColor)
        } catch (e: Exception) {
            Color.parseColor("#FF5A5F")
        }

        // Blends from the base colour to a version 20% brighter, left to right.
        val endColor = adjustColorBrightness(baseColor, 0.2f)
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(baseColor, endColor)
        ).apply {
            cornerRadius = dp2px(20f).toFloat()
        }
        binding.container1.background = gradient
    }

    // 更新列表和播放面板UI状态
    private fun updateAllUIState(isPlaying: Boolean) {
        val music = currentMusic ?: return
        currentAdapter?.apply {
            // Only the playing URL is marked; passing null clears the mark while paused.
            setCurrentPlayingUrl(if (isPlaying) music.url else null)
            val index = data.indexOfFirst { it.url == music.url }
            if (index != -1) notifyItemChanged(index)
        }
        updateContainer1BtnState(isPlaying)
    }

    // 更新播放按钮图标
    private fun updateContainer1BtnState(isPlaying: Boolean) {
        val imgUrl = if (isPlaying) viewData.pauseImgUrl else viewData.starImgUrl
        // The image is loaded at the button's current width and height.
        Glide.with(binding.btn.context).load(imgUrl)
            .override(binding.btn.width, binding.btn.height)
            .into(binding.btn)
    }

    // 更新播放面板信息
    private fun updateContainer1Info() {
        val music = currentMusic ?: return
        binding.container1.visibility = VISIBLE
        Glide.with(binding.img.context).load(music.imgUrl).into(binding.img)
        binding.name.text = music.name
    }

    override fun setViewJson(viewJson: String) {}

    override fun setDataJson(dataJson: String) {
        // Must run before the list arrives, since bindView passes viewData to the pager adapter.
        viewData = Gson().fromJson(dataJson, ZhiZhiMusicViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {}

    override fun onCreate() {
        // Registers the observer and starts the request, then styles the panel and wires its
        // button.
        initHttp()
        initContainer1()
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onDestroy() {
        exoPlayer?.release()
        // Nulled after release, so any later play builds a fresh player through initPlayer.
        exoPlayer = null
    }
}
