/*
 * Shows short in-app messages as Croutons built from a custom message layout, clearing any
 * Croutons already on screen first. The two shorter show overloads pass -1 for the scene root and
 * duration they omit, and call the four-argument version. That version inflates the view, picks
 * where to attach it, applies the duration, makes a tap dismiss it and shows it. The last two
 * methods forward to Crouton's own clearing calls.
 */
package com.solderia.gat.driver.ui.crouton;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solderia.gat.driver.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * Helper class to create Croutons.
 */
public class CroutonHelper {

    public static Crouton show(final Activity activity, final String message) {
        // Passes -1 for both the scene root and the duration.
        return show(activity, -1, message, -1);
    }

    public static Crouton show(final Activity activity, final int sceneRootViewId,
                               final String message) {
        return show(activity, sceneRootViewId, message, -1);
    }

    /**
     * Returns the Crouton it has already shown, so the caller can cancel it early.
     */
    public static Crouton show(final Activity activity, final int sceneRootViewId,
                               final String message, final int duration) {
        // Clearing first means a new message replaces any that are showing rather than waiting
        // behind them.
        cancelAllCroutons();
        final View customView = activity.getLayoutInflater().inflate(
                R.layout.view_message, null);
        customView.setBackgroundColor(activity.getResources().getColor(R.color.green_opacity_85));
        TextView textView = ButterKnife.findById(customView, R.id.message_text);
        textView.setText(message);
        final Crouton finalCrouton;
        // A value of -1 means no scene root, so Crouton uses its default place in the activity;
        // any other value is the id of the view group to show it in.
        if (sceneRootViewId == -1) {
            finalCrouton = Crouton.make(activity, customView);
        } else {
            finalCrouton = Crouton.make(activity, customView, sceneRootViewId);
        }
        Configuration configuration = new Configuration.Builder()
                .setDuration(duration).build();
        finalCrouton.setConfiguration(configuration);
        RelativeLayout messageContainer = ButterKnife.findById(customView, R.id.message_container);
        // A tap anywhere on the message container dismisses it before its duration runs out.
        messageContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finalCrouton.cancel();
            }

        });
        finalCrouton.show();
        return finalCrouton;
    }

    /**
     * Removes all Croutons associated with the provided {@link android.app.Activity}.
     */
    public static void clearCroutonsForActivity(final Activity activity) {
        Crouton.clearCroutonsForActivity(activity);
    }

    /**
     * Removes all the {@link Crouton}s from the application.
     */
    public static void cancelAllCroutons() {
        Crouton.cancelAllCroutons();
    }

}
