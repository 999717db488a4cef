/*
 * Shows a person's gender, birthday, weight and height and lets the user edit and save them.
 * ARouter injects the optional personData, which is handed to the view model's loadPersonData.
 * Four LiveData observers then fill the labels and edit fields. The gender and birthday pickers
 * write back into the view model. Weight and height are typed straight into the EditTexts and read
 * only when the user saves. Saving checks the fields in order and passes the checked values to the
 * view model's submit.
 */
package com.lib.health.ui.activity

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.finishPage
import com.lib.base.util.ktx.lazyViewModel
import com.lib.base.util.ktx.textString
import com.lib.health.R
import com.lib.health.bean.PersonData
import com.lib.health.ui.dialog.DatePickDialog
import com.lib.health.ui.viewmodel.PersonInfoViewModel
import toast.ToastUtil
import util.ClickGuard
import utils.DateFormatter
import util.StatusBarUtil
import util.IntParseUtil
import person.PersonDefaults
import dialog.GenderDialog
import app.bootstrap.AppContextHolder

class PersonInfoActivity : ImmersiveActivity(), View.OnClickListener {

    private val vgTitleBar by bindView<View>(R.id.vg_title_bar)
    private val tvTitle by bindView<TextView>(R.id.tv_title)
    private val ivBack by bindView<ImageView>(R.id.iv_back)
    private val vgGender by bindView<View>(R.id.vg_gender)
    private val tvGender by bindView<TextView>(R.id.tv_gender)
    private val vgBirthday by bindView<View>(R.id.vg_birthday)
    private val tvBirthday by bindView<TextView>(R.id.tv_birthday)
    private val vgBodyWeight by bindView<View>(R.id.vg_body_weight)
    private val etBodyWeight by bindView<EditText>(R.id.et_body_weight)
    private val vgBodyHeight by bindView<View>(R.id.vg_body_height)
    private val etBodyHeight by bindView<EditText>(R.id.et_body_height)
    private val tvSave by bindView<TextView>(R.id.tv_positive_button)
    /**
     * Fields are read from the view model's genderValue and birthdayValue and written through
     * setGender and setBirthday.
     */
    private val viewModel by lazyViewModel(PersonInfoViewModel::class.java)

    @Autowired(name = "personData")
    @JvmField
    var personData: PersonData? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        autoImmersive = false
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarDarkMode(this, false)
        setContentView(R.layout.activity_person_info)
        StatusBarUtil.fitStatusBar(vgTitleBar)
        // Injection must run before observeViewModel, because loadPersonData reads personData;
        // called any earlier, it would see null.
        ARouter.getInstance().inject(this)
        observeViewModel()
        initViews()
    }

    private fun initViews() {
        tvTitle.text = "个人信息"
        // Limits typing to six characters, for example "123.45", which is the only upper limit on
        // the numbers submit accepts.
        etBodyWeight.filters = arrayOf(InputFilter.LengthFilter(6))
        etBodyHeight.filters = arrayOf(InputFilter.LengthFilter(6))
        tvSave.setText(R.string.save_btn)
        ivBack.setOnClickListener(this)
        vgGender.setOnClickListener(this)
        vgBirthday.setOnClickListener(this)
        vgBodyWeight.setOnClickListener(this)
        vgBodyHeight.setOnClickListener(this)
        tvSave.setOnClickListener(this)
    }

    private fun observeViewModel() {
        viewModel.getLoading().observe(this) { loading: Boolean ->
            toggleLoadingDialogOnUi(
                loading
            )
        }
        viewModel.genderLiveData1.observe(this) { gender: Int? ->
            tvGender.text = PersonDefaults.getGenderText(
                gender
            )
        }
        // The birthday label is written only here, and submit checks that this label is not blank.
        viewModel.birthdayLiveData1.observe(this) { birthday ->
            tvBirthday.text = DateFormatter.format(
                birthday, "yyyy年MM月dd日"
            )
        }
        // Each weight or height posted by the view model replaces whatever the user has typed in
        // the field.
        viewModel.weightLiveData1.observe(this) { weight: Double? ->
            etBodyWeight.setText(
                weight.toString()
            )
        }
        viewModel.heightLiveData1.observe(this) { height: Double? ->
            etBodyHeight.setText(
                height.toString()
            )
        }
        viewModel.loadPersonData(personData)
    }

    /**
     * Null views and clicks that ClickGuard reports as too fast are ignored. The weight and height
     * rows only move focus into their fields.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (ClickGuard.isFastClick()) return
        when (v.id) {
            R.id.vg_gender -> showGenderPicker()
            R.id.vg_birthday -> pickBirthday()
            R.id.vg_body_weight -> etBodyWeight.requestFocus()
            R.id.vg_body_height -> etBodyHeight.requestFocus()
            R.id.tv_positive_button -> submit()
            R.id.iv_back -> finishPage(this)
        }
    }


    /**
     * The dialog opens at the current birthdayValue, and the chosen date goes to setBirthday.
     */
    private fun pickBirthday() {
        DatePickDialog.create(
            this,
            AppContextHolder.getContext().getString(R.string.birthday),
            viewModel.birthdayValue
        ) { viewModel.setBirthday(it) }
    }

    private fun showGenderPicker() {
        GenderDialog.create(
            this,
            viewModel.genderValue
        ) { viewModel.setGender(it) }
    }

    /**
     * Stops at the first failing check, in the order gender, birthday, weight, height, and shows a
     * toast for it. The weight and height checks also focus the field that failed.
     */
    private fun submit() {
        val gender = viewModel.genderValue
        if (!PersonDefaults.isValidGender(gender)) {
            ToastUtil.show(R.string.please_choose_gender)
            return
        }

        // Only the label text is checked here; the value actually submitted is
        // viewModel.birthdayValue.
        val birthday = tvBirthday.text
        if (birthday.isNullOrBlank()) {
            ToastUtil.show(R.string.please_choose_birthday)
            return
        }

        val weightText: String? = etBodyWeight.textString()
        // Text that cannot be parsed becomes 0.0, so it fails the check below. For example "9.5"
        // is rejected and "10" passes.
        val weight = IntParseUtil.parseDouble(weightText, 0.0)
        if (weight < 10) {
            ToastUtil.show(R.string.please_input_valid_weight)
            etBodyWeight.requestFocus()
            return
        }

        val heightText: String? = etBodyHeight.textString()
        val height = IntParseUtil.parseDouble(heightText, 0.0)
        if (height < 10) {
            ToastUtil.show(R.string.please_input_valid_height)
            etBodyHeight.requestFocus()
            return
        }

        viewModel.submit(this, gender, viewModel.birthdayValue, weight, height)
    }
}
