package com.torrerix.education.view

import android.view.LayoutInflater

import com.torrerix.education.databinding.EducationItemExtraTodoBinding

internal object ExtraTodoViewItemInflater :
        (LayoutInflater) -> EducationItemExtraTodoBinding {

    override fun invoke(layoutInflater: LayoutInflater): EducationItemExtraTodoBinding {
        return EducationItemExtraTodoBinding.inflate(layoutInflater)
    }
}
