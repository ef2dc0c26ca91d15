/*
 * A list of titled groups, each holding homeData items of title, text, image and jsonFlag.
 */
package com.torrerix.education.data

class StepMusicKnowledgeList : ArrayList<StepMusicKnowledge>()

class StepMusicKnowledge(val title: String, val homeList: List<homeData>)

class homeData(val title: String, val text: String, val image: String, val jsonFlag: String)
