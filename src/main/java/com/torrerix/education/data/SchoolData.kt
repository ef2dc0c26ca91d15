/*
 * An empty class that holds no data and defines no methods.
 */
package com.torrerix.education.data

class SchoolData
