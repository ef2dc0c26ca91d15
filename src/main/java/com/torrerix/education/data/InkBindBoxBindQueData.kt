/*
 * Four strings, img, explain, allusion and name, each empty by default.
 */
package com.torrerix.education.data

class InkBindBoxBindQueData(val img: String = "", val explain: String = "", val allusion: String = "", val name: String = "")
