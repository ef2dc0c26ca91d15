/*
 * A class with no properties or members; it holds no data.
 */
package com.torrerix.component.data

class PuzzleViewData
