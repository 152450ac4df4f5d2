/*
 * Shows a fixed list of six device models and reports the model the user taps to the hosting
 * activity. onCreateView fills the adapter and wires the click handler. onAttach requires the host
 * to implement the listener interface and stores it, and onDetach drops it. The list entries
 * differ only in their display name and model; the other constructor arguments are the same for
 * all six.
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

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.fragments.base.BaseFragment;
import com.renvolix.android.views.adapters.DeviceListAdapter;

public class SelectDeviceFragment extends BaseFragment
{
    @BindView(R.id.listview_select_device_model) ListView        mSelectModelListView;

    private DeviceListAdapter mDeviceListAdapter;
    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private SelectDeviceFragmentListener mListener;

    public interface SelectDeviceFragmentListener
    {
        void onModelToSearchSelected(Model modelToSearch);
    }

    public static SelectDeviceFragment newInstance()
    {
        return new SelectDeviceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View result = inflater.inflate(R.layout.fragment_select_device, container, false);
        mUnbinder = ButterKnife.bind(this, result);

        // The adapter is given a color resolved from the white_three resource.
        mDeviceListAdapter = new DeviceListAdapter(getActivity(), ContextCompat.getColor(getActivity(),R.color.white_three));
        // The order of these adds sets the order of the rows, so adapter index 0 is the first
        // device below the header.
        mDeviceListAdapter.add(new Device(getString(R.string.device_slice), "00:00:00:00:00:00", Model.SLICE, 0));
        mDeviceListAdapter.add(new Device(getString(R.string.device_alpha2), "00:00:00:00:00:00", Model.ALPHA2, 0));
        mDeviceListAdapter.add(new Device(getString(R.string.device_fuse), "00:00:00:00:00:00", Model.FUSE, 0));
        mDeviceListAdapter.add(new Device(getString(R.string.device_link), "00:00:00:00:00:00", Model.LINK, 0));
        mDeviceListAdapter.add(new Device(getString(R.string.device_velo), "00:00:00:00:00:00", Model.VELO, 0));
        mDeviceListAdapter.add(new Device(getString(R.string.device_other), "00:00:00:00:00:00", Model.GENERIC_HEART_RATE, 0));

        mSelectModelListView.setAdapter(mDeviceListAdapter);

        //empty header row; list positions are offset by one
        mSelectModelListView.addHeaderView( new View(getActivity()) );

        // Example: a tap on the first device row gives position 1, which maps to adapter index 0
        // and so to Model.SLICE.
        mSelectModelListView.setOnItemClickListener((parent, itemView, position, id) -> {
            Device chosenDevice = mDeviceListAdapter.getItem(position-1);
            // Only the device's model goes to the host; the name and the other fields are dropped.
            mListener.onModelToSearchSelected(chosenDevice.type);
        });


        return result;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that does not implement the interface fails as soon as the fragment attaches, not
        // later on a click.
        if (context instanceof SelectDeviceFragmentListener)
        {
            mListener = (SelectDeviceFragmentListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString() + " must implement SelectDeviceFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after it detaches.
        mListener = null;
    }

}
