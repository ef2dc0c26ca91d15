package com.torrerix.education.data

class TopGeniusIQData
