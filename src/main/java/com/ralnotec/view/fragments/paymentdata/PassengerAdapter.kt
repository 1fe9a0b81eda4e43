/*
 * Binds a fixed list of Pasajero objects to rows showing each full name, with a divider under
 * every row except the final one. The list is read directly and never observed, so callers must
 * notify the adapter after changing it.
 */
package com.ralnotec.view.fragments.paymentdata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralnotec.databinding.ItemResumePassengerBinding
import com.ralnotec.entities.Pasajero

class PassengerAdapter(private val passengers: List<Pasajero>) :
    RecyclerView.Adapter<PassengerAdapter.PassengerViewHolder>() {

    inner class PassengerViewHolder(private val binding: ItemResumePassengerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(passenger: Pasajero, isLastItem: Boolean) {
            binding.passengerItemName.text = passenger.fullName

            // Both branches are needed because holders are recycled; a holder once used for the
            // last row would otherwise keep its divider hidden.
            if (isLastItem) {
                binding.itemDivider.visibility = View.GONE
            } else {
                binding.itemDivider.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val binding = ItemResumePassengerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PassengerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        val isLastItem = position == passengers.size - 1
        holder.bind(passengers[position], isLastItem)
    }

    override fun getItemCount() = passengers.size

}
