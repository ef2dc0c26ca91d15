/*
 * An empty class: it declares no fields, constructor or methods.
 */
package com.torrerix.education.data

class IdiomStudy
