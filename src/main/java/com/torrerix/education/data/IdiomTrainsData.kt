/*
 * Declares an empty class with no state and no behaviour.
 */
package com.torrerix.education.data

class IdiomTrainsData
