package com.torrerix.education.activity

/**
 * The editor of one wrong note (add, edit or preview), opened with the page's data, the subject,
 * the action mode and the note id.
 */
class WrongNotesAddNoteActivity : ExtrasActivity()
