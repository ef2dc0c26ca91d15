/*
 * Shows a fixed set of 15 images in a five-column grid and reports which index the user picked.
 * The grid and buttons take the view data's theme color. Tapping a cell highlights it in the
 * adapter and records its position. Confirm refuses with a toast until a cell has been tapped,
 * then passes the index to the click callback and closes; cancel closes without calling back.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.adapter.ZhiZhiImgAdapter
import com.torrerix.education.data.ZhiZhiViewData
import com.torrerix.education.databinding.EducationDialogZhizhiImgBinding
import unnamed.StringDecoder

/**
 * 图片选择
 */
class ZhiZhiImgDialog(
    val dialogContext: Context,
    val viewData: ZhiZhiViewData,
    val click: (position: Int) -> Unit
) : BaseDialog<EducationDialogZhizhiImgBinding>(dialogContext) {

    /**
     * -1 marks that nothing is chosen; a tap sets it to a list index from 0 to 14.
     */
    private var selectPosition = -1

    /**
     * Decoded once at construction; the order here defines which index the click callback reports
     * for each image, so reordering changes what callers receive.
     */
    private val list: List<String> = mutableListOf(
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZfw8FcEhKHkdODjsDBkM2DiZYAyRJSklFSwlrBVAcNVVpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZcQwEd0RCQ0AbWTgDBk4yACYPA3YSF09ATglgU1QcNg5pHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZIl5SIxVHSkocWWBXBkg2VCVZV3gQSk9DGV1gBVdPYVBpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZdwxXcEVBTEAcCW1QBk5mUn8PBnRESxkVG1puVAAfYAdpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZd1hRIBJET0UaUm4HBkllBH5WXyBBRUJGGV1gAwMcNwRpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZdVdUIBRKGBVOU2oJBkg2BH4NVHdJFklKSFw7BlNMNwdpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZdVlRc0lLHhVBCGoABhk3VyZfA3hBQElCHFtsBwsfMgdpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZJlxTeUcUHkBBDGgBBktrAiZfBHUQQh9BGQ9uCQdJMQBpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZdAtTdhBBH0tBCT0JBk1kU39ZBHVJRE5CTF9gUwFLMFVpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZc15fdBQUHBcdUjhSBhhlVH8LBnMTFBxLQV9uBgocMQVpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZIVgEcxQXSBdPUj8IBk5iUCYKBXUUSx4QTAhoVQBNZwNpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZcF0Ed0QUHhFOWjgIBhxnUyUKUnhEQkwRTVhoVQtMNw5pHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZfghRcUhHSxdACThSBk9mBCVZBSQUQENHG148BwMYYgVpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZIwpSeUdHTxZLWGsBBh4wASUPA3JDR0xCSl9sAQJCYwdpHgkm"),
        StringDecoder.decode("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFSWMZfl5UJBMUHEZJCWwCBkI3VH4PAXYTRU0WTV5oBAVJN1NpHgkm"),
    )

    override fun onViewInflate() {
        binding.container.setTextColor(Color.parseColor(viewData.themeColor))
        binding.yes.setBackgroundColor(Color.parseColor(viewData.themeColor))
        val adapter = ZhiZhiImgAdapter(viewData)
        // The adapter highlight and selectPosition are updated together, so the highlighted cell
        // is the one confirm reports.
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            adapter.updatePosition(position)
            selectPosition = position
        }
        adapter.setList(list)
        // Five columns lay the 15 entries out as three full rows.
        binding.recycler.layoutManager = GridLayoutManager(dialogContext, 5)
        binding.recycler.adapter = adapter
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.yes.setOnClickListener {
            // Confirming before any tap shows a toast and leaves the dialog open.
            if (selectPosition == -1) ToastUtils.showShort(StringDecoder.decode("o9PHqc7qnO/Sg9m41PH609zQgMj2"))
            else {
                // Passes the position into list, not the image string itself.
                click.invoke(selectPosition)
                dismiss()
            }
        }
    }

    override fun createViewBinding(): EducationDialogZhizhiImgBinding = EducationDialogZhizhiImgBinding.inflate(
        LayoutInflater.from(dialogContext))
}
