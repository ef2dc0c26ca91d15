/*
 * Two nullable parts, part1 and part2, both null when not given.
 */
package com.torrerix.education.data

class SayingData(val part1: String? = null, val part2: String? = null)
