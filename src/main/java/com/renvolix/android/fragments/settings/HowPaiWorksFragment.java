/*
 * One page of the "how PAI works" pager. newInstance puts the image resource id, heading,
 * description and longest description into the arguments. onCreate reads them back into fields, so
 * a recreated page shows the same content. onCreateView binds the views and fills them through
 * setupUi. onDestroyView releases the bindings. The class extends the support Fragment directly,
 * not BaseFragment, so it keeps and releases its own unbinder.
 */
package com.renvolix.android.fragments.settings;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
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

/**
 * One page of "how PAI works": an image, a heading and a description. The longest description of
 * all pages sits invisible under the shown one, so every page takes the same height.
 */
public class HowPaiWorksFragment extends Fragment {

    /**
     * The page's main picture, taken from mImageResourceId in setupUi.
     */
    @BindView(R.id.image_howpaiworks)
    ImageView mImageHowPaiWorksMain;
    @BindView(R.id.text_howpaiworks_heading)
    TextView mImageHowPaiWorksHeading;
    @BindView(R.id.text_howpaiworks_description)
    TextView mImageHowPaiWorksDescription;
    /**
     * Holds the longest description so the layout sizes every page to the same height.
     */
    @BindView(R.id.text_howpaiworks_hidden_description)
    TextView mHiddenDescription;

    /**
     * The drawable id given to newInstance, or -1 when the arguments lack it.
     */
    private int mImageResourceId;
    private String mHeading;
    private String mDescription;
    private String mLongestDescription;

    /**
     * Set in onCreateView and used in onDestroyView.
     */
    private Unbinder mUnBinder;

    /**
     * All four values travel in the arguments, so they survive the framework recreating the
     * fragment.
     */
    public static HowPaiWorksFragment newInstance(@DrawableRes int imageResourceId, String heading,
                                                  String description, String longestDescription) {
        HowPaiWorksFragment fragment = new HowPaiWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Keys.IMAGE_RESOURCE_ID, imageResourceId);
        bundle.putString(Keys.HEADING, heading);
        bundle.putString(Keys.DESCRIPTION, description);
        bundle.putString(Keys.LONGEST_DESCRIPTION, longestDescription);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fallbacks apply when a key is absent. Bundle.getString also returns the fallback
        // when a null was stored, so newInstance with a null heading gives an empty heading here.
        mImageResourceId = arguments.getInt(Keys.IMAGE_RESOURCE_ID, -1);
        mHeading = arguments.getString(Keys.HEADING, "");
        mDescription = arguments.getString(Keys.DESCRIPTION, "");
        mLongestDescription = arguments.getString(Keys.LONGEST_DESCRIPTION, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_pai_works, container, false);
        // Binding must come before setupUi, which writes to the bound views.
        mUnBinder = ButterKnife.bind(this, view);
        setupUi();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the bindings made in onCreateView, so the views are not held after they
        // are destroyed.
        mUnBinder.unbind();
    }

    private void setupUi() {
        // The drawable is resolved against the activity's context.
        mImageHowPaiWorksMain.setImageDrawable(
                ContextCompat.getDrawable(getActivity(), mImageResourceId));
        mImageHowPaiWorksHeading.setText(mHeading);
        mImageHowPaiWorksDescription.setText(mDescription);
        // The hidden text view gets the longest description, so every page lays out to the height
        // that text needs.
        mHiddenDescription.setText(mLongestDescription);
    }

    /**
     * These argument keys are shared by newInstance and onCreate; changing one breaks the round
     * trip between them.
     */
    private static class Keys {
        static final String IMAGE_RESOURCE_ID = "imageResourceId";
        static final String HEADING = "heading";
        static final String DESCRIPTION = "description";
        static final String LONGEST_DESCRIPTION = "longestDescription";
    }
}
