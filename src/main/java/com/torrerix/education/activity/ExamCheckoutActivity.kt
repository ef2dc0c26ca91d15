package com.torrerix.education.activity

fun List<String>.same(other: List<String>): Boolean {
  //如果长度不同，就直接返回 false
  if(this.size != other.size) return false

  return this.groupingBy { it }.eachCount() == other.groupingBy { it }.eachCount() //二者的累计分组聚合值是否相等
}
