/*
 * Lists the devices handed in through newInstance and reports the user's choice, or a retry
 * request, to the host activity through DevicesFoundFragmentListener. The device list travels as a
 * Serializable argument and is read back in onCreateView into a DeviceListAdapter. An empty header
 * view sits above the rows, so click positions are shifted before the adapter is indexed.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.fragments.base.BaseFragment;
import com.renvolix.android.views.adapters.DeviceListAdapter;

import java.io.Serializable;
import java.util.List;

public class DevicesFoundFragment extends BaseFragment {

    private static final String KEY_DEVICE_LIST = "com.renvolix.android.extra_device_list";
    private DeviceListAdapter mDeviceListAdapter;
    private DevicesFoundFragmentListener mListener;

    @BindView(R.id.listview_devices_found) ListView mDevicesFoundListView;

    public static DevicesFoundFragment newInstance(List<Device> deviceList) {
        Bundle bundle = new Bundle();
        // The cast requires a Serializable List implementation such as ArrayList; any other list
        // throws ClassCastException here.
        bundle.putSerializable(KEY_DEVICE_LIST, (Serializable) deviceList);
        DevicesFoundFragment fragment = new DevicesFoundFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_devices_found, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Populate the list of devices
        List<Device> devicesFound = (List<Device>) getArguments().getSerializable(KEY_DEVICE_LIST);
        mDeviceListAdapter = new DeviceListAdapter(getActivity(), ContextCompat.getColor(getActivity(), R.color.white_three));
        mDeviceListAdapter.setItems(devicesFound);
        mDevicesFoundListView.setAdapter(mDeviceListAdapter);

        View headerView = new View(getActivity());
        // The header is a bare View with no content; it adds one to the position ListView reports
        // for every row.
        mDevicesFoundListView.addHeaderView(headerView);

        mDevicesFoundListView.setOnItemClickListener((parent, view1, position, id) -> {
            // skip the header views when mapping to an adapter position
            int correctPosition = position - mDevicesFoundListView.getHeaderViewsCount();
            mListener.onDeviceSelected(mDeviceListAdapter.getItem(correctPosition));
        });
        return view;
    }

    @OnClick(R.id.button_try_again)
    void onTryAgainClicked() {
        mListener.onTryAgainClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host cannot receive device selections or retry clicks.
        if (context instanceof DevicesFoundFragmentListener) {
            mListener = (DevicesFoundFragmentListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement DevicesFoundFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface DevicesFoundFragmentListener {

        void onDeviceSelected(Device device);

        void onTryAgainClicked();
    }
}
