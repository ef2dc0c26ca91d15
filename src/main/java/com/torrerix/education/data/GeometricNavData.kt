package com.torrerix.education.data

/** One shape of the geometry calculator's menu: its name and icon. */
data class GeometricNavData(val title: String, val icon: Int)
