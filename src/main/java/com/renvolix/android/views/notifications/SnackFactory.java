package com.renvolix.android.views.notifications;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renvolix.android.R;

import timber.log.Timber;

/**
 * Responsible for creating snackbar-style popups that indicate to the user that something happened.
 * A successful user invite, for example. Not to be confused with {@link NotificationFactory}
 */
public class SnackFactory {

    /**
     * Standard setup for all snacks used in the app. The reason this method is private is
     * if you want a snack it should have a text string in it, so you need to make
     * snacks in one of the following public methods.
     */
    private static Toast createToast(@NonNull Context context) {
        // Every snack lasts LENGTH_SHORT and sits centered horizontally at the bottom, raised by a
        // 270 pixel y offset.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 270);
        Timber.e("Creating snack");
        return toast;
    }

    /**
     * The blue layout is inflated with no parent, so its root layout params are not applied. It
     * must contain textview_snack_message, or setText throws.
     */
    public static Toast createBlueSnack(@NonNull Context context, String message) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View snackView = mInflater.inflate(R.layout.view_snack_blue, null);

        TextView withText = (TextView) snackView.findViewById(R.id.textview_snack_message);
        withText.setText(message);

        Toast toast = createToast(context);
        toast.setView(snackView);
        return toast;
    }

    /**
     * Same as createBlueSnack, but with the orange layout.
     */
    public static Toast createOrangeSnack(@NonNull Context context, String message) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View snackView = mInflater.inflate(R.layout.view_snack_orange, null);

        TextView withText = (TextView) snackView.findViewById(R.id.textview_snack_message);
        withText.setText(message);

        Toast toast = createToast(context);
        toast.setView(snackView);
        return toast;
    }

    /**
     * The layout's root must be a TextView or the cast throws. It is returned unattached, so the
     * caller adds it to layout.
     */
    public static TextView makeBlueSnack(@NonNull Context context, ViewGroup layout) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //inflate with "attachToRoot as false" so we can handle it
        TextView snack = (TextView) inflater.inflate(R.layout.view_snack_blue, layout, false);
        return snack;
    }

    public static TextView makeOrangeSnack(@NonNull Context context, ViewGroup layout) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //inflate with "attachToRoot as false" so we can handle it
        TextView snack = (TextView) inflater.inflate(R.layout.view_snack_orange, layout, false);
        return snack;
    }

    /**
     * Inflates the same blue layout as makeBlueSnack.
     */
    public static TextView makeYummySnack(@NonNull Context context, ViewGroup layout) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //inflate with "attachToRoot as false" so we can handle it
        TextView snack = (TextView) inflater.inflate(R.layout.view_snack_blue, layout, false);
        return snack;
    }
}
