package com.torrerix.education.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.d.lib.slidelayout.SlideLayout
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.R
import com.torrerix.education.adapter.GuestsSeatedGuestAdapter
import com.torrerix.education.data.Event
import com.torrerix.education.databinding.EducationActivityGuestsSeatedGuestBinding
import com.torrerix.education.view.YesOrNoDialog
import com.torrerix.education.viewmodel.GuestsSeatedViewModel
import unnamed.StringDecoder

class GuestsSeatedGuestActivity: BaseActivity<EducationActivityGuestsSeatedGuestBinding>() {
    var position = -1
    private val viewModel = GuestsSeatedViewModel()
    lateinit var adapter: GuestsSeatedGuestAdapter
    var eventList:List<Event>  = ArrayList()
    private lateinit var viewData: BaseJsonViewData


    private fun initClick() {
        binding.back.setOnClickListener {
            finish()
        }

        adapter.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.box->{//选中
                    eventList[this.position].peopleList[position].state=!eventList[this.position].peopleList[position].state
                    this.adapter.setList(eventList[this.position].peopleList)
                }
                R.id.container->{//编辑
                    val intent = Intent(this, GuestsSeatedGuestAddActivity::class.java)
                    intent.putExtra(StringDecoder.huren(""),viewData)
                    intent.putExtra(StringDecoder.huren(""),this.position)
                    intent.putExtra(StringDecoder.huren(""),position)
                    intent.putExtra(StringDecoder.huren(""),1)
                    startActivity(intent)
                }
                R.id.cancle->{//删除
                    val yesOrNoDialog = YesOrNoDialog(this, viewData,StringDecoder.huren(""))
                    {
                        eventList[this.position].peopleList.removeAt(position)
                        if (eventList[this.position].peopleList.isEmpty()){
                            binding.empty.visibility=View.VISIBLE
                        }else{
                            binding.empty.visibility=View.INVISIBLE
                        }
                        this.adapter.setList(eventList[this.position].peopleList)
                        findViewById<SlideLayout>(R.id.slideLayout)!!.setOpen(false,false)
                        Toast.makeText(this,StringDecoder.huren(""),Toast.LENGTH_SHORT).show()
                    }
                    yesOrNoDialog.show()
                }
            }
        })

        adapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val intent = Intent(this, GuestsSeatedGuestAddActivity::class.java)
            intent.putExtra(StringDecoder.huren(""),viewData)
            intent.putExtra(StringDecoder.huren(""),this.position)
            intent.putExtra(StringDecoder.huren(""),position)
            intent.putExtra(StringDecoder.huren(""),1)
            startActivity(intent)
        })
        binding.add.setOnClickListener {
            val intent = Intent(this, GuestsSeatedGuestAddActivity::class.java)
            intent.putExtra(StringDecoder.huren(""),viewData)
            intent.putExtra(StringDecoder.huren(""),position)
            startActivity(intent)
        }
    }



    private fun initData() {
        binding.add.setBackgroundColor(Color.parseColor(viewData.themeColor))
    }

    override fun onPause() {
        super.onPause()
        viewModel.saveEventList(this,eventList)
    }
    override fun onResume() {
        super.onResume()
        eventList = viewModel.getEventList(this)
        if (eventList[position].peopleList.isEmpty()){
            binding.empty.visibility=View.VISIBLE
        }else{
            binding.empty.visibility=View.INVISIBLE
        }
        adapter.setList(eventList[this.position].peopleList)
    }

    override fun createViewBinding(): EducationActivityGuestsSeatedGuestBinding {
        return EducationActivityGuestsSeatedGuestBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        Glide.with(this).load(StringDecoder.huren("")).into(binding.empty)
        viewData = (intent.getSerializableExtra(StringDecoder.huren(""))
            ?: throw NullPointerException(StringDecoder.huren(""))) as BaseJsonViewData
        position = intent.getIntExtra(StringDecoder.huren(""),0)
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        binding.recycler.layoutManager= LinearLayoutManager(this)
        adapter = GuestsSeatedGuestAdapter()
        binding.recycler.adapter=adapter
        initClick()
        initData()
    }
}
