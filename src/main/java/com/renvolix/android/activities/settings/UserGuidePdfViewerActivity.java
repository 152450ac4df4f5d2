/*
 * Opens a device's user guide PDF from the app's assets. onCreate reads the device name from the
 * intent extra and passes it to onReadPdf. onReadPdf either loads the matching asset file into the
 * bound PDFView or shows a toast.
 */
package com.renvolix.android.activities.settings;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joanzapata.pdfview.PDFView;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseActivity;

public class UserGuidePdfViewerActivity extends BaseActivity {

    /**
     * Must equal UserGuideActivity.BUNDLE_ARG_SELECTED_DEVICE_TYPE.
     */
    public static final String  BUNDLE_ARG_SELECTED_DEVICE_TYPE = "SELECTED_DEVICE_TYPE";

    @BindView(R.id.pdfview) PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userguide_pdfviewer);
        ButterKnife.bind(this);

        // The key matches the value UserGuideActivity writes under its own constant.
        String devicename = getIntent().getStringExtra(BUNDLE_ARG_SELECTED_DEVICE_TYPE);
        onReadPdf(devicename);
    }

    private void onReadPdf(String devicename){

        // Exact, case-sensitive match. The one excluded name gets a toast instead of a document.
        if(!devicename.equals("Slice")) {
            // Example: a name N gives "N_userguide_en.pdf", which is also set as the activity
            // title.
            String pdffilename = devicename + "_userguide_en.pdf";
            setTitle(pdffilename);
            // Pages scroll vertically and the minimap is hidden.
            pdfView.fromAsset(pdffilename).
                    defaultPage(1).
                    showMinimap(false).
                    swipeVertical(true).
                    load();
        }
        else{
            Toast.makeText(getApplicationContext(), "No exist guide for Slice", Toast.LENGTH_LONG).show();
        }
    }
}
