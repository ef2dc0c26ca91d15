package com.torrerix.education.view

import android.graphics.Color
import androidx.core.view.isVisible

import com.torrerix.education.adapter.BindingAdapter
import com.torrerix.education.data.ExtraTodoEntity
import com.torrerix.education.databinding.EducationItemExtraTodoBinding

import unnamed.StringDecoder

internal class ExtraTodoViewItemBinder(
        private val view: ExtraTodoView,
) : (
        BindingAdapter<ExtraTodoEntity, EducationItemExtraTodoBinding>,
        EducationItemExtraTodoBinding,
        ExtraTodoEntity,
        Int,
) -> Unit {

    override fun invoke(
            adapter: BindingAdapter<ExtraTodoEntity, EducationItemExtraTodoBinding>,
            holder: EducationItemExtraTodoBinding,
            todo: ExtraTodoEntity,
            position: Int,
    ) {
        holder.container.run {
            // Color.parseColor throws IllegalArgumentException if the stored color string is not
            // in a recognized format.
            setBackgroundColor(Color.parseColor(view.viewData.surfaceColor))
        }
        holder.titleText.run {
            setTextColor(Color.parseColor(view.viewData.themeColor))
        }
        holder.dateText.run {
            text = view.itemFormat(todo.startMillis, todo.endMillis)
        }
        holder.titleText.run {
            text = todo.title
        }
        holder.descriptionText.run {
            text = todo.description
            // A description of only whitespace hides the field rather than leaving an empty gap.
            isVisible = todo.description.isNotBlank()
        }
        holder.placeText.run {
            // The place line puts a decoded label prefix before the place text.
            text = StringDecoder.huren("ovLXpvPLlc/i") + todo.place
        }
        holder.root.run {
            setOnClickListener {
                ExtraTodoView.startAddActivity(
                        it.context,
                        view.viewData,
                        1,
                        todo.startMillis,
                        todo,
                )
            }
        }
        holder.remove.run {
            setOnClickListener {
                view.viewModel.removeTodo(todo)
            }
        }
    }
}
