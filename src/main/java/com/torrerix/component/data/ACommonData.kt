/*
 * Optional background image and gradient start and end colours, all null by default.
 */
package com.torrerix.component.data

class ACommonData(val bgImgUrl: String? = null, val bgColorStart: String? = null, val bgColorEnd: String? = null)
