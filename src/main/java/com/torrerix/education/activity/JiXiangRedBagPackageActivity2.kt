package com.torrerix.education.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.PermissionUtil
import com.torrerix.component.util.ToastUtils
import com.torrerix.education.data.JiXiangRedBagPackageData
import com.torrerix.education.data.JiXiangRedBagPackageViewData
import com.torrerix.education.databinding.EducationActivityJixiangRed2Binding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StringDecoder

class JiXiangRedBagPackageActivity2 : BaseActivity<EducationActivityJixiangRed2Binding>() {
	private lateinit var viewData: JiXiangRedBagPackageViewData
	private var redBagShown = false
	lateinit var data: JiXiangRedBagPackageData
	var position = 0
	
	override fun onViewInflate() {
		viewData = intent.getSerializableExtra(
			StringDecoder.huren("")
		) as JiXiangRedBagPackageViewData? ?: throw NullPointerException(
			StringDecoder.huren("")
		)
		data = intent.getSerializableExtra(StringDecoder.huren("")) as JiXiangRedBagPackageData? ?: throw NullPointerException(
			StringDecoder.huren("")
		)
		position = intent.getIntExtra(StringDecoder.huren(""), 0)
		
		binding.check.setBackgroundColor(Color.parseColor(viewData.themeColor))
		GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
		Glide.with(this)
			.load(StringDecoder.huren(""))
			.into(binding.redBag)
		Glide.with(this).load(viewData.lastImgUrl).into(binding.last)
		Glide.with(this).load(viewData.nextImgUrl).into(binding.next)
		Glide.with(this).load(viewData.download).into(binding.downLoad)
		Glide.with(this).load(data.imgList[position]).into(binding.img)
		
		initView()
	}
	
	override fun createViewBinding(): EducationActivityJixiangRed2Binding {
		return EducationActivityJixiangRed2Binding.inflate(layoutInflater)
	}
	
	private fun initView() {
		binding.back.setOnClickListener {
			finish()
		}
		
		binding.last.setOnClickListener {
			if (position == 0) {
				ToastUtils.showToast(this, StringDecoder.huren(""), 600L)
				return@setOnClickListener
			}
			position--
			Glide.with(this).load(data.imgList[position]).into(binding.img)
		}
		
		binding.next.setOnClickListener {
			if (position == 5) {
				ToastUtils.showToast(this, StringDecoder.huren(""), 600L)
				return@setOnClickListener
			}
			position++
			Glide.with(this).load(data.imgList[position]).into(binding.img)
		}
		
		binding.check.setOnClickListener {
			if (redBagShown) {
				binding.redBag.visibility = View.INVISIBLE
				binding.check.text = StringDecoder.huren("")
			} else {
				binding.redBag.visibility = View.VISIBLE
				binding.check.text = StringDecoder.huren("")
			}
			redBagShown = !redBagShown
		}
		
		binding.downLoad.setOnClickListener {
			PermissionUtil.requestPermissionNoDialog(
				this,
				StringDecoder.huren(""),
				StringDecoder.huren("")
			) {
				downloadImageToGallery(data.imgList[position])
			}
		}
	}
	
	fun downloadImageToGallery(imageUrl: String) {
		CoroutineScope(Dispatchers.IO).launch {
			var connection: HttpURLConnection? = null
			var inputStream: InputStream? = null
			var outputStream: FileOutputStream? = null
			
			try {
				
				val url = URL(imageUrl)
				connection = url.openConnection() as HttpURLConnection
				connection.connectTimeout = 5000
				connection.readTimeout = 5000
				connection.requestMethod = StringDecoder.huren("")
				
				// 检查 HTTP 响应码
				if (connection.responseCode != HttpURLConnection.HTTP_OK) {
					withContext(Dispatchers.Main) {
						ToastUtils.showToast(this@JiXiangRedBagPackageActivity2, StringDecoder.huren(""), 600L)
					}
					return@launch
				}
				
				// 获取输入流
				inputStream = connection.inputStream
				
				// 确保目标文件夹存在
				val directoryPath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES
				).absolutePath + File.separator + StringDecoder.huren("")
				
				val directory = File(directoryPath
				)
				if (!directory.exists()) {
					directory.mkdirs()
				}
				
				// 创建目标文件
				val fileName = StringDecoder.huren("")+System.currentTimeMillis()+StringDecoder.huren("")
				val file = File(directory, fileName)
				
				// 将输入流写入文件
				outputStream = FileOutputStream(file)
				val buffer = ByteArray(1024)
				var bytesRead: Int
				while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
					outputStream.write(buffer, 0, bytesRead)
				}
				outputStream.flush()
				
				updateGallery(file.absolutePath)
				
				withContext(Dispatchers.Main) {
					ToastUtils.showToast(this@JiXiangRedBagPackageActivity2, StringDecoder.huren(""), 600L)
				}
			} catch (e: Exception) {
				e.printStackTrace()
				withContext(Dispatchers.Main) {
					ToastUtils.showToast(this@JiXiangRedBagPackageActivity2, StringDecoder.huren("") + e.message, 600L)
				}
			} finally {
				try {
					inputStream?.close()
					outputStream?.close()
					connection?.disconnect()
				} catch (e: IOException) {
					e.printStackTrace()
				}
			}
		}
	}
	
	fun updateGallery(filePath: String) {
		try {
			val mediaScanIntent =
				Intent(StringDecoder.huren(""))
			val contentUri = Uri.fromFile(File(filePath))
			mediaScanIntent.setData(contentUri)
			sendBroadcast(mediaScanIntent)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
