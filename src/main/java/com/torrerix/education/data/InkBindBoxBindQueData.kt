package com.torrerix.education.data

class InkBindBoxBindQueData
