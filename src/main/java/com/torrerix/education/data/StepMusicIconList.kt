/*
 * A list of StepMusicIcon, each a required image string and title.
 */
package com.torrerix.education.data

class StepMusicIconList : ArrayList<StepMusicIcon>()

class StepMusicIcon(val image: String, val title: String)
