/*
 * Runs an idiom puzzle that shows a question image, four answer slots and a shuffled grid of
 * character options, using a list fetched through JsonEducationViewModel. onCreate adds the
 * layout, restores the saved question index and starts the request, then loads the fixed images.
 * Each non-empty list that arrives reaches the observer, which calls bindData to draw the question
 * at index. Every pick fills the next slot, and after four picks a dialog reports the result; its
 * callbacks redraw the same question or the next one. setDataJson must run before onCreate, or
 * initData sees no data.
 */
package com.torrerix.education.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.adapter.InkPieceIdiomAdapter
import com.torrerix.education.data.InkPieceIdiomQueData
import com.torrerix.education.data.InkPieceIdiomViewData
import com.torrerix.education.databinding.EducationPieceIdiomViewBinding
import com.torrerix.education.databinding.EducationPieceIdiomViewVerseBinding
import com.torrerix.education.dialog.InkIdiomDialog
import com.torrerix.education.viewmodel.JsonEducationViewModel
import com.relax.game.utils.util.KVUtil
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class InkPieceIdiomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {
    private val binding = EducationPieceIdiomViewBinding.inflate(LayoutInflater.from(context))
    private var data: InkPieceIdiomViewData? = null
    /**
     * Replaced as a whole by each non-empty list from the observer, and empty until the first one
     * arrives.
     */
    internal var queList: MutableList<InkPieceIdiomQueData> = ArrayList()
    private lateinit var adapter: InkPieceIdiomAdapter
    private val optionList = mutableListOf<Item>()
    /**
     * Holds the four slot bindings, first to fourth; the 0..3 loops and flag index into it, so it
     * must hold exactly four.
     */
    internal var itemList = mutableListOf<EducationPieceIdiomViewVerseBinding>()
    /**
     * Position in queList of the shown question; restored in initView, saved in onPause, and
     * wrapped back to 0 past the end.
     */
    internal var index = 0
    /**
     * Count of slots filled for the current answer, which is also the slot the next pick writes
     * into.
     */
    private var flag = 0
    override fun onCreate() {
        initView()
        initData()
    }

    override fun onResume() {
    }

    override fun onPause() {
        // Saved under the same key initView reads, so the puzzle resumes at this question.
        KVUtil.getInstance(context).putInt(StringDecoder.huren("LgAMHgEbHxAdNTBfVh8r"), index)
    }

    override fun onDestroy() {
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, InkPieceIdiomViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    private fun getHttpData() {
        val viewModel = JsonEducationViewModel()
        viewModel.inkPieceIdiomLiveData.observe(this) {
            // A failed request delivers null; there is nothing to show then.
            if (it.isNullOrEmpty()) return@observe
            queList = it.toMutableList()
            // A saved index that the freshly loaded list no longer reaches starts again at 0.
            if (index >= queList.size) index = 0
            bindData()
        }
        // The result is not returned here; it arrives through inkPieceIdiomLiveData to the
        // observer above.
        lifecycleScope.launch {
            viewModel.requestSplitData(
                StringDecoder.huren("LgAMERgXGRYxDjBeXysmUzQaDi4fNhsHGQ=="), 1, 100,
                InkPieceIdiomQueData::class.java, viewModel.inkPieceIdiomLiveData
            )
        }
    }

    private fun initData() {
        Glide.with(context)
            .load(data?.containerImgUrl)
            .into(binding.inkPieceContainer)

        binding.inkPieceTitle.setTextColor(Color.parseColor(data?.titleColor))
        for (i in 0..3) {
            Glide.with(context)
                .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmcZdg9WcEgRHxBJDG5QBk1lVCZaBidBEEMSHFhrUABLNQ5pHgkm"))
                .into(itemList[i].pieceVerImg)
        }

        Glide.with(context)
            .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmcZc11Ud0lHSkRLW2hSBkNkVyULUnkVERlKHVttVwtONQRpHgkm"))
            .into(binding.inkPieceBack)
    }

    private fun initView() {
        addView(binding.root)
        itemList = mutableListOf(
            binding.inkPieceFirst,
            binding.inkPieceSecond,
            binding.inkPieceThird,
            binding.inkPieceForth
        )
        // Restored before the request starts, so the observer can check it against the size of the
        // fetched list.
        index = KVUtil.getInstance(context).getInt(StringDecoder.huren("LgAMHgEbHxAdNTBfVh8r"), 0)
        getHttpData()

        binding.inkPieceBack.setOnClickListener {
            (context as Activity).finish()
        }
    }

    internal fun bindData() {
        // Local to this call, so each adapter built below collects the picks for its own question
        // only.
        val result = StringBuilder()
        result.clear()
        optionList.clear()
        // index must already lie within queList; a stored value of an earlier run is wrapped by
        // the observer.
        Glide.with(context).load(queList[index].src).into(binding.inkPieceQue)
        for (i in queList[index].options) {
            optionList.add(Item(i, 0))
        }
        // Shuffled on every bind, so a restart of the same question shows a new order.
        optionList.shuffle()
        adapter = InkPieceIdiomAdapter(context, optionList, data) {
            binding.run {
                itemList[flag].pieceVerText.text = it
                result.append(it)
                // Example: after picks into slots 0, 1 and 2, flag is 3; the fourth pick fills
                // slot 3, flag reaches 4 and is reset before the dialog.
                flag += 1
                // Four picked characters complete an answer
                if (flag == 4) {
                    flag = 0
                    // The four picks joined in order must equal answer exactly for 1, and any
                    // other string gives 2.
                    InkIdiomDialog(context, if (result.toString() == queList[index].answer) {
                        1
                    } else {
                        2
                    }, object : InkIdiomDialog.DialogListener{
                        override fun onRestartChallenge() {
                            // Rebinds the same index, which builds a new adapter with an empty
                            // result, and then blanks the four slots.
                            bindData()
                            for (i in 0..3) {
                                itemList[i].pieceVerText.text = ""
                            }
                        }

                        override fun onNextQuestion() {
                            // Example: with 10 questions, index 9 becomes 10 and wraps to 0.
                            index++
                            if (index == queList.size) {
                                index = 0
                            }
                            bindData()
                            for (i in 0..3) {
                                itemList[i].pieceVerText.text = ""
                            }
                        }

                    }).show()
                }
            }
        }
        binding.inkPieceRecycler.adapter = adapter
        // Lays the options out five per row.
        binding.inkPieceRecycler.layoutManager = GridLayoutManager(context, 5)
    }

    inner class Item(
        val option: String = "",
        var state: Int = 0
    )

}
