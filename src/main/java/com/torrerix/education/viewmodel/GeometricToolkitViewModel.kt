/*
 * Holds the geometry calculator screen's state as LiveData: the chosen shape, three input strings
 * and an output string. Every setter replaces one value with setValue, so it must be called on the
 * main thread; nothing here parses the inputs or computes the result.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrerix.education.view.GeometricShapeView.ShapeType

/** The geometry calculator's state: the chosen shape, the typed measures and the result. */
class GeometricToolkitViewModel : ViewModel() {
    /**
     * Circle is the shape shown before any choice.
     */
    private val _shapeType = MutableLiveData(ShapeType.CIRCLE)
    val shapeType: LiveData<ShapeType> = _shapeType
    /**
     * The inputs are the typed text, kept unparsed; each starts empty.
     */
    private val _inputAText = MutableLiveData("")
    val inputAText: LiveData<String> = _inputAText
    private val _inputBText = MutableLiveData("")
    val inputBText: LiveData<String> = _inputBText
    private val _inputCText = MutableLiveData("")
    val inputCText: LiveData<String> = _inputCText
    /**
     * Holds the result text whoever computes it writes back.
     */
    private val _outputText = MutableLiveData("")
    val outputText: LiveData<String> = _outputText

    fun setShapeType(shapeType: ShapeType) = _shapeType.setValue(shapeType)
    fun setInputAText(text: String) = _inputAText.setValue(text)
    fun setInputBText(text: String) = _inputBText.setValue(text)
    fun setInputCText(text: String) = _inputCText.setValue(text)
    fun setOutputText(text: String) = _outputText.setValue(text)
}
