/*
 * A list of NextData, each holding two string lists and one image string.
 */
package com.torrerix.education.data

class NextList : ArrayList<NextData>()

class NextData(val preList: List<String>, val afterList: List<String>, val image: String)
