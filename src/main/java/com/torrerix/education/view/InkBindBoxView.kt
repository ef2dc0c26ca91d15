/*
 * Shows one idiom entry per visit, taken from a list fetched through JsonEducationViewModel,
 * styled with colors and images from the data JSON. onCreate attaches the layout, starts the
 * request and applies the styling. Once the observer receives a non-empty list, bindData restores
 * the saved index, may advance it according to today's history-map value, and fills the image and
 * text fields. onPause stores the index again. setDataJson must run before onCreate, since
 * initData reads data.
 */
package com.torrerix.education.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.data.InkBindBoxBindQueData
import com.torrerix.education.data.InkBindBoxViewData
import com.torrerix.education.databinding.EducationInkBindBoxViewBinding
import com.torrerix.education.viewmodel.InkIdiomViewModel
import com.torrerix.education.viewmodel.JsonEducationViewModel
import com.relax.game.utils.util.KVUtil
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class InkBindBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : JsonBaseView(context, attrs) {
    /**
     * Inflated without a parent; the root is attached by addView in initView.
     */
    private val binding = EducationInkBindBoxViewBinding.inflate(LayoutInflater.from(context))
    private var data: InkBindBoxViewData? = null
    private var list: List<InkBindBoxBindQueData> = arrayListOf()
    /**
     * True while the button shows buttonImgUrl1 and inkBindFfff is hidden; each enabled click
     * flips it.
     */
    private var flag = true
    /**
     * Position in list, read from and written to KVUtil under the same key in bindData and
     * onPause.
     */
    private var index = 0
    private var addFlag = false
    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, InkBindBoxViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }


    override fun onCreate() {
        initView()
        initData()
    }

    private fun bindData() {
        index = KVUtil.getInstance(this.context).getInt(StringDecoder.decode("LgAMHhMbFBcnCDZJbRM9UiIW"), 0)
        val key = DateUtils.getDateNow2()
        // Today's history state decides whether the saved index moves on
        val historyMap = InkIdiomViewModel().getHistoryMap(this.context)
        // The three checks are separate ifs on a map read once, so a save here does not affect the
        // next check. Example: saved index 2 with today's value 1 gives index 3 and a save of 2.
        // With no entry, historyMap[key] is null, so only the first branch runs.
        if (!historyMap.containsKey(key)) {
            index++
            InkIdiomViewModel().saveHistoryMap(this.context, 0)
        }
        if (historyMap[key] == 1) {
            index++
            InkIdiomViewModel().saveHistoryMap(this.context, 2)
        }
        if (historyMap[key] == 3) {
            InkIdiomViewModel().saveHistoryMap(this.context, 2)
        }
        // Wraps back to the first entry once the index passes the last one; with 5 entries a saved
        // index of 4 plus one step gives 5, which resets to 0, and so does an index saved against a
        // longer list.
        if(index >= list.size){
            index = 0
        }
        // Indexing is in range here because the list is non-empty and the index was wrapped above.
        Glide.with(this.context)
            .load(list[index].img)
            .into(binding.inkBindImg)

        binding.inkBindExe.text = list[index].explain
        binding.inkBindOut.text = list[index].allusion
        binding.idiom.text = list[index].name

    }

    override fun onPause() {
        KVUtil.getInstance(this.context).putInt(StringDecoder.decode("LgAMHhMbFBcnCDZJbRM9UiIW"), index)
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    private fun getHttpData() {
        val jsonViewModel = JsonEducationViewModel()

        // The view itself is the lifecycle owner, as it is for lifecycleScope below.
        jsonViewModel.inkBindBoxLiveData.observe(this@InkBindBoxView) {
            // bindData reads list[index], so it runs only after the observer has delivered a
            // list with entries (a failed request delivers null).
            if (it.isNullOrEmpty()) return@observe
            list = it.toMutableList()

            bindData()
        }

        lifecycleScope.launch {
            // The result is posted into inkBindBoxLiveData, which triggers the observer registered
            // above.
            jsonViewModel.requestSplitData(
                StringDecoder.decode("LgAMAxgcHjEXEghEVz4yQiY="),
                1,
                100,
                InkBindBoxBindQueData::class.java,
                jsonViewModel.inkBindBoxLiveData
            )
        }
    }

    private fun initData() {

        // The back-button image is a fixed address rather than a value from data.
        Glide.with(this.context)
            .load(
                StringDecoder.decode(
                    "LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSmcZdV9QIhJLS0cZXT8FBkJkBn5bAiVGSx4SSgxsBQJIYAVpHgkm"
                )
            )
            .into(binding.inkBindBack)

        binding.inkBindTitle.setTextColor(
            Color.parseColor(
                data?.titleColor
            )
        )

        // themeColor is shared by the tip, explanation, allusion and idiom texts; parseColor
        // throws on a string it cannot parse.
        val color = Color.parseColor(data?.themeColor)
        binding.inkBindTip.setTextColor(color)
        binding.inkBindExe.setTextColor(color)
        binding.inkBindOut.setTextColor(color)
        binding.inkBindContainer1.setBackgroundColor(Color.parseColor(data?.container1Color))
        binding.idiom.setTextColor(color)

        Glide.with(this.context)
            .load(
                data?.buttonImgUrl1
            )
            .into(binding.inkBindRnd)
    }

    private fun initView() {
        addView(binding.root)

        // Registers the observer and starts loading before the listeners below are attached.
        getHttpData()


        binding.inkBindBack.setOnClickListener {
            (this.context as Activity).finish()
        }

        binding.inkBindRnd.setOnClickListener {
            // Today's value is re-read on every click, so the toggle works only while it is 2; any
            // other value shows a toast.
            if (InkIdiomViewModel().getHistoryMap(this.context)[DateUtils.getDateNow2()] == 2) {
                if (flag) {
                    flag = false
                    binding.inkBindFfff.visibility = View.VISIBLE
                    Glide.with(this.context)
                        .load(data?.buttonImgUrl2)
                        .into(binding.inkBindRnd)
                    binding.inkBindTip.text = StringDecoder.decode("oeb3qd7fktTbg9671+jf08LWgdT0")
                } else {
                    flag = true
                    binding.inkBindFfff.visibility = View.INVISIBLE
                    Glide.with(this.context)
                        .load(data?.buttonImgUrl1)
                        .into(binding.inkBindRnd)
                    binding.inkBindTip.text =
                        StringDecoder.decode("oOzepPbJnczDguSd1/fy0c7piP39lOXWn/bS2ZXZurHNi/XNlPfCle3v")
                }
            } else {
                Toast.makeText(this.context, StringDecoder.decode("ofLNqdbRk+f5heW91/To0+nigcnhleb4nfHn1r7mu4bbitz6lPjb"), Toast.LENGTH_SHORT).show()
            }
        }
        // Matches the text set when flag returns to true, so the label fits flag's starting state.
        binding.inkBindTip.text =
            StringDecoder.decode("oOzepPbJnczDguSd1/fy0c7piP39lOXWn/bS2ZXZurHNi/XNlPfCle3v")
    }

}
