/*
 * Declares nothing beyond what BaseJsonViewData already provides.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class IdiomAdjustViewData : BaseJsonViewData()
