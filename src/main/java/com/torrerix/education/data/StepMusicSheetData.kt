package com.torrerix.education.data

class StepMusicSheetData
