/*
 * Two required strings, themeColor and pointImgUrl; this class does not extend BaseJsonViewData.
 */
package com.torrerix.education.data

class MusicTheoryViewData(val themeColor: String, val pointImgUrl: String)
