/*
 * Shows a dialog listing the validation fields of one community, lets the user fill them, and
 * hands them to a CommunityValidator on accept. onCreateView reads the community and the request
 * builder data from the arguments, takes the listener from the target fragment, seeds one empty
 * NameValue per validation field and gives that same list to both the builder data and the list
 * adapter. Accept runs validation on the builder data, while cancel notifies the listener and
 * dismisses. The binding exists only between onCreateView and onDestroyView.
 */
package com.ralnotec.view.fragments.paymentdata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralnotec.R
import com.ralnotec.adapters.CommunityFieldsAdapter
import com.ralnotec.databinding.FragmentCommunityFieldsBinding
import com.ralnotec.entities.Comunidad
import com.ralnotec.entities.NameValue
import com.ralnotec.utils.CommunityValidator
import com.ralnotec.utils.dto.VerificarComunidadRequestBuilderDTO

class PromotionsDialogFragment : DialogFragment() {
    private lateinit var communityValidator: CommunityValidator
    private var community: Comunidad? = null
    private val values: ArrayList<NameValue> = arrayListOf()
    private var data: VerificarComunidadRequestBuilderDTO? = null
    private var listener: CommunityValidator.CommunitiesFieldsDialogListener? = null
    private var _binding: FragmentCommunityFieldsBinding? = null
    /**
     * Throws a NullPointerException if read outside the view's lifetime, because onDestroyView
     * clears the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoHeaderDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCommunityFieldsBinding.inflate(inflater, container, false)
        // Both arguments are required: a missing community or missing builder data throws
        // IllegalArgumentException instead of showing an empty dialog.
        arguments?.getParcelable<Comunidad>("community")?.let { community ->
            this.community = community
            val context = requireContext()
            arguments?.getParcelable<VerificarComunidadRequestBuilderDTO>("builderData")
                ?.let {
                    data = it
                } ?: throw IllegalArgumentException("El dialog no tiene contexto o no se encontró la data necesaria para validar las comunidades en los argumentos recibidos.")

            val activity = requireActivity()

            // Must run before the validator is built, because the validator receives this
            // listener; it throws if the target fragment is absent or does not implement the
            // listener interface.
            val listener = loadListener()

            communityValidator = CommunityValidator(listener, context)

            // Runs before the adapter is created so the adapter receives the already seeded list;
            // for example, a community with two validation fields yields two entries, each with an
            // empty value.
            fillAndSetValues()

            binding.comunityPromotionTitle.text = this.community?.descripcion

            val adapter =
                CommunityFieldsAdapter(activity, this.community!!, values)
            binding.communityFieldsList.adapter = adapter

            setUpAcceptButton()

            setUpCancelButton()

            isCancelable = true
        } ?: throw IllegalArgumentException("No se encontró la comunidad dentro de los argumentos para validar las comunidades en el dialog o no se recibieron argumentos.")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setUpAcceptButton() {
        binding.communityFieldsAccept.setOnClickListener { v ->
            v.requestFocus()

            // Passes the builder data, whose valores holds the field entries, to the validator;
            // the dialog itself does not dismiss here.
            communityValidator.validate(data)
        }
    }

    private fun setUpCancelButton() {
        binding.communityFieldsCancel.setOnClickListener { v ->
            v.requestFocus()

            listener?.onCancel()

            dismiss()
        }
    }

    private fun loadListener(): CommunityValidator.CommunitiesFieldsDialogListener {
        val listener = targetFragment as? CommunityValidator.CommunitiesFieldsDialogListener
            ?: throw IllegalArgumentException("No se recibió ningún target fragment.")
        this.listener = listener
        return listener
    }

    private fun fillAndSetValues() {
        community?.camposValidacion?.forEach {
            values.add(NameValue(it.codigo, ""))
        }
        data?.valores = values
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
