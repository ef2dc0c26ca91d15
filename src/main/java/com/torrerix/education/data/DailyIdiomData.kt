package com.torrerix.education.data

class DailyIdiomData
