package com.torrerix.component.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/** An activity shown through its view binding: createViewBinding() gives the content, then onViewInflate(). */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * JvmName renames the generated getter to binding(), so it doesn't clash with getBinding()
     * below.
     */
    @get:JvmName("binding")
    lateinit var binding: VB

    fun getBinding(): VB = binding

    abstract fun createViewBinding(): VB

    abstract fun onViewInflate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before onViewInflate, so subclasses can use binding there. Read before onCreate, it
        // throws.
        binding = createViewBinding()
        setContentView(binding.root)
        onViewInflate()
    }

    /** Colours the text with the page's theme colour (#RRGGBB). */
    fun TextView.setThemeColor(color: String) = setTextColor(Color.parseColor(color))
}
