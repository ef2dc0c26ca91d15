/*
 * Lists one consult class's items in a vertical RecyclerView. A tap on an item whose content is
 * not blank serializes the item and the page's view data to JSON and passes both to
 * ConsultContentActivity.
 */
package com.torrerix.education.fragment

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torrerix.component.fragment.BaseFragment
import com.torrerix.education.activity.ConsultContentActivity
import com.torrerix.education.adapter.ConsultAdapter
import com.torrerix.education.data.ConsultData
import com.torrerix.education.data.ConsultSearchViewData
import com.torrerix.education.databinding.EducationFragmentConsultBinding
import unnamed.StringDecoder

/** One consult class: its items; an item with content opens ConsultContentActivity. */
class ConsultFragment(private val list: List<ConsultData>, private val data: ConsultSearchViewData) :
    BaseFragment<EducationFragmentConsultBinding>() {
    private val adapter = ConsultAdapter()

    override fun createViewBinding() = EducationFragmentConsultBinding.inflate(LayoutInflater.from(context))

    override fun onViewInflate() {
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        adapter.setList(list)
        // position is read against list, the same list handed to the adapter above.
        adapter.setOnItemClickListener { _, _, position ->
            val item = list[position]
            // Items with null or blank content do nothing when tapped.
            if (item.content.isNullOrBlank().not()) {
                // The extra names are those ConsultContentActivity reads.
                val intent = Intent(requireContext(), ConsultContentActivity::class.java)
                // Both values travel as JSON strings, so the receiver has to parse them back into
                // ConsultData and ConsultSearchViewData.
                intent.putExtra(StringDecoder.huren(""), Gson().toJson(item))
                intent.putExtra(StringDecoder.huren(""), Gson().toJson(data))
                startActivity(intent)
            }
        }
    }
}
