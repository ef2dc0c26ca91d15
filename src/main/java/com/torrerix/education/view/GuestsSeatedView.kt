package com.torrerix.education.view

import android.content.Intent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.d.lib.slidelayout.SlideLayout
import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.activity.GuestsSeatedActivity
import com.torrerix.education.activity.GuestsSeatedAddEventActivity
import com.torrerix.education.adapter.GuestsSeatedEventAdapter
import com.torrerix.education.data.Event
import com.torrerix.education.databinding.EducationViewGuestSeatedBinding
import com.torrerix.education.viewmodel.GuestsSeatedViewModel
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class GuestsSeatedView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null)
    : JsonBaseView(context,attrs){
    private lateinit var viewData: BaseJsonViewData
    private val binding=EducationViewGuestSeatedBinding.inflate(LayoutInflater.from(context))
    private val viewModel=GuestsSeatedViewModel()
    private var eventList=mutableListOf<Event>()
    private lateinit var adapter:GuestsSeatedEventAdapter
    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        viewData= Gson().fromJson(dataJson,BaseJsonViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun onCreate() {
        addView(binding.root)
        initView()
    }

    override fun onResume() {
        if(!KVUtil.getInstance(context).getBoolean(StringDecoder.huren(""),false)){
            var event=Event(StringDecoder.huren(""),StringDecoder.huren(""),DateUtils.getDateNow2(),StringDecoder.huren(""),200,StringDecoder.huren(""),mutableListOf(),mutableListOf())
            eventList.add(event)

            event=Event(StringDecoder.huren(""),StringDecoder.huren(""),DateUtils.getDateNow2(),StringDecoder.huren(""),200,StringDecoder.huren(""),mutableListOf(),mutableListOf())
            eventList.add(event)

            event=Event(StringDecoder.huren(""),StringDecoder.huren(""),DateUtils.getDateNow2(),StringDecoder.huren(""),200,StringDecoder.huren(""),mutableListOf(),mutableListOf())
            eventList.add(event)

            event=Event(StringDecoder.huren(""),StringDecoder.huren(""),DateUtils.getDateNow2(),StringDecoder.huren(""),200,StringDecoder.huren(""),mutableListOf(),mutableListOf())
            eventList.add(event)

            event=Event(StringDecoder.huren(""),StringDecoder.huren(""),DateUtils.getDateNow2(),StringDecoder.huren(""),200,StringDecoder.huren(""),mutableListOf(),mutableListOf())
            eventList.add(event)
            KVUtil.getInstance(context).putBoolean(StringDecoder.huren(""),true)
        }else{
            eventList=viewModel.getEventList(context)
            if (eventList.isEmpty()){
                binding.emp.visibility= View.VISIBLE
            }else{
                binding.emp.visibility= View.INVISIBLE
            }
        }
        adapter.setList(eventList)
    }

    override fun onPause() {
        viewModel.saveEventList(context,eventList)
    }

    private fun initView(){
        //给emp设置默认图片
        Glide.with(context).load(StringDecoder.huren("")).into(binding.emp)

        //初始化recycle
        adapter=GuestsSeatedEventAdapter()
        binding.recycler.layoutManager=LinearLayoutManager(context)
        binding.recycler.adapter=adapter

        adapter.addChildClickViewIds(R.id.delete)
        adapter.addChildClickViewIds(R.id.edit)
        adapter.addChildClickViewIds(R.id.container)
        adapter.setOnItemChildClickListener(object :
            OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when(view.id){
                    R.id.delete->{
                        YesOrNoDialog(context,viewData,StringDecoder.huren("")){
                            eventList.removeAt(position)
                            if (eventList.isEmpty()){
                                binding.emp.visibility= View.VISIBLE
                            }else{
                                binding.emp.visibility= View.INVISIBLE
                            }
                            this@GuestsSeatedView.adapter.setList(eventList)
                            findViewById<SlideLayout>(R.id.slideLayout)!!.setOpen(false,false)
                            Toast.makeText(context,StringDecoder.huren(""),Toast.LENGTH_SHORT).show()
                        }.show()
                    }
                    R.id.edit->{
                        var intent = Intent(context, GuestsSeatedAddEventActivity::class.java)
                        intent.putExtra(StringDecoder.huren(""), viewData)
                        intent.putExtra(StringDecoder.huren(""),position)
                        intent.putExtra(StringDecoder.huren(""), 1)
                        context.startActivity(intent)
                    }
                    R.id.container->{
                        val intent = Intent(context, GuestsSeatedActivity::class.java)
                        intent.putExtra(StringDecoder.huren(""), viewData)
                        intent.putExtra(StringDecoder.huren(""),position)
                        context.startActivity(intent)
                    }
                }
            }
        })
        adapter.setOnItemClickListener{adapter, view, position ->
            val intent = Intent(context, GuestsSeatedActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)
            intent.putExtra(StringDecoder.huren(""),position)
            context.startActivity(intent)
        }

        //给add设置监听
        binding.add.setOnClickListener {
            var intent = Intent(context, GuestsSeatedAddEventActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), 2)
            intent.putExtra(StringDecoder.huren(""), viewData)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {

    }

}
