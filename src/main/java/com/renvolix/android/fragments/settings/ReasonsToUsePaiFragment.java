/*
 * Displays one reason card made of an image, a heading, a description and a number string.
 * newInstance packs these four values into the arguments bundle, and onCreate unpacks them into
 * fields. onCreateView then binds the views and copies the values into them, and onDestroy
 * releases the bindings.
 */
package com.renvolix.android.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvolix.android.R;

public class ReasonsToUsePaiFragment extends Fragment {

    @BindView(R.id.image_reasontouse)
    ImageView mImageReasonToUse;
    @BindView(R.id.text_reasontouse_heading)
    TextView mTextReasonToUseHeading;
    @BindView(R.id.text_reasontouse_description)
    TextView mTextReasonToUseDescription;
    @BindView(R.id.text_reasontouse_number)
    TextView mTextReasonToUseNumber;

    /**
     * Copies of the arguments, filled in onCreate before onCreateView uses them.
     */
    private int mImageResourceId;
    private String mHeading;
    private String mDescription;
    private String mNumber;

    private Unbinder mUnBinder;

    /**
     * numberString is stored and shown as plain text; it is never parsed as a number.
     */
    public static ReasonsToUsePaiFragment newInstance(int imageResourceId, String heading,
                                                      String description, String numberString) {
        ReasonsToUsePaiFragment fragment = new ReasonsToUsePaiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Keys.IMAGE_RESOURCE_ID, imageResourceId);
        bundle.putString(Keys.HEADING, heading);
        bundle.putString(Keys.DESCRIPTION, description);
        bundle.putString(Keys.Number, numberString);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Defaults apply when a key is absent: -1 for the image id and empty strings for the three
        // texts.
        mImageResourceId = arguments.getInt(Keys.IMAGE_RESOURCE_ID, -1);
        mHeading = arguments.getString(Keys.HEADING, "");
        mDescription = arguments.getString(Keys.DESCRIPTION, "");
        mNumber = arguments.getString(Keys.Number, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reasons_to_use_pai, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        setupUi();
        return view;
    }

    /**
     * Releases the views bound in onCreateView; the unbinder throws if it is released twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
    }

    private void setupUi() {
        // Runs during onCreateView, when getActivity supplies the context that resolves the
        // drawable id.
        mImageReasonToUse.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), mImageResourceId));
        mTextReasonToUseHeading.setText(mHeading);
        mTextReasonToUseDescription.setText(mDescription);
        mTextReasonToUseNumber.setText(mNumber);

    }

    /**
     * Argument keys shared by newInstance and onCreate. If only one side changes a key, that value
     * is lost and falls back to its default.
     */
    private static class Keys {
        static final String IMAGE_RESOURCE_ID = "imageResourceId";
        static final String HEADING = "heading";
        static final String DESCRIPTION = "description";
        static final String Number = "Number";

    }
}
