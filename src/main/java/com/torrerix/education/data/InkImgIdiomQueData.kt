package com.torrerix.education.data

class InkImgIdiomQueData
