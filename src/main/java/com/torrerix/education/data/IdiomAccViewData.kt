/*
 * A BaseJsonViewData subclass declaring no members of its own.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class IdiomAccViewData : BaseJsonViewData()
