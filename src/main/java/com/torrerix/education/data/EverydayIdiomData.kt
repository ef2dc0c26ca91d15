/*
 * An item of four strings, all empty by default, and a list type of such items.
 */
package com.torrerix.education.data

class EverydayIdiomData(val name: String = "", val img: String = "", val explain: String = "", val allusion: String = "")

class EverydayIdiomDataList : ArrayList<EverydayIdiomData>()
