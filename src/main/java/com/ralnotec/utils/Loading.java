/*
 * Swaps an activity view for a full-screen ProgressBar and back. Show hides the view with the
 * given id, adds a new ProgressBar over the activity content and returns a Loading that remembers
 * the context, activity and id. Hide must be called on that same instance; it makes the view
 * visible again when its animation ends and removes the ProgressBar once the bar's animation
 * finishes.
 */
package com.ralnotec.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class Loading {
    private Context _ctx;
    private Activity _parent;
    private View _progressView;
    private int _resourceId;

    public static Loading Show(final Context ctx, final Activity parent, int resourceId){

        final Loading loading = new Loading();
        loading._ctx = ctx;
        loading._parent = parent;
        loading._resourceId = resourceId;

        // Displays a progress bar instead of main view
        final int shortAnimTime = loading._ctx.getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        // resourceId must name a view in the activity's current layout; otherwise findViewById
        // returns null and the next call throws a NullPointerException.
        final View infoFormView = parent.findViewById(resourceId);
        infoFormView.setVisibility(View.GONE);
        infoFormView.animate().setDuration(
                shortAnimTime).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                infoFormView.setVisibility(View.GONE);
            }
        });

        loading._progressView = new ProgressBar(ctx);
        loading._progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loading._progressView.setVisibility(View.VISIBLE);
        loading._progressView.animate().setDuration(
                shortAnimTime).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loading._progressView.setVisibility(View.VISIBLE);
            }
        });

        // addContentView places the bar on top of the existing content, filling the window,
        // instead of replacing the layout.
        parent.addContentView(loading._progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return loading;
    }

    public void Hide(){
        final int shortAnimTime = _ctx.getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        final View infoFormView = _parent.findViewById(_resourceId);
        infoFormView.setVisibility(View.GONE);
        infoFormView.animate().setDuration(
                shortAnimTime).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                infoFormView.setVisibility(View.VISIBLE);
            }
        });

        _progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _progressView.setVisibility(View.VISIBLE);
        _progressView.animate().setDuration(
                shortAnimTime).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal happens when the animation ends, so a second Hide on the same instance
                // would find no parent here; call Hide once per Show.
                _progressView.setVisibility(View.GONE);
                ((ViewGroup)_progressView.getParent()).removeView(_progressView);
            }
        });
    }
}
