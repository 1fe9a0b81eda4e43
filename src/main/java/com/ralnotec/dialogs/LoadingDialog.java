/*
 * Shows a rounded loading dialog with two image views that slide sideways in an endless loop. The
 * animator is set up in the constructor, and setBackground supplies the views it moves. start runs
 * the loop. cancel only stops the animation, and close stops it and dismisses the dialog. Until
 * setBackground has found the first view, each animation frame does nothing.
 */
package com.ralnotec.dialogs;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ralnotec.R;

import java.util.Objects;

public class LoadingDialog extends Dialog {

    private ImageView _backgroundOne;
    private ImageView _backgroundTwo;
    private final ValueAnimator _animator;

    public LoadingDialog(Context baseActivity) {
        super(baseActivity);

        // Runs from 1 down to 0, so the views slide toward their start position.
        _animator = ValueAnimator.ofFloat(1, 0);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(R.drawable.rounded_dialog_background);


        // The 2500 ms linear run from 1 to 0 repeats forever.
        _animator.setRepeatCount(ValueAnimator.INFINITE);
        _animator.setInterpolator(new LinearInterpolator());
        _animator.setDuration(2500);
        _animator.addUpdateListener(valueAnimator -> {
            if (_backgroundOne == null) return;

            float value = (Float) valueAnimator.getAnimatedValue();
            float width = _backgroundOne.getWidth();
            // With width 200 and value 0.5, the first view sits at 100 and the second at 100 - 200
            // + 10 = -90, so the second trails the first by its width minus 10 px.
            _backgroundOne.setTranslationX(value * width);

            if (_backgroundTwo != null)
                _backgroundTwo.setTranslationX(value * width - width + 10);
        });
    }

    public static LoadingDialog newInstance(Context baseActivity) throws CloneNotSupportedException {
        return new LoadingDialog(baseActivity);
    }

    public void setBackground(int backgroundOne, int backgroundTwo) {
        // Looks the ids up in the dialog's content, so the layout has to be set first for the
        // views to be found.
        this._backgroundOne = findViewById(backgroundOne);
        this._backgroundTwo = findViewById(backgroundTwo);
    }

    public void start() {
        _animator.start();
    }

    @Override
    public void cancel() {
        // Only stops the animation; super.cancel() is not called, so the dialog stays on screen.
        _animator.cancel();
    }

    public void close() {
        _animator.cancel();
        dismiss();
    }
}
