package com.torrerix.education.data

class StepMusicExmQueData
