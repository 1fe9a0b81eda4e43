/*
 * Shows a list of Parada items in a RecyclerView, one text row each, and passes the tapped item to
 * the onClick callback. Each holder builds a styled string with the descripcion in normal text,
 * followed by provincia and pais in parentheses in a smaller gray style. updateList swaps in a
 * whole new list and redraws every row.
 */
package com.ralnotec.view.fragments.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnotec.R
import com.ralnotec.entities.Parada

class ParadaAdapter(
    private var paradaList: List<Parada>,
    private val onClick: (Parada) -> Unit
) : RecyclerView.Adapter<ParadaAdapter.ParadaViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParadaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_place, parent, false)
        return ParadaViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParadaViewHolder, position: Int) {
        holder.bind(paradaList[position])
    }

    override fun getItemCount(): Int = paradaList.size

    /**
     * The caller's list is held by reference, and notifyDataSetChanged rebinds all rows because no
     * per-item diff is computed.
     */
    fun updateList(newList: List<Parada>) {
        paradaList = newList
        notifyDataSetChanged()
    }

    inner class ParadaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descripcion: TextView = itemView.findViewById(R.id.item_place_lbl)

        fun bind(parada: Parada) {
            descripcion.text = buildFormattedText(parada)
            // The listener is set again on each bind because holders are recycled, so a tap
            // reports the row's current parada and not one bound earlier.
            itemView.setOnClickListener { onClick(parada) }
        }

        private fun buildFormattedText(parada: Parada): SpannedString {
            val sb = SpannableStringBuilder()

            // Descripción
            sb.append(parada.descripcion)
            sb.append(" ")

            // For descripcion "Centro", provincia "Norte" and pais "Sur" the row reads "Centro
            // (Norte) (Sur)", with only the two bracketed groups shrunk and grayed.
            styleSmallGray(sb, "(" + parada.provincia + ") ")
            styleSmallGray(sb, "(" + parada.pais + ")")

            // Copying into a SpannedString hands the TextView fixed text and spans that later
            // edits to the builder cannot change.
            return SpannedString(sb)
        }

        private fun styleSmallGray(sb: SpannableStringBuilder, text: String) {
            // The start is taken before appending, so both spans cover only the newly added text.
            // EXCLUSIVE_EXCLUSIVE keeps text appended afterwards from picking up the style.
            val start = sb.length
            sb.append(text)
            sb.setSpan(
                RelativeSizeSpan(0.8f),
                start,
                sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor("#737373")),
                start,
                sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
