/*
 * An empty class with no fields, constructor arguments or methods.
 */
package com.torrerix.education.data

class CivilQuestionData
