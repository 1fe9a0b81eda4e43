/*
 * A custom layout that collects one international passenger's identity, birth date, nationality,
 * residence and tax data into a Pasajero, using option lists from a Manifiesto. setManifiesto must
 * run first: it fills every spinner through loadData, then attaches listeners, and with an
 * existing passenger it prefills the views through initView. Spinner and gender listeners write
 * ids and descriptions into the shared passenger as the user picks, while getPassenger copies the
 * free-text fields in on demand. A view model flag drives the tax section's visibility, and
 * itsPassengerDataOk reads that visibility to decide which checks apply.
 */
package com.ralnotec.view.fragments.loadpassengerdata.international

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
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.ralnotec.R
import com.ralnotec.databinding.InternationalCustomerDataItemBinding
import com.ralnotec.entities.Manifiesto
import com.ralnotec.entities.ManifiestoDetalle
import com.ralnotec.entities.Pasajero
import com.ralnotec.utils.DateUtils
import com.ralnotec.view.fragments.loadpassengerdata.CustomerDataInterface

import java.util.Calendar

class InternationalCustomerDataFragment(context: Context,
                                        attrs: AttributeSet? = null,
                                        defStyleAttr: Int = 0,
                                        private val lifecycleOwner: LifecycleOwner) : ConstraintLayout(context, attrs, defStyleAttr), CustomerDataInterface {

    /**
     * Inflated with attachToParent true, so the item layout becomes this ConstraintLayout's child
     * as soon as the instance is built.
     */
    private val binding = InternationalCustomerDataItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var viewModel = InternationalCustomerDataViewModel()

    private var months: ArrayList<String>? = null

    /**
     * Single shared instance that the spinner and gender listeners write into as selections
     * change; getPassenger returns this same object after completing it.
     */
    private var passenger: Pasajero = Pasajero()
    /**
     * Set only by setManifiesto; listeners, markMale, markFemale and loadData all read it, so none
     * of them may run before that call.
     */
    private lateinit var manifiesto: Manifiesto
    private var isEditMode = false
    /**
     * Lets the month listener ignore the first selection event it receives; it is never set back
     * to true.
     */
    private var isTheFirst = true

    /**
     * Registers the tax-section observer during construction, so visibility updates work before
     * setManifiesto is called.
     */
    init { observe() }

    constructor(context: Context, attr: AttributeSet?, lifecycleOwner: LifecycleOwner): this(context, attr,0, lifecycleOwner)
    constructor(context: Context,  lifecycleOwner: LifecycleOwner): this(context, null,0, lifecycleOwner)

    /**
     * Both branches install adapters and then listeners in that order; only an existing passenger
     * is written back into the views, after the listeners exist so the restored spinner selections
     * reach them.
     */
    override fun setManifiesto(manifiesto: Manifiesto, months: ArrayList<String>, currentPassenger: Pasajero?) {
        this.months = months
        this.manifiesto = manifiesto

        if (currentPassenger != null) {
            passenger = currentPassenger

            loadData(months)
            setListeners()
            initView()

        } else {
            // A null passenger starts a fresh Pasajero, which leaves the views with their loadData
            // defaults, such as Argentina for both country spinners.
            passenger = Pasajero()
            loadData(months)
            setListeners()

        }
    }

    /**
     * Spinner-driven fields are already in passenger through the listeners; completePassengerData
     * adds the typed values just before the object is handed out.
     */
    override fun getPassenger(): Pasajero { completePassengerData(); return passenger }

    /**
     * Returns null when every check passes, otherwise one string resource id. Each failing check
     * overwrites the earlier one, so the last failing check in this order is reported; an empty
     * name hides every other error.
     */
    override fun itsPassengerDataOk(): Int? {
        var errorMessage: Int? = null

        // Tax checks apply only while the observer shows the tax section; position 0 counts as no
        // choice.
        if (binding.internationalCustomerTaxStatusContainer.visibility == VISIBLE &&
            binding.internationalCustomerTaxStatus.selectedItemPosition == 0) {

            errorMessage = R.string.payment_data_impositiva_error

        }

        if (binding.internationalCustomerTaxIdContainer.visibility == VISIBLE &&
            binding.internationalCustomerTaxIdType.selectedItemPosition == 0) {

            errorMessage = R.string.payment_data_tributaria_error
        }

        // Keyed on the description stored by the document-type listener. With 10 characters only
        // the length error is set; with none, the length check sets it and the emptiness check
        // then replaces it with the empty message.
        if (passenger.tipoDNIDescription == "DNI") {

            if (binding.internationalCustomerTaxIdNumber.text.toString().length != 11) {
                errorMessage = R.string.payment_data_cuit_invalid
            }

            if (binding.internationalCustomerTaxIdNumber.text.toString().isEmpty()) {
                errorMessage = R.string.payment_data_cuit_empty
            }
        }

        if (binding.internationalCustomerMaritalStatus.selectedItemPosition == 0) {
            errorMessage = R.string.payment_data_civil_error
        }

        // idSexo keeps 0 until markMale or markFemale finds a matching entry, so an unchosen
        // gender fails here.
        if (passenger.idSexo == 0) {
            errorMessage = R.string.payment_data_sex_error
        }

        // All three parts must be present, with month position above 0, before the numbers are
        // parsed; this guards the toInt calls below against empty text.
        if (!(binding.internationalCustomerBirthdateDay.text.isNotEmpty() &&
                    binding.internationalCustomerBirthdateYear.text.isNotEmpty() &&
                    binding.internationalCustomerBirthdateMonth.selectedItemPosition > 0)) {

            errorMessage = R.string.payment_data_birthday_error

        } else if (!viewModel.isValidDate(
                binding.internationalCustomerBirthdateDay.text.toString().toInt(),
                binding.internationalCustomerBirthdateMonth.selectedItemPosition + 1,
                binding.internationalCustomerBirthdateYear.text.toString().toInt()
            )) {

            errorMessage = R.string.payment_data_birthday_error
        }

        if (binding.internationalCustomerDni.text.toString().isEmpty()) {
            errorMessage = R.string.payment_data_dni_empty
        }

        if (binding.internationalCustomerLastname.getText().isEmpty()) {
            errorMessage = R.string.payment_data_surname_error
        }

        if (binding.internationalCustomerName.getText().isEmpty()) {
            errorMessage = R.string.payment_data_name_error
        }

        return errorMessage
    }

    /**
     * Resets the text fields, the frequent-traveller check and both country spinners; the other
     * spinners keep their current selection. It reads the adapters from loadData, so setManifiesto
     * must have run.
     */
    override fun clear() {
        binding.internationalCustomerName.clear()
        binding.internationalCustomerLastname.clear()

        binding.internationalCustomerDni.setText("")

        binding.internationalCustomerFidelizationCheck.isChecked = false
        binding.internationalCustomerTaxIdNumber.setText("")

        setCountryAsArgentina()

        // A new Pasajero drops every id the listeners had stored; those fields fill again only as
        // selections change.
        passenger = Pasajero()
    }

    /**
     * Copies only text-based fields. The birth date comes from the view model rather than from the
     * day, month and year views, and the frequent flag is stored as "1" or "0".
     */
    private fun completePassengerData() {
        passenger.nombre = binding.internationalCustomerName.getText()
        passenger.apellido = binding.internationalCustomerLastname.getText()

        passenger.dni = binding.internationalCustomerDni.text.toString()
        passenger.fechaNacimiento = viewModel.birdtdayDate
        passenger.frecuente = if (binding.internationalCustomerFidelizationCheck.isChecked) "1" else "0"

        passenger.nroTributaria = binding.internationalCustomerTaxIdNumber.text.toString()
    }

    /**
     * Shows or hides the tax labels and containers together from one Boolean, so
     * itsPassengerDataOk sees a consistent state.
     */
    private fun observe() {
        viewModel.showCuitImpositiveDataLiveData.observe(lifecycleOwner) { itsCuit -> run {

            binding.internationalCustomerTaxIdLabel.visibility            = if (itsCuit) VISIBLE else GONE
            binding.internationalCustomerTaxIdContainer.visibility        = if (itsCuit) VISIBLE else GONE
            binding.internationalCustomerTaxStatusLabel.visibility        = if (itsCuit) VISIBLE else GONE
            binding.internationalCustomerTaxStatusContainer.visibility    = if (itsCuit) VISIBLE else GONE

        } }
    }

    /**
     * Case-insensitive match of each adapter item's string form against the stored description;
     * the first match is selected, and no match leaves the selection unchanged.
     */
    private fun setDniTypePreCharged(dniType: String) {
        val spinAdapter = binding.internationalCustomerDniType.adapter
        val itemsQuantity = spinAdapter.count

        for (position in 0 until itemsQuantity) {

            if (spinAdapter.getItem(position).toString().uppercase() == dniType.uppercase()) {
                binding.internationalCustomerDniType.setSelection(position)
                return
            }
        }
    }

    /**
     * Writes the passenger back into the views. Spinner values are matched by description text, so
     * a description missing from the manifest lists leaves that spinner at its loadData default.
     */
    private fun initView() {

        binding.internationalCustomerName.setText(passenger.nombre)
        binding.internationalCustomerLastname.setText(passenger.apellido)
        setDniTypePreCharged(passenger.tipoDNIDescription)
        binding.internationalCustomerDni.setText(passenger.dni)
        binding.internationalCustomerTaxIdNumber.setText(passenger.nroTributaria)

        val gender = passenger.sexo.uppercase()

        // Only "MASCULINO", in any case, selects male; any other value, including an empty one,
        // selects female.
        if (gender == "MASCULINO") markMale() else markFemale()

        // Each date part is applied only when DateUtils returns non-null, so an unparsable date
        // leaves those views unchanged.
        val birthdayDay = DateUtils.getDay(passenger.fechaNacimiento)

        if (birthdayDay != null)
            binding.internationalCustomerBirthdateDay.setText(birthdayDay.toString())

        val birthdayYear = DateUtils.getYear(passenger.fechaNacimiento)
        if (birthdayYear != null)
            binding.internationalCustomerBirthdateYear.setText(birthdayYear.toString())

        val birthdayMonth = DateUtils.getMonth(passenger.fechaNacimiento)
        if (birthdayMonth != null)
            binding.internationalCustomerBirthdateMonth.setSelection(birthdayMonth)

        setPreviousSelection(binding.internationalCustomerPais, passenger.nacionalidad)
        setPreviousSelection(binding.internationalCustomerResidenceCountry, passenger.paisResidencia)
        setPreviousSelection(binding.internationalCustomerMaritalStatus, passenger.estadoCivil)
        setPreviousSelection(binding.internationalCustomerTaxIdType, passenger.tributaria)
        setPreviousSelection(binding.internationalCustomerTaxStatus, passenger.tipoIva)

    }

    /**
     * Builds one ArrayAdapter per spinner from the manifest lists and labels the gender buttons;
     * it ends by defaulting both country spinners to Argentina.
     */
    private fun loadData(months: ArrayList<String>) {

        // The residence spinner gets its own copies of the nationality entries
        val residenceCountries = arrayListOf<ManifiestoDetalle>()
        // Cloned entries keep the residence list separate from the nationality list, yet in the
        // same order, so the residence listener can index manifiesto.nacionalidades by position.
        manifiesto.nacionalidades.forEach { residence ->  residenceCountries.add(residence.clone() as ManifiestoDetalle)  }

        val dniTypeAdapter                   = ArrayAdapter(context, android.R.layout.simple_spinner_item, manifiesto.tipoDocumentos)
        val countryAdapter                   = ArrayAdapter(context, android.R.layout.simple_spinner_item, manifiesto.nacionalidades)
        val countryResidenceAdapter          = ArrayAdapter(context, android.R.layout.simple_spinner_item, residenceCountries)
        val monthAdapter                     = ArrayAdapter(context, android.R.layout.simple_spinner_item, months)
        val maritalStatusAdapter             = ArrayAdapter(context, android.R.layout.simple_spinner_item, manifiesto.estadosCiviles)
        val taxIdAdapter                     = ArrayAdapter(context, android.R.layout.simple_spinner_item, manifiesto.tributarias)
        val taxStatusAdapter                 = ArrayAdapter(context, android.R.layout.simple_spinner_item, manifiesto.tipoIvas)

        dniTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countryResidenceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        maritalStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        taxIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        taxStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.internationalCustomerPais.adapter               = countryAdapter
        binding.internationalCustomerResidenceCountry.adapter   = countryResidenceAdapter
        binding.internationalCustomerDniType.adapter            = dniTypeAdapter
        binding.internationalCustomerBirthdateMonth.adapter     = monthAdapter
        binding.internationalCustomerMaritalStatus.adapter      = maritalStatusAdapter
        binding.internationalCustomerTaxIdType.adapter          = taxIdAdapter
        binding.internationalCustomerTaxStatus.adapter          = taxStatusAdapter

        // Requires at least two sexos entries; entry 0 labels the male button and entry 1 the
        // female one, and markMale and markFemale later look them up by that text.
        binding.internationalCustomerGenderMale.text = manifiesto.sexos[0].descripcion
        binding.internationalCustomerGenderFemale.text = manifiesto.sexos[1].descripcion

        setCountryAsArgentina()

    }

    /**
     * Finds the first item in each country adapter whose string form is "ARGENTINA" in any case;
     * when none exists, indexOfFirst gives -1 and that spinner keeps its selection.
     */
    private fun setCountryAsArgentina() {

        val list = 0 until binding.internationalCustomerPais.adapter.count
        val countryPosition = list.indexOfFirst { number ->
            binding.internationalCustomerPais.adapter
                .getItem(number).toString().uppercase() == "ARGENTINA"
        }

        val residenceList = 0 until binding.internationalCustomerResidenceCountry.adapter.count
        val countryResidencePosition = residenceList.indexOfFirst { number ->
            binding.internationalCustomerResidenceCountry.adapter
                .getItem(number).toString().uppercase() == "ARGENTINA"
        }

        if (countryPosition != -1)
            binding.internationalCustomerPais.setSelection(countryPosition)

        if (countryResidencePosition != -1)
            binding.internationalCustomerResidenceCountry.setSelection(countryResidencePosition)
    }

    /**
     * Same matching as setDniTypePreCharged, but for any spinner; an empty type matches only an
     * item whose text is empty.
     */
    private fun setPreviousSelection(spinner: Spinner,type: String) {

        val spinAdapter = spinner.adapter
        val itemsQuantity = spinAdapter.count

        for (position in 0 until itemsQuantity) {

            if (spinAdapter.getItem(position).toString().uppercase() == type.uppercase()) {
                spinner.setSelection(position)
                return
            }
        }
    }

    //region :: SETUP CONTROL LISTENERS ::
    private fun setListeners() {

        // Sets the passenger's document type and decides the DNI field's input rules and whether
        // the tax section is shown.
        binding.internationalCustomerDniType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.input_text))

                passenger.tipoDNI = manifiesto.tipoDocumentos[position].id
                passenger.tipoDNIDescription = manifiesto.tipoDocumentos[position].descripcion

                // A "DNI" code limits the field to digits and 8 characters. Other types allow text
                // up to 21 characters. Assigning filters replaces any earlier ones.
                if (manifiesto.tipoDocumentos[position].codigo == "DNI") {
                    binding.internationalCustomerDni.inputType = InputType.TYPE_CLASS_NUMBER
                    binding.internationalCustomerDni.filters =  arrayOf(InputFilter.LengthFilter(8))
                    viewModel.showCuit(true)

                } else {
                    binding.internationalCustomerDni.inputType = InputType.TYPE_CLASS_TEXT
                    binding.internationalCustomerDni.filters =  arrayOf(InputFilter.LengthFilter(21))
                    viewModel.showCuit(false)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // Position indexes manifiesto.nacionalidades directly, which matches because
        // countryAdapter wraps that same list.
        binding.internationalCustomerPais.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.hint_text))

                passenger.idNacionalidad = manifiesto.nacionalidades[position].id
                passenger.nacionalidad = manifiesto.nacionalidades[position].descripcion
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.internationalCustomerBirthdateMonth.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.input_text))
                // The initial selection does not move the focus
                if (isTheFirst) isTheFirst = false else binding.internationalCustomerBirthdateYear.requestFocus()
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.internationalCustomerResidenceCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.input_text))

                // Reads the original nationality list, not the residence copies; the positions
                // line up because loadData cloned the entries in order.
                passenger.idPaisResidencia = manifiesto.nacionalidades[position].id
                passenger.paisResidencia = manifiesto.nacionalidades[position].descripcion
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.internationalCustomerMaritalStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.input_text))

                passenger.idEstadoCivil = manifiesto.estadosCiviles[position].id
                passenger.estadoCivil = manifiesto.estadosCiviles[position].descripcion
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.internationalCustomerTaxIdType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.input_text))

                passenger.idTributaria = manifiesto.tributarias[position].id
                passenger.tributaria = manifiesto.tributarias[position].descripcion
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.internationalCustomerTaxStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.input_text))

                passenger.idTipoIva = manifiesto.tipoIvas[position].id
                passenger.tipoIva = manifiesto.tipoIvas[position].descripcion
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.internationalCustomerGenderMale.setOnClickListener { markMale() }
        binding.internationalCustomerGenderFemale.setOnClickListener { markFemale() }

        binding.internationalCustomerBirthdateDay.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()

                // Acts only at two characters. For example, "45" becomes 31 and "00" becomes 1.
                // Non-numeric input falls back to 1, which is in range and left unchanged. The
                // setText call runs this watcher again, but the clamped value is in range, so it
                // stops.
                if (input.length == 2) {
                    val day = input.toIntOrNull() ?: 1

                    if (day < 1)
                        binding.internationalCustomerBirthdateDay.setText(1.toString())
                    else if(day > 31)
                        binding.internationalCustomerBirthdateDay.setText(31.toString())

                    // setText puts the cursor at the start, so it is moved to the end to let
                    // typing continue.
                    binding.internationalCustomerBirthdateDay.setSelection(
                        binding.internationalCustomerBirthdateDay.text.length
                    )
                }
            }
        })

        binding.internationalCustomerBirthdateYear.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                // Years are clamped to the range from 1924 to the current calendar year. For
                // example, "1900" becomes 1924, and a future year becomes this year. A non-numeric
                // 4-character value falls back to 1924 and is not rewritten.
                val minYear = 1924
                val maxYear = Calendar.getInstance().get(Calendar.YEAR)

                if (input.length == 4) {
                    val year = input.toIntOrNull() ?: 1924

                    if (year < minYear)
                        binding.internationalCustomerBirthdateYear.setText(minYear.toString())
                    else if(year > maxYear)
                        binding.internationalCustomerBirthdateYear.setText(maxYear.toString())

                    binding.internationalCustomerBirthdateYear.setSelection(
                        binding.internationalCustomerBirthdateYear.text.length)
                }
            }
        })

        initFocusedComponents()
    }

    /**
     * Each container's background is cast to GradientDrawable, so a different drawable type in the
     * layout would throw here. mutate gives each container its own drawable state, so changing one
     * stroke does not alter other views that share the resource.
     */
    private fun initFocusedComponents() {
        val colorStroke = ContextCompat.getColor(context, R.color.filter_button_stroke_border)
        val selectedColorStroke = ContextCompat.getColor(context, R.color.colorPrimary)

        val bgDay = binding.internationalCustomerBirthdateDayContainer.background.mutate() as GradientDrawable
        val bgYear = binding.internationalCustomerBirthdateYearContainer.background.mutate() as GradientDrawable
        val bgDni = binding.internationalCustomerDniContainer.background.mutate() as GradientDrawable
        val bgTaxId = binding.internationalCustomerTaxIdContainer.background.mutate() as GradientDrawable

        binding.internationalCustomerBirthdateDay.setOnFocusChangeListener { _, hasFocus ->
            run {
                // Focus draws a stroke 6 pixels wide in the primary color; losing focus returns it
                // to 2 pixels in the border color.
                bgDay.setStroke(if (hasFocus) 6 else 2, if (!hasFocus) colorStroke else selectedColorStroke)
            }
        }

        binding.internationalCustomerBirthdateYear.setOnFocusChangeListener { _, hasFocus ->
            run {
                bgYear.setStroke(if (hasFocus) 6 else 2, if (!hasFocus) colorStroke else selectedColorStroke)
            }
        }

        binding.internationalCustomerDni.setOnFocusChangeListener { _, hasFocus ->
            run {
                bgDni.setStroke(if (hasFocus) 6 else 2, if (!hasFocus) colorStroke else selectedColorStroke)
            }
        }

        binding.internationalCustomerTaxIdNumber.setOnFocusChangeListener { _, hasFocus ->
            run {
                bgTaxId.setStroke(if (hasFocus) 6 else 2, if (!hasFocus) colorStroke else selectedColorStroke)
            }
        }
    }

    /**
     * Highlights the male button, resets the female one, then looks up the sexos entry whose
     * descripcion equals the button label set by loadData. If none matches, idSexo becomes 0 and
     * sexo becomes empty, which itsPassengerDataOk reports as a missing gender.
     */
    private fun markMale() {
        binding.internationalCustomerGenderMale.background = context.getDrawable(R.drawable.partial_rounded_left_corners_grey_stroke_primary_background)
        binding.internationalCustomerGenderMale.setTextColor(context.getColor(R.color.white))

        binding.internationalCustomerGenderFemale.background = context.getDrawable(R.drawable.partial_rounded_right_corners_grey_stroke_white_background)
        binding.internationalCustomerGenderFemale.setTextColor(context.getColor(R.color.input_text))

        passenger.idSexo = manifiesto.sexos.firstOrNull { it.descripcion == binding.internationalCustomerGenderMale.text }?.id ?: 0
        passenger.sexo = manifiesto.sexos.firstOrNull { it.descripcion == binding.internationalCustomerGenderMale.text }?.descripcion ?: ""
    }

    /**
     * Mirror of markMale for the female button; with duplicate descriptions, firstOrNull picks the
     * earliest entry.
     */
    private fun markFemale() {

        binding.internationalCustomerGenderFemale.background = context.getDrawable(R.drawable.partial_rounded_right_corners_grey_stroke_primary_background)
        binding.internationalCustomerGenderFemale.setTextColor(context.getColor(R.color.white))

        binding.internationalCustomerGenderMale.background = context.getDrawable(R.drawable.partial_rounded_left_corners_grey_stroke_white_background)
        binding.internationalCustomerGenderMale.setTextColor(context.getColor(R.color.input_text))

        passenger.idSexo = manifiesto.sexos.firstOrNull { it.descripcion == binding.internationalCustomerGenderFemale.text }?.id ?: 0
        passenger.sexo = manifiesto.sexos.firstOrNull { it.descripcion == binding.internationalCustomerGenderFemale.text }?.descripcion ?: ""
    }
    //endregion
}
