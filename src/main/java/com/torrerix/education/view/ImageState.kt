package com.torrerix.education.view

/** Whether a falling image shows its unlit or its lit picture. */
enum class ImageState { LIT, UNLIT }
