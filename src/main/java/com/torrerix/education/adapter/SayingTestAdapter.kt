/*
 * Shows each SayingItemData's tv text over a background image chosen by its state, loading one of
 * three fixed strings through Glide. All three are decoded by StringDecoder.huren once per adapter
 * instance and reused on every bind.
 */
package com.torrerix.education.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.SayingItemData
import com.torrerix.education.databinding.EducationItemSayingTestBinding
import unnamed.StringDecoder

class SayingTestAdapter : BaseQuickAdapter<SayingItemData, SayingTestAdapter.SayingViewHolder>(R.layout.education_item_saying_test) {

    /**
     * Decoded when the adapter is constructed and held in fields, so convert does not decode on
     * each bind.
     */
    private val chooseUrl = StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEHS2YZJloGeBNKQhUdCDpXBk5nAX5WVSBDQ08SQVxvVQRJa1JpHgkm")
    private val commonUrl = StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEHS2YZfwtXdhcRH0VBDGBXBkNkD38LVCAVFElLSF88VQpMNVJpHgkm")
    private val faultUrl = StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEHS2YZIwgFJ0cWGUBNDG0JBh5kUn9YBXMQFktLHA9vBQtIZwJpHgkm")


    override fun convert(holder: SayingViewHolder, item: SayingItemData) {
        val binding = holder.binding

        binding.itemTv.setText(item.tv)

        // State 1 picks chooseUrl, 0 picks commonUrl, and any other value, for example -1 or 2,
        // falls through to faultUrl.
        when (item.state) {
            1 -> {
                // With the application context, Glide ties the load to the application lifecycle
                // rather than to the hosting screen.
                Glide.with(context.applicationContext)
                    .load(chooseUrl)
                    .into(binding.itemBg)
            }
            0 -> {
                Glide.with(context.applicationContext)
                    .load(commonUrl)
                    .into(binding.itemBg)
            }
            else -> {
                Glide.with(context.applicationContext)
                    .load(faultUrl)
                    .into(binding.itemBg)
            }
        }
    }

    class SayingViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemSayingTestBinding.bind(view)
    }
}
