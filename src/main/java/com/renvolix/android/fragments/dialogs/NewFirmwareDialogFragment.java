/*
 * Offers "install now" and "install later" choices in a dialog built from
 * fragment_new_firmware_dialog with a Material light, minimum-width dialog theme. Install now
 * notifies the host through NewFirmwareDialogListener and then dismisses; install later only
 * dismisses. onAttach casts the host context to the listener and rethrows a failed cast with a
 * message naming the context.
 */
package com.renvolix.android.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

public class NewFirmwareDialogFragment extends BaseDialogFragment {

    @BindView(R.id.button_install_later)
    Button mInstallLaterButton;

    /**
     * Set in onAttach and used only by installNow.
     */
    private NewFirmwareDialogListener mListener;

    @OnClick(R.id.button_install_now)
    void installNow() {
        // The host is notified before the dialog is dismissed.
        mListener.onInstallNowClicked();
        dismiss();
    }

    @OnClick(R.id.button_install_later)
    void installLater() {
        dismiss();
    }

    public static NewFirmwareDialogFragment newInstance() {
        NewFirmwareDialogFragment dialogFragment = new NewFirmwareDialogFragment();
        return dialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog returned by the superclass is discarded; the one built below is used instead.
        super.onCreateDialog(savedInstanceState);
        Dialog d = new Dialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        d.setContentView(R.layout.fragment_new_firmware_dialog);
        // Binding here fills mInstallLaterButton, which the next step styles.
        mUnbinder = ButterKnife.bind(this, d.getWindow().getDecorView());

        // Underline the install later text
        mInstallLaterButton.setPaintFlags(mInstallLaterButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        return d;
    }

    public interface NewFirmwareDialogListener {
        void onInstallNowClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is caught and rethrown as a ClassCastException that names the context.
        try {
            mListener = (NewFirmwareDialogListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement NewFirmwareDialogListener");
        }
    }
}
