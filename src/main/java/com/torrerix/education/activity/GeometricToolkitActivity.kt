package com.torrerix.education.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.adapter.GeometricNavAdapter
import com.torrerix.education.data.GeometricNavData
import com.torrerix.education.data.GeometricToolkitViewData
import com.torrerix.education.databinding.EducationActivityGeometricToolkitBinding
import com.torrerix.education.view.GeometricShapeView
import com.torrerix.education.view.GeometricShapeView.ShapeType
import com.torrerix.education.view.GeometricShapeView.Side
import com.torrerix.education.viewmodel.GeometricToolkitViewModel

import unnamed.StringDecoder

class GeometricToolkitActivity :
    BaseActivity<EducationActivityGeometricToolkitBinding>() {

    private lateinit var viewData: GeometricToolkitViewData

    private val viewModel: GeometricToolkitViewModel by viewModels()

    private lateinit var navAdapter: GeometricNavAdapter

    private val decimalFilter = InputFilter { source, start, end, dest, dstart, dend ->
        val result = (dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end).toString() +
                dest.subSequence(dend, dest.length).toString())

        // 拼接后的完整文本为空、为特定值或符合规则时才接受本次输入
        if (result.isEmpty() || result == StringDecoder.huren("") ||
            result == StringDecoder.huren("") ||
            result.matches(Regex(StringDecoder.huren("")))
        ) {
            null // 保持输入
        } else {
            "" // 拒绝输入
        }
    }


    private fun clear() {
        // 1. 清空输入框
        binding.inputA.setText("")
        binding.inputB.setText("")
        binding.inputC.setText("")

        // 2. 重置形状数据
        binding.geometricShape.setInitialized(false)

        // 3. 重置输出
        binding.output.setText("")

        // 4. 按当前形状重新初始化视图
        val currentShape = viewModel.shapeType.value ?: GeometricShapeView.ShapeType.CIRCLE
        initShapeView(currentShape)

    }

    @SuppressLint("DefaultLocale")
    private fun compute() {
        val shape = viewModel.shapeType.value ?: ShapeType.CIRCLE
        val side = when (shape) {
            ShapeType.CIRCLE -> {
                // 1. 验证非空
                val radiusStr = viewModel.inputAText.value
                if (radiusStr.isNullOrBlank()) {
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // 2. 转换为 Double 并处理异常
                val radius = try {
                    radiusStr.toDouble().also { radiusValue ->
                        // 3. 验证半径大于 0
                        if (!(radiusValue > 0)) {
                            Toast.makeText(
                                this@GeometricToolkitActivity,
                                StringDecoder.huren(""),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                Side.CircleSide(radius)
            }

            ShapeType.SECTOR -> {
                // 1. 验证非空
                val radiusStr = viewModel.inputAText.value
                if (radiusStr.isNullOrBlank()) {
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // 2. 转换为 Double 并处理异常
                val radius = try {
                    radiusStr.toDouble().also { radiusValue ->
                        // 3. 验证输入值大于 0 且小于 360
                        if (!(radiusValue > 0)) {
                            Toast.makeText(
                                this@GeometricToolkitActivity,
                                StringDecoder.huren(""),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        if (radiusValue >= 360) {
                            Toast.makeText(
                                this@GeometricToolkitActivity,
                                StringDecoder.huren(""),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                if (radius >= 360) {
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // 4. 验证 B 字段非空
                val angleStr = viewModel.inputBText.value
                if (angleStr.isNullOrBlank()) {
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // 5. 转换为 Double 并处理异常
                val angle = try {
                    angleStr.toDouble().also { angleValue ->
                        // 6. 验证输入值大于 0
                        if (!(angleValue > 0)) {
                            Toast.makeText(
                                this@GeometricToolkitActivity,
                                StringDecoder.huren(""),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // A 字段（小于 360）为角度，B 字段为半径，与 initShapeView 一致
                Side.SectorSide(radius, angle)
            }

            ShapeType.TRIANGLE -> {
                // 1. 验证 A 字段非空
                val aStr = viewModel.inputAText.value
                if (aStr.isNullOrBlank()) {
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 2. 转换为 Double 并验证 A > 0
                val a = try {
                    aStr.toDouble().also {
                        if (!(it > 0)) {
                            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 3. 验证 B 字段非空
                val bStr = viewModel.inputBText.value
                if (bStr.isNullOrBlank()) {
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 4. 转换为 Double 并验证 B > 0
                val b = try {
                    bStr.toDouble().also {
                        if (!(it > 0)) {
                            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 5. 验证 C 字段非空
                val cStr = viewModel.inputCText.value
                if (cStr.isNullOrBlank()) {
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 6. 转换为 Double 并验证 C > 0
                val c = try {
                    cStr.toDouble().also {
                        if (!(it > 0)) {
                            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 7. 三角形边长验证（判断是否能构成三角形）
                if (!isValidTriangle(a, b, c)) {
                    Toast.makeText(
                        this,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // 通过所有验证，返回三角形参数
                Side.TriangleSide(a, b, c)
            }

            ShapeType.ELLIPSE -> {
                // 1. 验证 A 字段非空
                val aStr = viewModel.inputAText.value
                if (aStr.isNullOrBlank()) {
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 2. 转换为 Double 并验证 A > 0
                val majorAxis = try {
                    aStr.toDouble().also {
                        if (!(it > 0)) {
                            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 3. 验证 B 字段非空
                val bStr = viewModel.inputBText.value
                if (bStr.isNullOrBlank()) {
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 4. 转换为 Double 并验证 B > 0
                val minorAxis = try {
                    bStr.toDouble().also {
                        if (!(it > 0)) {
                            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 5. 验证两轴不相等
                if (majorAxis == minorAxis) {
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }


                // 6. 通过所有验证，返回椭圆参数
                Side.EllipseSide(majorAxis, minorAxis)
            }

            ShapeType.CYLINDER -> {
                // 1. 验证非空
                val radiusStr = viewModel.inputAText.value
                if (radiusStr.isNullOrBlank()) {
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // 2. 转换为 Double 并处理异常
                val radius = try {
                    radiusStr.toDouble().also { radiusValue ->
                        // 3. 验证半径大于 0
                        if (!(radiusValue > 0)) {
                            Toast.makeText(
                                this@GeometricToolkitActivity,
                                StringDecoder.huren(""),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // 4. 验证 B 字段非空
                val bStr = viewModel.inputBText.value
                if (bStr.isNullOrBlank()) {
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 5. 转换为 Double 并验证 B > 0
                val axis = try {
                    bStr.toDouble().also {
                        if (!(it > 0)) {
                            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                Side.CylinderSide(radius, axis)
            }

            ShapeType.CONE -> {
                // 1. 验证非空
                val radiusStr = viewModel.inputAText.value
                if (radiusStr.isNullOrBlank()) {
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // 2. 转换为 Double 并处理异常
                val radius = try {
                    radiusStr.toDouble().also { radiusValue ->
                        // 3. 验证半径大于 0
                        if (!(radiusValue > 0)) {
                            Toast.makeText(
                                this@GeometricToolkitActivity,
                                StringDecoder.huren(""),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        this@GeometricToolkitActivity,
                        StringDecoder.huren(""),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // 4. 验证 B 字段非空
                val bStr = viewModel.inputBText.value
                if (bStr.isNullOrBlank()) {
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                // 5. 转换为 Double 并验证 B > 0
                val axis = try {
                    bStr.toDouble().also {
                        if (!(it > 0)) {
                            Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
                    return
                }

                Side.ConeSide(radius, axis)
            }
        }
        binding.geometricShape.setShapeData(
            GeometricShapeView.ShapeData(shape, side, getComputeFormula(shape)),
            true
        )

        binding.output.setText(
            String.format(
                StringDecoder.huren(""),
                side.area()
            )
        )
    }

    private fun copy() {
        val outputText = viewModel.outputText.value
        if (outputText.isNullOrBlank()) {
            Toast.makeText(this@GeometricToolkitActivity, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val clipboard =
                getSystemService(StringDecoder.huren("")) as ClipboardManager
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    StringDecoder.huren(""),
                    outputText
                )
            )
            Toast.makeText(this@GeometricToolkitActivity, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this@GeometricToolkitActivity, StringDecoder.huren(""), Toast.LENGTH_SHORT).show()
        }
    }

    // 判断三角形是否合法
    private fun isValidTriangle(a: Double, b: Double, c: Double): Boolean {
        if (a <= 0 || b <= 0 || c <= 0) return false
        return a + b > c && a + c > b && b + c > a
    }

    private fun getComputeFormula(shapeType: GeometricShapeView.ShapeType): String {
        return when (shapeType) {
            ShapeType.CIRCLE -> {
                StringDecoder.huren("")
            }

            ShapeType.SECTOR -> {
                StringDecoder.huren("")
            }

            ShapeType.TRIANGLE -> {
                StringDecoder.huren("")
            }

            ShapeType.ELLIPSE -> {
                StringDecoder.huren("")
            }

            ShapeType.CYLINDER -> {
                StringDecoder.huren("")
            }

            ShapeType.CONE -> {
                StringDecoder.huren("")
            }
        }
    }

    /**
     * 初始化形状数据
     */
    private fun initShapeView(shapeType: GeometricShapeView.ShapeType) {
        val side = when (shapeType) {
            ShapeType.CIRCLE -> {
                Side.CircleSide(viewModel.inputAText.value?.toDoubleOrNull() ?: 0.0)
            }

            ShapeType.SECTOR -> {
                Side.SectorSide(
                    viewModel.inputAText.value?.toDoubleOrNull() ?: 0.0,
                    viewModel.inputBText.value?.toDoubleOrNull() ?: 0.0
                )
            }

            ShapeType.TRIANGLE -> {
                Side.TriangleSide(
                    viewModel.inputAText.value?.toDoubleOrNull() ?: 0.0,
                    viewModel.inputBText.value?.toDoubleOrNull() ?: 0.0,
                    viewModel.inputCText.value?.toDoubleOrNull() ?: 0.0
                )
            }

            ShapeType.ELLIPSE -> {
                Side.EllipseSide(
                    viewModel.inputAText.value?.toDoubleOrNull() ?: 0.0,
                    viewModel.inputBText.value?.toDoubleOrNull() ?: 0.0
                )
            }

            ShapeType.CYLINDER -> {
                Side.CylinderSide(
                    viewModel.inputAText.value?.toDoubleOrNull() ?: 0.0,
                    viewModel.inputBText.value?.toDoubleOrNull() ?: 0.0
                )
            }

            ShapeType.CONE -> {
                Side.ConeSide(
                    viewModel.inputAText.value?.toDoubleOrNull() ?: 0.0,
                    viewModel.inputBText.value?.toDoubleOrNull() ?: 0.0
                )
            }
        }

        val computeFormula = getComputeFormula(shapeType)
        binding.geometricShape.setShapeData(
            GeometricShapeView.ShapeData(
                shapeType,
                side,
                computeFormula
            )
        )
    }

    override fun onViewInflate() {
        initView()
        observer()
    }

    private fun initView() {
        val viewData = intent.getSerializableExtra(StringDecoder.huren(""))
        if (viewData == null) {
            Toast.makeText(
                this@GeometricToolkitActivity,
                StringDecoder.huren(""),
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }
        this.viewData = viewData as GeometricToolkitViewData

        GlideUtils.load(
            this@GeometricToolkitActivity,
            binding.bg,
            this.viewData.bgImgUrl
        )


        val themeColor = android.graphics.Color.parseColor(this.viewData.themeColor)
        binding.geometricShape.setStrokeColor(themeColor)
        binding.inputA.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, 22))
        binding.inputB.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, 22))
        binding.inputC.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, 22))
        binding.output.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, 22))


        binding.compute.setBackgroundColor(themeColor)
        binding.copy.setBackgroundColor(themeColor)
        binding.clear.setBackgroundColor(themeColor)

        // 初始化导航适配器
        navAdapter = GeometricNavAdapter(themeColor)
        binding.startNav.layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )
        binding.startNav.apply {
            navAdapter.setList(
                listOf(
                    GeometricNavData(
                        StringDecoder.huren(""),
                        com.torrerix.education.R.mipmap.education_ic_nav_circle
                    ),
                    GeometricNavData(
                        StringDecoder.huren(""),
                        com.torrerix.education.R.mipmap.education_ic_nav_sector
                    ),
                    GeometricNavData(
                        StringDecoder.huren(""),
                        com.torrerix.education.R.mipmap.education_ic_nav_triangle
                    ),
                    GeometricNavData(
                        StringDecoder.huren(""),
                        com.torrerix.education.R.mipmap.education_ic_nav_ellipse
                    ),
                    GeometricNavData(
                        StringDecoder.huren(""),
                        com.torrerix.education.R.mipmap.education_ic_nav_cylinder
                    ),
                    GeometricNavData(
                        StringDecoder.huren(""),
                        com.torrerix.education.R.mipmap.education_ic_nav_cone
                    )
                )
            )
            navAdapter.setOnItemClickListener { _, _, position ->
                val currentShape =
                    ShapeType.values()[position]
                binding.geometricShape.setInitialized(false)
                //1. 清空输入框
                binding.inputA.setText("")
                binding.inputB.setText("")
                binding.inputC.setText("")

                //2. 清空输出框
                binding.output.setText("")
                viewModel.setShapeType(currentShape)
            }
            adapter = navAdapter
        }
        binding.inputA.setText(viewModel.inputAText.value)
        binding.inputB.setText(viewModel.inputBText.value)
        binding.inputC.setText(viewModel.inputCText.value)

        binding.inputA.filters = arrayOf(decimalFilter)
        binding.inputB.filters = arrayOf(decimalFilter)
        binding.inputC.filters = arrayOf(decimalFilter)

        binding.inputA.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setInputAText(s.toString())
            }

            override fun afterTextChanged(s: android.text.Editable?) {

            }
        })

        binding.inputB.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setInputBText(s.toString())
            }

            override fun afterTextChanged(s: android.text.Editable?) {

            }
        })

        binding.inputC.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setInputCText(s.toString())
            }

            override fun afterTextChanged(s: android.text.Editable?) {

            }
        })

        binding.output.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setOutputText(s.toString())
            }

            override fun afterTextChanged(s: android.text.Editable?) {

            }
        })
        // 设置按钮点击事件
        binding.compute.setOnClickListener {
            compute()
        }
        binding.copy.setOnClickListener {
            copy()
        }
        binding.clear.setOnClickListener {
            clear()
        }
    }

    private fun observer() {
        viewModel.shapeType.observe(this) { shapeType ->
            if (shapeType == null) return@observe
            navAdapter.setCurrentShapeType(shapeType)
            when (shapeType) {
                ShapeType.CIRCLE -> {
                    binding.inputBoxA.visibility = View.VISIBLE
                    binding.inputBoxB.visibility = View.GONE
                    binding.inputBoxC.visibility = View.GONE
                    binding.titleA.text = StringDecoder.huren("")
                    binding.titleOutput.text = StringDecoder.huren("")
                }

                ShapeType.SECTOR -> {
                    binding.inputBoxA.visibility = View.VISIBLE
                    binding.inputBoxB.visibility = View.VISIBLE
                    binding.inputBoxC.visibility = View.GONE
                    binding.titleA.text = StringDecoder.huren("")
                    binding.titleB.text = StringDecoder.huren("")
                    binding.titleOutput.text = StringDecoder.huren("")
                }

                ShapeType.TRIANGLE -> {
                    binding.inputBoxA.visibility = View.VISIBLE
                    binding.inputBoxB.visibility = View.VISIBLE
                    binding.inputBoxC.visibility = View.VISIBLE
                    binding.titleA.text = StringDecoder.huren("")
                    binding.titleB.text = StringDecoder.huren("")
                    binding.titleC.text = StringDecoder.huren("")
                    binding.titleOutput.text = StringDecoder.huren("")
                }

                ShapeType.ELLIPSE -> {
                    binding.inputBoxA.visibility = View.VISIBLE
                    binding.inputBoxB.visibility = View.VISIBLE
                    binding.inputBoxC.visibility = View.GONE
                    binding.titleA.text = StringDecoder.huren("")
                    binding.titleB.text = StringDecoder.huren("")
                    binding.titleOutput.text = StringDecoder.huren("")
                }

                ShapeType.CYLINDER -> {
                    binding.inputBoxA.visibility = View.VISIBLE
                    binding.inputBoxB.visibility = View.VISIBLE
                    binding.inputBoxC.visibility = View.GONE
                    binding.titleA.text = StringDecoder.huren("")
                    binding.titleB.text = StringDecoder.huren("")
                    binding.titleOutput.text = StringDecoder.huren("")
                }

                ShapeType.CONE -> {
                    binding.inputBoxA.visibility = View.VISIBLE
                    binding.inputBoxB.visibility = View.VISIBLE
                    binding.inputBoxC.visibility = View.GONE
                    binding.titleA.text = StringDecoder.huren("")
                    binding.titleB.text = StringDecoder.huren("")
                    binding.titleOutput.text = StringDecoder.huren("")
                }
            }

        }

        viewModel.shapeType.observe(this) { shapeType ->
            if (shapeType == null) return@observe
            initShapeView(shapeType)
        }
    }

    override fun createViewBinding(): EducationActivityGeometricToolkitBinding {
        return EducationActivityGeometricToolkitBinding.inflate(LayoutInflater.from(this))
    }
}
