package com.torrerix.education.activity

/**
 * The editor of one wrong note (add, edit or preview), opened with the page's data, the subject,
 * the action mode and the note id.
 */
class WrongNotesAddNoteActivity : ExtrasActivity()

/** Adds a note to the error notebook, opened with the notebook's data. */
class ErrorNoteBooksAddActivity : ExtrasActivity()
