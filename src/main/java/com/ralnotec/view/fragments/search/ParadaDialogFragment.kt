/*
 * Full-screen dialog for choosing a Parada, opened through newInstance with a label shown in its
 * header. When it opens it lists TemporalValues.frecuentList if that is non-empty, and otherwise
 * all TemporalValues.paradas. The first change to the search text switches to filtering all
 * paradas by descripcion. Tapping a row sends the chosen Parada to the parent fragment manager as
 * a fragment result under REQUEST_KEY, with the SELECTED_PARADA key, and then closes the dialog.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.ralnotec.view.fragments.search

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralnotec.R
import com.ralnotec.databinding.FragmentParadaListBinding
import com.ralnotec.entities.Parada
import com.ralnotec.entities.TemporalValues

import kotlin.jvm.JvmStatic

class ParadaDialogFragment : DialogFragment() {

    private var _binding: FragmentParadaListBinding? = null
    /**
     * This throws if it is read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: ParadaAdapter
    private var destinationLabel: String? = null
    /**
     * This is true only while the frequent list is on screen. Once a search starts it stays false
     * for the life of the view.
     */
    private var isUsingFrequentList: Boolean = false

    companion object {
        const val ARG_DESTINATION_LABEL = "destination_label"
        const val REQUEST_KEY = "parada_request_key"
        const val SELECTED_PARADA = "selected_parada"

        @JvmStatic
        fun newInstance(destinationLabel: String): ParadaDialogFragment {
            val fragment = ParadaDialogFragment()
            val args = Bundle()
            args.putString(ARG_DESTINATION_LABEL, destinationLabel)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, which happens when the fragment is not built through newInstance,
        // destinationLabel stays null.
        arguments?.let {
            destinationLabel = it.getString(ARG_DESTINATION_LABEL)
        }
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentParadaListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        isUsingFrequentList = TemporalValues.frecuentList.isNotEmpty()

        adapter = ParadaAdapter(
            if (isUsingFrequentList) TemporalValues.frecuentList else TemporalValues.paradas
        ) { parada ->
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                Bundle().apply { putParcelable(SELECTED_PARADA, parada) }
            )
            dismiss()
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )
        binding.searchView.setOnClickListener {
            // Tapping anywhere on the search view expands it, not just tapping its icon.
            binding.searchView.isIconified = false
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {

                // The first keystroke leaves the frequent list for good, so later queries always
                // search the full paradas list.
                if (isUsingFrequentList) {
                    isUsingFrequentList = false
                    adapter.updateList(TemporalValues.paradas)
                }

                // A null query becomes empty, and every descripcion contains the empty string, so
                // clearing the box lists all paradas. The query "ma" matches both "Mar" and "Roma"
                // because case is ignored.
                val query = newText.orEmpty()
                val filtered = TemporalValues.paradas
                    .filter { it.descripcion.contains(query, ignoreCase = true) }
                adapter.updateList(filtered)
                return true
            }

            // Returning false leaves submit to the SearchView's default handling. Filtering
            // already happened as each character was typed.
            override fun onQueryTextSubmit(query: String?) = false
        })

        binding.searchCloseButton.setOnClickListener {
            dismiss()
        }

        binding.selectDestinationLabel.text = destinationLabel
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the full-screen size, animation and top gravity
        // are applied here.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
        dialog?.window?.setGravity(Gravity.TOP)

        // Focusing the search field and asking for the keyboard lets the user type at once.
        binding.searchView.requestFocus()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            binding.searchView.findFocus(),
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding on to views that have been
        // destroyed.
        _binding = null
    }
}
