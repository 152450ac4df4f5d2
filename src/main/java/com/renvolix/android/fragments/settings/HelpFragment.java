/*
 * The help hub lists user guides, how PAI works, reasons to use PAI, a product support web page
 * and an e-mail to support. injectComponents fills mSharedPreferences from the user component.
 * onCreateView sets one click listener per row. Three rows start activities in the app, one opens
 * the support URL with ACTION_VIEW, and the last builds the support e-mail. The e-mail body comes
 * from EmailUtils with the stored profile and, when a serial number was saved, the device found
 * for it. The mail is offered to e-mail apps through a chooser.
 */
package com.renvolix.android.fragments.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.settings.HowPaiWorksActivity;
import com.renvolix.android.activities.settings.ReasonsToUsePaiActivity;
import com.renvolix.android.activities.settings.UserGuideActivity;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.fragments.base.BaseInjectableFragment;
import com.renvolix.android.utils.EmailUtils;

import javax.inject.Inject;

/**
 * Rows of the help hub: the user guides, how PAI works, reasons to use PAI, the product support
 * page and an e-mail to support that carries the phone, user and device details.
 */
public class HelpFragment extends BaseInjectableFragment {

    /**
     * Filled by injectComponents; sendSupportEmail reads the last connected serial number from it.
     */
    @Inject SharedPreferences mSharedPreferences;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    protected void injectComponents() {
        // The field is filled from the user component, so it is set only if that component exists
        // when injection runs.
        MainApplication.getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        view.findViewById(R.id.view_help_user_guide).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), UserGuideActivity.class)));
        view.findViewById(R.id.view_help_how_pai_works).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), HowPaiWorksActivity.class)));
        view.findViewById(R.id.view_help_reasons_to_use_pai).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), ReasonsToUsePaiActivity.class)));
        // ACTION_VIEW with an http URL lets the system pick an app that can show the page, usually
        // a browser.
        view.findViewById(R.id.view_help_product_support).setOnClickListener(
                v -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.help_url_product_support)))));
        view.findViewById(R.id.view_help_email_support).setOnClickListener(v -> sendSupportEmail());

        return view;
    }

    private void sendSupportEmail() {
        // The last connected device, if any, goes into the template; no device omits its lines.
        String serialNumber = mSharedPreferences.getString(
                getString(R.string.key_last_connected_serial_number), "");
        // The empty default above means no saved serial number, and in that case no lookup is made
        // and the template gets a null device.
        DeviceModel deviceModel = serialNumber.isEmpty() ? null : DeviceModel.find(serialNumber);

        // The template object is turned into plain text, because EXTRA_TEXT below carries a
        // string.
        String body = EmailUtils.createEmailTemplate(getActivity(), ProfileModel.find(), deviceModel)
                .toString();

        // ACTION_SENDTO with a mailto URI limits the handlers to e-mail apps. fromParts builds
        // mailto: followed by the address, with no fragment.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getString(R.string.help_email_address), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser lets the user pick the mail app each time, titled with the
        // help_email_support string.
        startActivity(Intent.createChooser(intent, getString(R.string.help_email_support)));
    }
}
