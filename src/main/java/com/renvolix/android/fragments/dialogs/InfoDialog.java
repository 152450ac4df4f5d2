/*
 * Shows a configurable dialog described by a serializable DialogData. newInstance stores that data
 * in the fragment arguments, onCreate reads it back, and onCreateView inflates the layout, binds
 * the views and calls setupUi. setupUi applies the heading, banner, description and zero to two
 * buttons; each button dismisses the dialog before calling its own listener. Two static helpers
 * build a ready-made no-network dialog and show a custom long toast.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoDialog extends DialogFragment {

    /**
     * Banner ids above this value are shown; zero or any negative id hides the banner.
     */
    public static final int NO_BANNER = 0;
    public static final String TAG = InfoDialog.class.getCanonicalName();
    private DialogData mDialogData;

    @BindView(R.id.imageview_banner)
    ImageView mBanner;

    @BindView(R.id.textview_heading)
    TextView mHeading;

    @BindView(R.id.textview_description)
    TextView mDescription;

    @BindView(R.id.button_first)
    Button mButtonFirst;

    @BindView(R.id.button_second)
    Button mButtonSecond;

    @BindView(R.id.layout_buttons)
    LinearLayout mButtonsContainer;

    public static InfoDialog newInstance(DialogData dialogData) {

        Bundle args = new Bundle();
        // The key "dialogData" must match the one read in onCreate.
        args.putSerializable("dialogData", dialogData);
        InfoDialog fragment = new InfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built with newInstance; without arguments getArguments returns
        // null and this throws.
        mDialogData = (DialogData) getArguments().getSerializable("dialogData");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_dialog, container, false);
        // Views are bound before setupUi, which reads every bound field.
        ButterKnife.bind(this, view);

        setupUi();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested here, before any content is placed in the dialog window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void setupUi() {

        // Null data leaves every view as the layout defines it.
        if (mDialogData != null) {
            initHeading();
            initBanner();
            initDescription();
            initButtons();
        }
    }

    private void initHeading() {
        initTextView(mDialogData.heading, mHeading);
    }

    private void initDescription() {
        initTextView(mDialogData.description, mDescription);
    }

    /**
     * A null description hides the view. Empty text keeps the layout's text, and 0 for the color
     * or size keeps the layout's value. For example, size 20 calls setTextSize(20), which TextView
     * reads as scaled pixels. The color is passed to setTextColor as a color value, as resolved
     * with ContextCompat.getColor in showNoNetworkDialog.
     */
    private void initTextView(DialogData.DialogDataTextView textViewData, TextView textView) {
        if (textViewData == null) {
            textView.setVisibility(View.GONE);
        }
        else {
            String heading = textViewData.text;
            if (!TextUtils.isEmpty(heading)) {
                textView.setText(heading);
            }
            if (textViewData.textColor != 0) textView.setTextColor(textViewData.textColor);
            if (textViewData.textSize != 0) textView.setTextSize(textViewData.textSize);
        }

    }

    private void initBanner() {

        int bannerImageResourceId = mDialogData.bannerImageResourceId;
        // Only a positive id is set on the ImageView, for example 0 (NO_BANNER) hides it.
        if (bannerImageResourceId > NO_BANNER) {
            mBanner.setImageResource(bannerImageResourceId);
        }
        else {
            mBanner.setVisibility(View.GONE);
        }

    }

    private void initButtons() {
        // Runs during onCreateView, so three or more buttons make view creation throw. The list
        // must not be null.
        if (mDialogData.buttons.size() > 2)
            throw new IllegalArgumentException("Current limitation - Only 2 " +
                    "buttons can be added at the moment");



        //Hide the buttons container
        if (mDialogData.buttons.size() == 0) {
            mButtonsContainer.setVisibility(View.GONE);
        }
        else if (mDialogData.buttons.size() > 0){

            // A null first entry leaves the first button at its layout visibility with no
            // listener.
            DialogData.DialogDataButton dialogDataButton = mDialogData.buttons.get(0);
            if (dialogDataButton != null) {
                mButtonFirst.setVisibility(View.VISIBLE);
                initFirstButton(dialogDataButton);
            }


            // The second button is set up only when the list holds exactly two entries.
            if (mDialogData.buttons.size() == 2) {
                DialogData.DialogDataButton dialogDataButtonSecond = mDialogData.buttons.get(1);
                if (dialogDataButtonSecond != null) {
                    mButtonSecond.setVisibility(View.VISIBLE);
                    initSecondButton(dialogDataButtonSecond);
                }
            }

        }

    }

    private void initSecondButton(DialogData.DialogDataButton dialogDataButtonSecond) {
        setButtonText(mButtonSecond, dialogDataButtonSecond);
        setButtonTextColor(mButtonSecond, dialogDataButtonSecond);
        setButtonBackgroundColor(mButtonSecond, dialogDataButtonSecond);

        // The dialog is dismissed before the listener runs, and the listener receives the clicked
        // button view.
        mButtonSecond.setOnClickListener((view) -> {
            getDialog().dismiss();
            if (dialogDataButtonSecond.clickListener != null) dialogDataButtonSecond.clickListener.onClick(view);
        });
    }


    private void initFirstButton(DialogData.DialogDataButton dialogDataButton) {
        setButtonText(mButtonFirst, dialogDataButton);
        setButtonTextColor(mButtonFirst, dialogDataButton);
        setButtonBackgroundColor(mButtonFirst, dialogDataButton);

        // Same order as the second button: dismiss first, then the optional listener.
        mButtonFirst.setOnClickListener((view) -> {
            getDialog().dismiss();
            if (dialogDataButton.clickListener != null) dialogDataButton.clickListener.onClick(view);
        });
    }

    private void setButtonText(Button button, DialogData.DialogDataButton dialogDataButton) {
        String text = dialogDataButton.text;
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
    }

    private void setButtonTextColor(Button button, DialogData.DialogDataButton dialogDataButton) {
        // The int is passed straight to setTextColor as a color value; 0 means keep the layout's
        // color.
        int textColorResourceId = dialogDataButton.textResourceColorId;
        if (textColorResourceId != 0) {
            button.setTextColor(textColorResourceId);
        }
    }

    private void setButtonBackgroundColor(Button button, DialogData.DialogDataButton dialogDataButton) {
        int backgroundResourceColorId = dialogDataButton.backgroundResourceColorId;
        // Treated as a color value for setBackgroundColor; 0 keeps the layout's background.
        if (backgroundResourceColorId != 0) {
            button.setBackgroundColor(backgroundResourceColorId);
        }
    }



    /**
     * Carries everything setupUi reads and is Serializable so it can live in the fragment
     * arguments. heading and description may be null to hide those views, and
     * bannerImageResourceId follows the NO_BANNER rule. The outer class reads the private fields
     * directly.
     */
    public static class DialogData implements Serializable {
        @Nullable
        private DialogDataTextView heading;

        private int bannerImageResourceId;

        @Nullable
        private DialogDataTextView description;

        private List<DialogDataButton> buttons;

        public DialogData(@Nullable  DialogDataTextView heading, int bannerImageResourceId, @Nullable DialogDataTextView description, List<DialogDataButton> buttons) {
            this.heading = heading;
            this.bannerImageResourceId = bannerImageResourceId;
            this.description = description;
            this.buttons = buttons;
        }

        public static class DialogDataTextView implements Serializable {
            private String text;
            private int textColor;
            private float textSize;


            /**
             * The second argument is stored as textColor and later applied as a color value.
             */
            public DialogDataTextView(String text, int textResourceColorId, float textSize) {
                this.text = text;
                textColor = textResourceColorId;
                this.textSize = textSize;
            }
        }

        public static class DialogDataButton implements Serializable {
            private String text;
            private int backgroundResourceColorId;
            private int textResourceColorId;
            /**
             * Transient, so the listener is dropped whenever the data is serialized; click
             * handlers check it for null.
             */
            private transient View.OnClickListener clickListener;

            public DialogDataButton(String text, int backgroundResourceColorId, int textResourceColorId, View.OnClickListener clickListener) {
                this.text = text;
                this.backgroundResourceColorId = backgroundResourceColorId;
                this.textResourceColorId = textResourceColorId;
                this.clickListener = clickListener;
            }
        }
    }

    /**
     * Builds one dialog with a dark-grey 20sp title, a warm-grey 16sp message, no banner, and one
     * white-on-blue button. The button has no listener, so tapping it only dismisses. The dialog
     * is shown under TAG through the activity's support fragment manager.
     */
    public static void showNoNetworkDialog(FragmentActivity activity) {

        List<DialogData.DialogDataButton> buttons = new ArrayList<>();

        DialogData.DialogDataTextView
                title =
                new DialogData.DialogDataTextView(activity.getString(R.string.dialog_title_no_network),
                        ContextCompat.getColor(activity, R.color.darkgray2),
                        20);

        DialogData.DialogDataTextView
                message =
                new DialogData
                        .DialogDataTextView(activity.getString(R.string.dialog_message_no_network),
                        ContextCompat.getColor(activity, R.color.warm_grey),
                        16);

        DialogData.DialogDataButton
                dialogDataButton =
                new DialogData.DialogDataButton(activity.getString(R.string.dialog_button_got_it),
                        ContextCompat.getColor(activity, R.color.link_blue),
                        ContextCompat.getColor(activity, R.color.white),
                        null
                );


        buttons.add(dialogDataButton);

        DialogData dialogData = new DialogData(title, NO_BANNER, message, buttons);

        InfoDialog infoDialog = InfoDialog.newInstance(dialogData);
        infoDialog.show(activity.getSupportFragmentManager(), InfoDialog.TAG);
    }

    /**
     * Inflates the custom toast layout against the activity's toast root view, puts the message in
     * its text view, and shows it for the long duration.
     */
    public static void showInfoToast(Activity context, String message) {
        LayoutInflater inflater = context.getLayoutInflater();
        View layout =
                inflater.inflate(R.layout.custom_toast, (ViewGroup) context.findViewById(
                        R.id.toast_layout_root));


        TextView text = (TextView) layout.findViewById(R.id.text_toast_message);
        text.setText(message);

        // The toast is created with the application context, not the activity itself.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
