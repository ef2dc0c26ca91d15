/*
 * Binds the shape menu's icon and title and highlights the row whose position equals the current
 * ShapeType's ordinal. setCurrentShapeType redraws the menu when the shape changes.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.GeometricNavData
import com.torrerix.education.view.GeometricShapeView.ShapeType

/** The geometry calculator's shape menu; the current shape is shown in the theme colour. */
class GeometricNavAdapter(private val themeColor: Int) :
    BaseQuickAdapter<GeometricNavData, BaseViewHolder>(R.layout.education_item_geometric_nav) {
    /**
     * CIRCLE is highlighted until another shape is set.
     */
    private var current = ShapeType.CIRCLE

    fun setCurrentShapeType(shapeType: ShapeType) {
        current = shapeType
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: GeometricNavData) {
        holder.setImageResource(R.id.nav_icon, item.icon)
        holder.getView<TextView>(R.id.nav_title).apply {
            text = item.title
            // The match is by ordinal, so the menu rows must be in the same order as the ShapeType
            // constants; a shape with ordinal 2 lights the third row.
            setTextColor(if (holder.layoutPosition == current.ordinal) Color.WHITE else Color.BLACK)
            // The current row gets white text on themeColor; the others get black text on a
            // transparent background.
            setBackgroundColor(if (holder.layoutPosition == current.ordinal) themeColor else Color.TRANSPARENT)
        }
    }
}
