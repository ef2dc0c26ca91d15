package com.torrerix.education.data

/** A spring-cloud exercise from the content server: the right options among the options. */
class SpringCloudExerciseData(val question: String, val answers: List<String>, val options: List<String>, val imgUrl: String? = null)

/** A row of the spring-cloud exercise list: title, picture and the question count text. */
class SpringCloudListData(val title: String, val img: String, val size: String)
