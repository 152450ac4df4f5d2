/*
 * Status dialog with a message, an optional image and a single button; pressing the button
 * dismisses the dialog and reports to the host according to the dialog type. newInstance packs the
 * message, button label, optional width, optional drawable id and type into the fragment
 * arguments. onCreateDialog builds an untitled dialog, binds its views through ButterKnife into
 * the inherited mUnbinder, and applies those arguments. onAttach casts the context to
 * DoAfterDismissListener, so the host must implement it. The type read in onCreateDialog decides
 * which listener method the button calls.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

public class AddGroupDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys are written in newInstance and read back in onCreateDialog, so both sides must
     * use the same constant.
     */
    private final static String DIALOG_TYPE = "dialogType";
    private final static String DONE_KEY = "doneKey";
    private final static String IMAGE_KEY = "imageKey";
    private final static String MESSAGE_KEY = "messageKey";
    private final static String DONE_BUTTON_WIDTH_KEY = "doneButtonWidthKey";

    /**
     * Dialog types are chosen by the caller. onDoneButtonClick maps success to saveSuccess, both
     * failure and help to saveFailure, and already-in to alreadyIn; any other value notifies
     * nobody.
     */
    public final static int DIALOG_SUCCESS = 1;
    public final static int DIALOG_FAILURE = 2;
    public final static int DIALOG_ALREADY_IN = 3;
    public final static int DIALOG_HELP = 4;

    ////////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////////

    private int mDialogType;
    /**
     * Host context captured in onAttach; it is told the outcome once the button is pressed.
     */
    private DoAfterDismissListener mListener;

    ////////////////////////////////////////////////////////////////////////////////
    // Callbacks
    ////////////////////////////////////////////////////////////////////////////////

    //region Callbacks

    public interface DoAfterDismissListener {
        void saveSuccess();

        void saveFailure();

        void alreadyIn();
    }

    @BindView(R.id.imageview_status) ImageView mImageView;
    @BindView(R.id.textview_message) TextView mMessageTextView;
    @BindView(R.id.button_okay) Button mDoneButton;

    @OnClick(R.id.button_okay)
    void onDoneButtonClick() {
        // Dismisses first and notifies afterwards, so the listener runs with the dismissal already
        // requested.
        dismiss();

        if (mListener != null) {
            switch (mDialogType) {
                case DIALOG_SUCCESS:
                    mListener.saveSuccess();
                    break;
                case DIALOG_FAILURE:
                case DIALOG_HELP:
                    mListener.saveFailure();
                    break;
                case DIALOG_ALREADY_IN:
                    mListener.alreadyIn();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Width and image are boxed so that callers can omit them. A null leaves its key out of the
     * arguments entirely; for example, image null means IMAGE_KEY is absent and the image view is
     * hidden.
     */
    public static AddGroupDialogFragment newInstance(String message,
                                                     String done,
                                                     @Nullable Integer doneButtonWidth,
                                                     @Nullable Integer image,
                                                     int dialogType) {
        AddGroupDialogFragment fragment = new AddGroupDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        args.putString(DONE_KEY, done);
        if (doneButtonWidth != null) {
            args.putInt(DONE_BUTTON_WIDTH_KEY, doneButtonWidth);
        }
        if (image != null) {
            args.putInt(IMAGE_KEY, image);
        }
        args.putInt(DIALOG_TYPE, dialogType);
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_group);

        // The views live in the dialog window rather than in a fragment view, so binding targets
        // the window's decor view, and the Unbinder is stored in the inherited mUnbinder.
        mUnbinder = ButterKnife.bind(this, dialog.getWindow().getDecorView());

        Bundle args = getArguments();

        mMessageTextView.setText(args.getString(MESSAGE_KEY));
        mDoneButton.setText(args.getString(DONE_KEY));
        // A width is applied only when present and positive, and is set directly on the layout
        // params. So 0 keeps the layout's own width, and the MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) constants cannot be passed through this argument.
        if (args.containsKey(DONE_BUTTON_WIDTH_KEY) && args.getInt(DONE_BUTTON_WIDTH_KEY) > 0) {
            mDoneButton.getLayoutParams().width = args.getInt(DONE_BUTTON_WIDTH_KEY);
        }

        // Same rule for the image: a missing key or an id of 0 or less sets the view to GONE, so
        // it takes up no space.
        if (args.containsKey(IMAGE_KEY) && args.getInt(IMAGE_KEY) > 0) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageDrawable(getResources().getDrawable(args.getInt(IMAGE_KEY), null));
        } else {
            mImageView.setVisibility(View.GONE);
        }

        // The type is stored only here, so the button's routing depends on the dialog having been
        // built from these arguments.
        mDialogType = args.getInt(DIALOG_TYPE);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Instantiate the DoAfterDismissListener so we can send events to the host
            mListener = (DoAfterDismissListener) context;
        }
        catch (final ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString() + " must implement SaveChangesDialogFragment.SaveChangesListener");
        }
    }

    //endregion
}
