/*
 * Declares GuestsSeatedDialog as an empty class with no members and no base class.
 */
package com.torrerix.education.dialog

class GuestsSeatedDialog
