package com.torrerix.education.data

class GoldTopExmData
