package com.torrerix.education.data

class InkPieceIdiomQueData
