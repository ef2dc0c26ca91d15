/*
 * Builds lazy ViewBinding delegates, so the inflate function runs only on first access to the
 * binding.
 */
package com.torrerix.education.utils

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * Context中ViewBinding懒加载，单独使用
 */
inline fun <VB : ViewBinding> Context.bind(crossinline inflate: (layoutInflater: LayoutInflater) -> VB): Lazy<VB> {
    // The root is not attached anywhere here, so the caller must add binding.root to a parent.
    return lazy { inflate.invoke(LayoutInflater.from(this)) }
}

/**
 * Activity中ViewBinding懒加载
 * @param setContent 是否在页面加载时，立刻设置视图内容
 */
inline fun <VB : ViewBinding> Activity.bind(setContent: Boolean = true, crossinline inflate: (layoutInflater: LayoutInflater) -> VB): Lazy<VB> {
    // With setContent, the layout becomes the Activity's content only when the binding is first
    // read.
    return lazy {  inflate.invoke(this.layoutInflater).apply { if(setContent) setContentView(this.root) } }
}
