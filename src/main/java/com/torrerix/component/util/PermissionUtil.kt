package com.torrerix.component.util

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionUtil {
    fun isGranted(activity: ComponentActivity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Runs onGranted once the permission is held, asking for it first (with the reason shown) when it isn't. */
    fun requestPermission(activity: ComponentActivity, permission: String, reason: String, onGranted: () -> Unit) {
        if (isGranted(activity, permission)) return onGranted()
        Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show()
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "permission $permission", ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            if (granted) onGranted()
        }
        launcher.launch(permission)
    }

    /** Runs onGranted once both permissions are held, asking for the missing ones without showing a reason. */
    fun requestPermissionNoDialog(activity: ComponentActivity, permission1: String, permission2: String, onGranted: () -> Unit) {
        val permissions = arrayOf(permission1, permission2)
        if (permissions.all { isGranted(activity, it) }) return onGranted()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions ${permissions.joinToString()}", ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            launcher?.unregister()
            if (granted.values.all { it }) onGranted()
        }
        launcher.launch(permissions)
    }
}
