/*
 * Lists a fixed set of five device models in a ListView; tapping one opens
 * UserGuidePdfViewerActivity for that model. onCreate fills the toolbar, hides its save button and
 * calls initDeviceList. initDeviceList builds the Device entries, gives them to DeviceListAdapter,
 * adds an empty header row and installs a click listener. That listener maps the tapped row back
 * to the list and sends the model's name as an intent extra.
 */
package com.renvolix.android.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseActivity;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.views.adapters.DeviceListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity class for the in-app help page, showing "User Guide"
 */

public class UserGuideActivity extends BaseActivity {

    /**
     * Must stay equal to UserGuidePdfViewerActivity.BUNDLE_ARG_SELECTED_DEVICE_TYPE; both hold
     * "SELECTED_DEVICE_TYPE".
     */
    public static final String  BUNDLE_ARG_SELECTED_DEVICE_TYPE = "SELECTED_DEVICE_TYPE";

    /**
     * These views and mTitleString stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.listview_devices_found)      ListView mDevicesFoundListView;
    @BindView(R.id.textview_toolbar_title)      TextView mToolbarTitleTextView;
    @BindView(R.id.button_toolbar_save)         TextView mSaveTextView;
    @BindString(R.string.help_select_device)    String   mTitleString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        ButterKnife.bind(this);

        mToolbarTitleTextView.setText(mTitleString);
        // INVISIBLE rather than GONE, so the button keeps its space in the toolbar layout.
        mSaveTextView.setVisibility(View.INVISIBLE);
        
        initDeviceList();
    }


    @OnClick(R.id.button_toolbar_back)
    void onToolbarBackPressed() {
        onBackPressed();
    }

    /**
     * Method to show the fixed list of device models; selecting one opens its user guide
     */
    private void initDeviceList(){

        DeviceListAdapter deviceListAdapter = new DeviceListAdapter(this, ContextCompat.getColor(this, R.color.white));

        // Final so the click listener can read it. Its order is the order the rows appear in,
        // below the header.
        final List<Device> fixedDevices = new ArrayList<>();

        // Of each entry, only the name field is used beyond the adapter. The viewer builds the
        // asset file name from it, so a name N opens "N_userguide_en.pdf".
        fixedDevices.add(new Device("Slice", "00:00:00:00:00:00", Model.SLICE, 0));
        fixedDevices.add(new Device("Alpha 2", "00:00:00:00:00:00", Model.ALPHA2, 0));
        fixedDevices.add(new Device("Fuse", "00:00:00:00:00:00", Model.FUSE, 0));
        fixedDevices.add(new Device("Link", "00:00:00:00:00:00", Model.LINK, 0));
        fixedDevices.add(new Device("Velo", "00:00:00:00:00:00", Model.VELO, 0));

        deviceListAdapter.setItems(fixedDevices);
        mDevicesFoundListView.setAdapter(deviceListAdapter);
        // A blank View with no content forms the header row placed before the devices.
        mDevicesFoundListView.addHeaderView(new View(this));

        mDevicesFoundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has one header view, so item positions are shifted by one
                Device selectDevice = fixedDevices.get(position-1);
                // The extra key is this class's constant, which the viewer reads under its own
                // constant of the same value.
                Intent targetIntent = new Intent(UserGuideActivity.this, UserGuidePdfViewerActivity.class);
                targetIntent.putExtra(BUNDLE_ARG_SELECTED_DEVICE_TYPE, selectDevice.name);
                startActivity(targetIntent);
            }
        });
    }

}
