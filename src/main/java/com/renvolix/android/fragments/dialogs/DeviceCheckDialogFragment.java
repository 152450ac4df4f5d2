/*
 * Dialog shown when the device check goes wrong. It picks one of two layouts by type and offers a
 * support link and, in some layouts, a continue button. newInstance packs the url and type into
 * the arguments. onCreate reads them from saved state if present, else from the arguments, and
 * onSaveInstanceState writes them back so they survive recreation. onAttach requires the host
 * context to implement DeviceCheckDialogListener. The ok and continue buttons forward to that
 * listener and then dismiss.
 */
package com.renvolix.android.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

/**
 * Dialog shown to user in device check process if something wrong happened
 */
public class DeviceCheckDialogFragment extends BaseDialogFragment {
    public static final String TAG = DeviceCheckDialogFragment.class.getName();
    public static final String URL = "url";
    private static final String FRAGMENT_TYPE = "fragment_type";
    /**
     * Any type other than BAD inflates the maybe layout, including values that are not MAYBE.
     */
    public static final int BAD = 0;
    public static final int MAYBE = 1;
    public String mUrl;
    private DeviceCheckDialogListener mListener;

    public interface DeviceCheckDialogListener {
        void onSupportLinkClicked(String url);
        void onContinueClicked();
    }

    private int mFragmentType;

    public DeviceCheckDialogFragment() {
        // onCreate later calls setCancelable(true), so once created the dialog can be cancelled.
        setCancelable(false);
    }

    @OnClick(R.id.button_ok)
    void onOkClicked() {
        // When no url was given, mUrl is the empty string set in onCreate, and that is what the
        // listener receives.
        mListener.onSupportLinkClicked(mUrl);
        dismiss();
    }

    @Optional //It exists, just not available everywhere
    @OnClick(R.id.button_continue)
    void onContinueClicked() {
        mListener.onContinueClicked();
        dismiss();
    }

    /**
     * Creates a new DeviceCheckDialogFragment.
     *
     * @param url  the url for support website
     * @param type the layout based on the device check status
     * @return A new instance of DeviceCheckDialogFragment
     */
    public static DeviceCheckDialogFragment newInstance(String url, int type) {
        DeviceCheckDialogFragment fragment = new DeviceCheckDialogFragment();
        Bundle args = new Bundle();
        // A null url is left out of the bundle. onCreate then finds no URL key and uses an empty
        // string.
        if (url != null) {
            args.putString(URL, url);
        }
        args.putInt(FRAGMENT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);

        Bundle bundle;
        // Saved state is used first. It holds the same two keys that onSaveInstanceState writes,
        // so both sources are read the same way.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getArguments();
        }

        if (bundle.containsKey(URL)) {
            mUrl = bundle.getString(URL);
        } else {
            mUrl = "";
        }
        // A missing type key reads as 0, which is BAD.
        mFragmentType = bundle.getInt(FRAGMENT_TYPE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(URL, mUrl);
        outState.putInt(FRAGMENT_TYPE, mFragmentType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (mFragmentType == BAD) {
            view = inflater.inflate(R.layout.fragment_device_check_dialog_bad, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_device_check_dialog_maybe, container, false);
        }
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check fails at attach time, before any button can call mListener.
        if (context instanceof DeviceCheckDialogListener) {
            mListener = (DeviceCheckDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement DeviceCheckDialogListener");
        }
    }
}
