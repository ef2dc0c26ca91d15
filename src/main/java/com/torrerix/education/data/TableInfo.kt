/*
 * Holds a mutable list of People for one table.
 */
package com.torrerix.education.data

class TableInfo(var peopleList: MutableList<People>)
