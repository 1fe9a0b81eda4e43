/*
 * Applies the visual state of a seat to its button: free, selected or unavailable. Each
 * text-button variant builds a fresh rounded background. Free seats take the background and text
 * colors stored on the seat's quality by QualityColorManager.calculateColors, so those colors must
 * be computed first. The image-button variants only disable the button and swap its icon.
 */
package com.ralnotec.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.ralnotec.R;
import com.ralnotec.entities.PlanoItem;

public class SeatStyleHandler {

    public static void setSeatEmpty(Button button, PlanoItem planoItem) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(15f);
        // Re-enabling and resetting the typeface undo a prior unavailable or bold selected style
        // when a button is reused.
        button.setEnabled(true);
        button.setTextColor(planoItem.getCalidad().get_fgColor());
        shape.setColor(planoItem.getCalidad().get_bgColor());
        button.setText(planoItem.getItem());
        button.setTypeface(null, Typeface.NORMAL);
        button.setBackground(shape);
    }

    public static void setSeatSelected(Context context, Button button, PlanoItem planoItem) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(15f);
        button.setEnabled(true);
        button.setTextColor(ContextCompat.getColor(context,R.color.seatSelectedReferenceText));
        shape.setColor(ContextCompat.getColor(context,R.color.seatSelectedReferenceBg));
        // Appends a space and a check mark to the seat label, which setSeatEmpty removes by
        // setting the plain label again.
        button.setText(planoItem.getItem() + " \u2714");
        button.setTypeface(null, Typeface.BOLD);
        button.setBackground(shape);
    }

    public static void setSeatUnavailable(ImageButton ibtn, int icon){
        ibtn.setEnabled(false);
        ibtn.setImageResource(icon);
    }

    public static void setSeatUnavailable(Button button, PlanoItem planoItem) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(15f);
        button.setEnabled(false);
        shape.setColor(Color.parseColor("#EFEFEF"));
        // This is the same semi-transparent dark text value that getColor uses for light
        // backgrounds.
        button.setTextColor(0x8C000000);
        button.setText(planoItem.getItem());
        button.setTypeface(null, Typeface.NORMAL);
        button.setBackground(shape);
    }

    public static void setOcupiedSeat(ImageButton imageButton){
        imageButton.setEnabled(false);
        imageButton.setImageResource(R.drawable.ic_ocupied_seat_line);
    }
}
