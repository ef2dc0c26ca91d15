package com.torrerix.education.data

class GoldGeniusTextData
