/*
 * A confirmation whose message is picked by code. Yes closes the dialog and runs the caller's
 * lambda, and cancel only closes it.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.view.LayoutInflater
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.databinding.EducationDialogHappyScoreTo0Binding
import unnamed.StringDecoder

class HappyScoreTo0Dialog(
    val dialogContext: Context,
    val code: Int,
    val yes: () -> Unit,
) :
    BaseDialog<EducationDialogHappyScoreTo0Binding>(dialogContext) {

    override fun onViewInflate() {
        // Codes 1, 2 and 3 each put a different StringDecoder.huren string into container. Any
        // other code leaves the text the layout defines.
        when (code) {
            1 -> {
                getBinding().container.text = StringDecoder.huren("oM/JpN/onNzsj9G31MLW39zYgtHmncbs")
            }
            2 -> {
                getBinding().container.text = StringDecoder.huren("oM/JpN/on8L4j9G31MLW39zYgtHmncbs")
            }
            3 ->{
                getBinding().container.text = StringDecoder.huren("oM/JpN/onOTOg86F2/3e0frAgtHmncbs")
            }
        }
        getBinding().cancel.setOnClickListener {
            dismiss()
        }
        // Dismiss comes first, then yes is invoked, the same order HappySaveDialog uses.
        getBinding().yes.setOnClickListener {
            dismiss()
            yes.invoke()
        }
    }

    override fun createViewBinding() = EducationDialogHappyScoreTo0Binding.inflate(
        LayoutInflater.from(dialogContext)
    )
}
