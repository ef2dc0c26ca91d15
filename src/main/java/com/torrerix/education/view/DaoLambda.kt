/*
 * Acts as a no-argument factory that returns the ExtraTodoDao from the database obtained through
 * the view's context on each call.
 */
package com.torrerix.education.view

import com.torrerix.education.db.todo.ExtraTodoDao
import com.torrerix.education.db.todo.ExtraTodoDatabase

internal class DaoLambda(
    private val view: ExtraTodoView
) : Function0<ExtraTodoDao> {
    override fun invoke(): ExtraTodoDao {
        return ExtraTodoDatabase.getInstance(view.context).dao()
    }
}
