package com.torrerix.component.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.viewbinding.ViewBinding

/** A dialog shown through its view binding: createViewBinding() gives the content, then onViewInflate(). */
abstract class BaseDialog<VB : ViewBinding>(context: Context) : Dialog(context) {
    /**
     * JvmName renames the generated getter so it doesn't clash with getBinding() below.
     */
    @get:JvmName("binding")
    lateinit var binding: VB

    fun getBinding(): VB = binding

    abstract fun createViewBinding(): VB

    abstract fun onViewInflate()

    /**
     * Dialog.onCreate runs on the first show or create, so binding is unset before that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        window?.setGravity(getGravity())
        onViewInflate()
    }

    /** Where the window sits on the screen. */
    open fun getGravity(): Int = Gravity.CENTER
}
