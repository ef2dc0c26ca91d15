/*
 * Starts the two question-search flows. Each flow shows StartAuthenticationDialog, whose callback
 * opens the search screen with the view data under EXTRA_DATA. The photo flow also asks for the
 * camera permission and starts CaptureSearchActivity only from the permission callback.
 */
package com.torrerix.education.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.torrerix.component.util.PermissionUtil
import com.torrerix.education.R
import com.torrerix.education.activity.CaptureSearchActivity
import com.torrerix.education.activity.TextSearchOperateActivity
import com.torrerix.education.data.SearchQuestionsViewData
import com.torrerix.education.dialog.StartAuthenticationDialog

/** Question search: the start dialog first, then the photo search (with the camera) or the text search. */
object SearchQuestionUtils {
    /**
     * activity is used only for PermissionUtil.requestPermission, while context shows the dialog
     * and starts the screen.
     */
    fun authenticationAndJumpPhotoSearch(context: Context, activity: FragmentActivity, data: SearchQuestionsViewData) {
        StartAuthenticationDialog(context, data.themeColor, data.bgImgUrl) {
            PermissionUtil.requestPermission(activity, Manifest.permission.CAMERA, context.getString(R.string.education_camera_reason)) {
                context.startActivity(Intent(context, CaptureSearchActivity::class.java).putExtra(EXTRA_DATA, data))
            }
        }.show()
    }

    fun authenticationAndJumpTextSearch(context: Context, data: SearchQuestionsViewData) {
        StartAuthenticationDialog(context, data.themeColor, data.bgImgUrl) {
            context.startActivity(Intent(context, TextSearchOperateActivity::class.java).putExtra(EXTRA_DATA, data))
        }.show()
    }

    /**
     * Receivers read the data under this key, and putExtra with data requires
     * SearchQuestionsViewData to be Serializable or Parcelable.
     */
    const val EXTRA_DATA = "data"
}
