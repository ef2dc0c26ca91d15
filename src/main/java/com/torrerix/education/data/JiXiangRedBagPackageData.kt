package com.torrerix.education.data

class JiXiangRedBagPackageData
