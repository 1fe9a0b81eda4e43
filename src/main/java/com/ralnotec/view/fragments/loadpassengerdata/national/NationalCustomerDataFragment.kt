/*
 * A self-inflating form view that collects a national passenger's name, surname, document type and
 * number, nationality, gender, birth date and loyalty flag. setManifiesto must be called first: it
 * stores the manifest lists, fills the three spinners, wires the listeners and, for an existing
 * passenger, pre-fills the fields. Spinner listeners and gender buttons write straight into the
 * shared passenger object as the user picks, while the free-text fields are copied in only by
 * getPassenger. itsPassengerDataOk reports a single string resource for the highest-priority
 * problem, and clear resets the form for the next passenger while keeping the current spinner
 * choices.
 */
package com.ralnotec.view.fragments.loadpassengerdata.national

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ralnotec.R
import com.ralnotec.databinding.NationalCustomerDataItemBinding
import com.ralnotec.entities.Manifiesto
import com.ralnotec.entities.ManifiestoDetalle
import com.ralnotec.entities.Pasajero
import com.ralnotec.utils.DateUtils
import com.ralnotec.view.fragments.loadpassengerdata.CustomerDataInterface

import java.util.Calendar

class NationalCustomerDataFragment @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), CustomerDataInterface {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout and exist from construction on.
     */
    private val binding =  NationalCustomerDataItemBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * Assigned only in setManifiesto, so calling any other public method before it throws
     * UninitializedPropertyAccessException. clear replaces it with a new object, so a caller
     * holding an earlier getPassenger result keeps the old instance.
     */
    private lateinit var passenger : Pasajero
    private lateinit var manifiesto : Manifiesto
    private lateinit var months : ArrayList<String>
    /**
     * Lets the month spinner ignore the first selection event it receives, which the spinner
     * raises on its own after its adapter is set, so focus is not pulled to the year field while
     * the form loads. It is never set back to true.
     */
    private var isTheFirst = true

    private var actualYear = 0
    private lateinit var viewModel: NationalCustomerDataViewModel
    private var isEditMode = false

    init {
        viewModel = NationalCustomerDataViewModel()
    }

    /**
     * Gender matches "MASCULINO" case-insensitively, and any other value, including an empty
     * string, marks female. Each birth date part is set only when DateUtils returns non-null, and
     * the month value is used directly as the spinner position.
     */
    private fun initView() {
        binding.apply {
            paymentDataName.setText(passenger.nombre)
            paymentDataLastname.setText(passenger.apellido)
            paymentDataDni.setText(passenger.dni)

            setPreviousCountry(passenger.nacionalidad)
            when(passenger.sexo.uppercase()){
                "MASCULINO"-> markMale()
                else -> markFemale()
            }
            DateUtils.getDay(passenger.fechaNacimiento)?.let { paymentDataBirthdateDay.setText(it.toString()) }
            DateUtils.getYear(passenger.fechaNacimiento)?.let { paymentDataBirthdateYear.setText(it.toString()) }
            DateUtils.getMonth(passenger.fechaNacimiento)?.let { paymentDataBirthdateMonth.setSelection(it) }

        }
    }

    /**
     * Order matters here. passenger is assigned before setListeners and initView because both
     * write into it, and loadData runs before initView so setPreviousCountry finds the countries
     * adapter in place. A null currentPassenger starts a blank Pasajero and leaves the fields as
     * loadData left them, with Argentina selected.
     */
    override fun setManifiesto(manifiesto: Manifiesto, months: ArrayList<String>, currentPassenger: Pasajero?) {
        this.months = months
        this.manifiesto = manifiesto

        currentPassenger?.let {
            isEditMode = true
            passenger = it
            loadData(months)
            setListeners()
            initView()
        }  ?: run{
            passenger = Pasajero()
            loadData(months)
            setListeners()
        }

    }


    /**
     * Text fields are copied in only here. Spinner and gender values were already written by their
     * listeners, or by clear().
     */
    override fun getPassenger(): Pasajero {
        completePassengerData()
        return passenger
    }

    /**
     * Each check overwrites errorMessage, so the one tested last wins, giving the priority name,
     * surname, document number, gender, then birth date. For example, with the name empty and no
     * gender chosen, the name error is returned. Null means every check passed.
     */
    override fun itsPassengerDataOk(): Int? {
        var errorMessage :Int? =  null
        // The month spinner position is zero-based, so position 0 is passed to isValidDate as
        // month 1. An empty day or year gives the birthday error without calling isValidDate.
        if (binding.paymentDataBirthdateDay.text.isNotEmpty() && binding.paymentDataBirthdateYear.text.isNotEmpty()) {
            errorMessage = if (!viewModel.isValidDate(binding.paymentDataBirthdateDay.text.toString().toInt(), binding.paymentDataBirthdateMonth.selectedItemPosition+1,binding.paymentDataBirthdateYear.text.toString().toInt())) R.string.payment_data_birthday_error else null
        }else{
            errorMessage = R.string.payment_data_birthday_error
        }

        // idSexo stays 0 until markMale or markFemale finds a matching entry in manifiesto.sexos.
        if(passenger.idSexo == 0)
            errorMessage = R.string.payment_data_sex_error

        if(binding.paymentDataDni.text.toString().isEmpty())
            errorMessage = R.string.payment_data_dni_empty

        if(binding.paymentDataLastname.getText().isEmpty())
            errorMessage = R.string.payment_data_surname_error

        if(binding.paymentDataName.getText().isEmpty())
            errorMessage =  R.string.payment_data_name_error

        return errorMessage
    }

    /**
     * Name, surname, document number, the loyalty check and the country are reset. The birth date
     * fields, document type and gender buttons keep what they show.
     */
    override fun clear() {
        binding.apply {
            paymentDataName.clear()
            paymentDataLastname.clear()
            paymentDataDni.setText("")
            fidelizationCheck.isChecked = false
            setCountryAsArgentina()
        }

        // The fresh Pasajero is filled from the spinners' current positions because setting a
        // spinner to the position it already holds raises no onItemSelected, so the listeners
        // alone cannot be relied on to fill these fields again.
        val previous = passenger
        passenger = Pasajero()
        manifiesto.tipoDocumentos.getOrNull(binding.paymentDataDnitype.selectedItemPosition)?.let {
            passenger.tipoDNI = it.id
            passenger.tipoDNIDescription = it.descripcion
        }
        manifiesto.nacionalidades.getOrNull(binding.paymentDataPais.selectedItemPosition)?.let {
            passenger.idNacionalidad = it.id
            passenger.nacionalidad = it.descripcion
        }
        // Gender is carried over by comparing the previous sexo with the button labels, so the
        // highlighted button and the new passenger's idSexo agree.
        if (previous.idSexo != 0) {
            if (previous.sexo == binding.genderMale.text.toString()) markMale()
            else if (previous.sexo == binding.genderFemale.text.toString()) markFemale()
        }
    }

    /**
     * fechaNacimiento comes from the view model's birthdayDate and is not read from the day, month
     * and year fields here. frecuente is stored as the string "1" or "0".
     */
    private fun completePassengerData() {
        binding.apply {
            passenger?.nombre = paymentDataName.getText()
            passenger?.apellido = paymentDataLastname.getText()
            passenger?.dni = binding.paymentDataDni.text.toString()
            passenger?.fechaNacimiento = viewModel.birthdayDate
            passenger?.frecuente= if(fidelizationCheck.isChecked) "1" else "0"
        }
    }

    /**
     * The document type and country adapters show each list entry through its toString(). The
     * gender labels need manifiesto.sexos to hold at least two entries: index 0 labels the male
     * button and index 1 the female one. markMale and markFemale later look entries up by these
     * same labels.
     */
    private fun loadData(months:ArrayList<String>){
        val adapterDocumentType = ArrayAdapter(context, android.R.layout.simple_spinner_item, manifiesto.tipoDocumentos)
        val adapterCountries = ArrayAdapter(context, android.R.layout.simple_spinner_item, manifiesto.nacionalidades)
        val adapterMonth = ArrayAdapter(context, android.R.layout.simple_spinner_item, months)
        adapterDocumentType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        adapterCountries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        adapterMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.paymentDataPais.adapter = adapterCountries
        binding.paymentDataDnitype.adapter = adapterDocumentType
        binding.paymentDataBirthdateMonth.adapter = adapterMonth
        binding.genderMale.text = manifiesto.sexos[0].descripcion
        binding.genderFemale.text = manifiesto.sexos[1].descripcion
        setCountryAsArgentina()
    }

    /**
     * Compares each adapter item's toString() in upper case against "ARGENTINA" and selects the
     * first match. With no match, the selection is left unchanged.
     */
    private fun setCountryAsArgentina() {
        val adapterCountries = binding.paymentDataPais.adapter

        for(i in 0 until adapterCountries.count) {
            if (adapterCountries.getItem(i).toString().uppercase() == "ARGENTINA") {
                binding.paymentDataPais.setSelection(i)
                break
            }
        }
    }

    /**
     * Uses the same case-insensitive match against the saved nationality description, so
     * "argentina" selects an item shown as "Argentina".
     */
    private fun setPreviousCountry(savedCountry: String) {
        val adapterCountries = binding.paymentDataPais.adapter

        for(i in 0 until adapterCountries.count) {
            if (adapterCountries.getItem(i).toString().uppercase() == savedCountry.uppercase()) {
                binding.paymentDataPais.setSelection(i)
                break
            }
        }
    }

    /**
     * Each listener indexes the manifiesto lists by spinner position, which relies on the adapters
     * built in loadData from those same lists.
     */
    private fun setListeners() {

         binding.apply {
             paymentDataDnitype.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                 override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                     (view as? TextView)?.setTextColor(ContextCompat.getColor(context,R.color.input_text))

                     passenger.tipoDNI = manifiesto.tipoDocumentos[position].id
                     passenger.tipoDNIDescription = manifiesto.tipoDocumentos[position].descripcion
                     // The code "DNI" limits the number to digits with at most 8 characters, and
                     // any other document type allows text of up to 21. Assigning filters replaces
                     // any filters set on the field before.
                     if(manifiesto.tipoDocumentos[position].codigo == "DNI"){
                         binding.paymentDataDni.inputType = InputType.TYPE_CLASS_NUMBER
                         binding.paymentDataDni.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
                     }else {
                         binding.paymentDataDni.inputType = InputType.TYPE_CLASS_TEXT
                         binding.paymentDataDni.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(21))
                     }
                 }

                 override fun onNothingSelected(parent: AdapterView<*>?) {
                 }

             }
             paymentDataPais.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                 override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                     (view as? TextView)?.setTextColor(ContextCompat.getColor(context,R.color.input_text))

                     // Nationality id and description both come from the same entry, so they stay
                     // consistent with the country shown.
                     passenger.idNacionalidad = manifiesto.nacionalidades[position].id
                     passenger.nacionalidad = manifiesto.nacionalidades[position].descripcion
                 }

                 override fun onNothingSelected(parent: AdapterView<*>?) {
                 }

             }
             paymentDataBirthdateMonth.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                 override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                     (view as? TextView)?.setTextColor(ContextCompat.getColor(context,R.color.input_text))
                     if (isTheFirst) {
                         isTheFirst = false
                     } else {
                         paymentDataBirthdateYear.requestFocus()
                     }
                 }

                 override fun onNothingSelected(parent: AdapterView<*>?) {
                 }

             }

             genderMale.setOnClickListener {
                 markMale()
             }

             genderFemale.setOnClickListener {
                 markFemale()
             }

             paymentDataBirthdateDay.addTextChangedListener(object : TextWatcher {
                 override fun afterTextChanged(s: Editable?) {
                     val dayInput = s.toString()
                     // Clamps only once two characters are typed: "00" becomes "1" and "45"
                     // becomes "31". The replacement re-triggers this watcher, but "1" has one
                     // character and "31" is in range, so it stops there. Unparsable input falls
                     // back to 1, which is in range and leaves the text as typed. The cursor is
                     // then moved to the end.
                     if (dayInput.length == 2) {
                         val day = dayInput.toIntOrNull() ?: 1
                         if (day < 1) {
                             paymentDataBirthdateDay.setText("1")
                         } else if (day > 31) {
                             paymentDataBirthdateDay.setText("31")
                         }
                         paymentDataBirthdateDay.setSelection(paymentDataBirthdateDay.text.length)
                     }
                 }

                 override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                 override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
             })

             paymentDataBirthdateYear.addTextChangedListener(object : TextWatcher {
                 override fun afterTextChanged(s: Editable?) {
                     val yearInput = s.toString()
                     val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                     // Follows the same pattern at four characters: "1900" becomes "1924", and a
                     // year after the current one, read fresh on each change, becomes the current
                     // year. The four-digit replacement re-enters this watcher and is then in
                     // range, so nothing further changes.
                     if (yearInput.length == 4) {
                         val year = yearInput.toIntOrNull() ?: 1924
                         if (year < 1924) {
                             paymentDataBirthdateYear.setText("1924")
                         } else if (year > currentYear) {
                             paymentDataBirthdateYear.setText(currentYear.toString())
                         }
                         paymentDataBirthdateYear.setSelection(paymentDataBirthdateYear.text.length)
                     }
                 }

                 override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                 override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
             })

             initFocusedComponents()

         }
    }

    private fun initFocusedComponents(){
        val colorUnfocused = ContextCompat.getColor(context, R.color.filter_button_stroke_border)
        val colorFocused = ContextCompat.getColor(context, R.color.colorPrimary)
        // mutate() gives each container its own drawable state, so changing its stroke does not
        // affect other views sharing the same background resource. The cast requires each
        // container background to be a GradientDrawable.
        val birthdateDayBackground = binding.paymentDataBirthdateDayContainer.background.mutate() as GradientDrawable
        val birthdateYearBackground = binding.paymentDataBirthdateYearContainer.background.mutate() as GradientDrawable
        val dniTypeBackground = binding.dniContainer.background.mutate() as GradientDrawable


        // Focused fields get a 6-pixel stroke in the primary color and unfocused ones 2 pixels in
        // the border color. The document number field outlines dniContainer rather than itself.
        binding.paymentDataBirthdateDay.setOnFocusChangeListener { _, hasFocus ->
            birthdateDayBackground.setStroke(if(hasFocus) 6 else 2, if (hasFocus) colorFocused else colorUnfocused)
        }
        binding.paymentDataBirthdateYear.setOnFocusChangeListener { _, hasFocus ->
            birthdateYearBackground.setStroke(if(hasFocus) 6 else 2, if (hasFocus) colorFocused else colorUnfocused)
        }
        binding.paymentDataDni.setOnFocusChangeListener { _, hasFocus ->
            dniTypeBackground.setStroke(if(hasFocus) 6 else 2, if (hasFocus) colorFocused else colorUnfocused)
        }


    }

    /**
     * Highlights the male button and records the sexos entry whose descripcion equals the button
     * label. If none matches, idSexo becomes 0 and sexo empty, which itsPassengerDataOk reports as
     * a gender error.
     */
    private fun markMale() {
        binding.apply {
            genderMale.background = context.getDrawable(R.drawable.partial_rounded_left_corners_grey_stroke_primary_background)
            genderMale.setTextColor(context.getColor(R.color.white))
            genderFemale.background = context.getDrawable(R.drawable.partial_rounded_right_corners_grey_stroke_white_background)
            genderFemale.setTextColor(context.getColor(R.color.input_text))
            passenger.idSexo = manifiesto.sexos.firstOrNull { it.descripcion == genderMale.text }?.id ?: 0
            passenger.sexo = manifiesto.sexos.firstOrNull { it.descripcion == genderMale.text }?.descripcion ?: ""
        }

    }

    /**
     * Mirrors markMale with the two buttons swapped, so exactly one of them appears selected after
     * either call.
     */
    private fun markFemale() {
        binding.apply {
            genderFemale.background = context.getDrawable(R.drawable.partial_rounded_right_corners_grey_stroke_primary_background)
            genderFemale.setTextColor(context.getColor(R.color.white))
            genderMale.background = context.getDrawable(R.drawable.partial_rounded_left_corners_grey_stroke_white_background)
            genderMale.setTextColor(context.getColor(R.color.input_text))
            passenger.idSexo = manifiesto.sexos.firstOrNull { it.descripcion == genderFemale.text }?.id ?: 0
            passenger.sexo = manifiesto.sexos.firstOrNull { it.descripcion == genderFemale.text }?.descripcion ?: ""
        }
    }
}
