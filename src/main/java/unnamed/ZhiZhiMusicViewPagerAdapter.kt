/*
 * Turns a list of music groups into pages, each holding a vertical track list with its own
 * ZhiZhiMusicItemAdapter built on every bind; setList swaps the whole list and redraws all pages,
 * and a tapped track calls onPlay with the track, the adapter showing it and its row index.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.education.data.Music
import com.torrerix.education.data.ZhiZhiMusicData
import com.torrerix.education.data.ZhiZhiMusicViewData
import com.torrerix.education.databinding.EducationItemZhizhiMusicBinding

/**
 * One page of tracks for each ZhiZhiMusicData; a page's root is tagged "page_<position>" so the
 * player can find the page's track adapter. A tapped track goes to onPlay with its adapter.
 */
class ZhiZhiMusicViewPagerAdapter(
    private val viewData: ZhiZhiMusicViewData,
    private val onPlay: (Music, ZhiZhiMusicItemAdapter, Int) -> Unit
) : RecyclerView.Adapter<ZhiZhiMusicViewPagerAdapter.Holder>() {
    class Holder(val binding: EducationItemZhizhiMusicBinding) : RecyclerView.ViewHolder(binding.root)

    private var list: List<ZhiZhiMusicData> = emptyList()

    fun setList(list: List<ZhiZhiMusicData>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(EducationItemZhizhiMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The tag follows the position being bound, so a recycled page view is retagged for its
        // new page.
        holder.binding.root.tag = "page_$position"
        // themeColor must be a colour string that Color.parseColor accepts, such as "#3949AB"; any
        // other value throws during bind.
        val itemAdapter = ZhiZhiMusicItemAdapter(Color.parseColor(viewData.themeColor))
        itemAdapter.setList(list[position].items)
        itemAdapter.setOnItemClickListener { _, _, index -> onPlay(itemAdapter.data[index], itemAdapter, index) }
        holder.binding.recycler.layoutManager = LinearLayoutManager(holder.binding.root.context)
        holder.binding.recycler.adapter = itemAdapter
    }
}
