/*
 * Lists a page's tracks by name, colouring the one whose url equals the stored playing url in the
 * theme colour and every other one dark grey.
 */
package unnamed

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.Music

/** The tracks of one page; the one playing shows in the theme colour. */
class ZhiZhiMusicItemAdapter(private val themeColor: Int) :
    BaseQuickAdapter<Music, BaseViewHolder>(R.layout.education_item_zhizhi_music_track) {
    private var currentPlayingUrl: String? = null

    /**
     * Stores the url only; rows change colour when they are next bound, so the caller must refresh
     * the list.
     */
    fun setCurrentPlayingUrl(url: String?) {
        currentPlayingUrl = url
    }

    override fun convert(holder: BaseViewHolder, item: Music) {
        holder.setText(R.id.trackName, item.name)
            .setTextColor(R.id.trackName, if (item.url == currentPlayingUrl) themeColor else Color.DKGRAY)
    }
}
