package com.torrerix.education.data

class SpringCloudExerciseData
