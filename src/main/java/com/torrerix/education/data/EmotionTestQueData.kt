/*
 * An empty class: no fields, constructor arguments or methods.
 */
package com.torrerix.education.data

class EmotionTestQueData
