/*
 * Lets the user choose a profile picture by tapping the circular image, which opens a dialog
 * offering the camera or the gallery. The camera path writes the photo to a fixed file in the
 * public DCIM folder. On its result, the code checks read-storage permission on API 23 and later,
 * asks for it if needed, and shows the file once it is granted. The gallery path shows the
 * returned content URI directly. Both paths end in setProfileImage, which loads a drawable into
 * the view and reports the URI to the optional listener.
 */
package com.renvolix.android.fragments.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseFragment;
import com.renvolix.android.fragments.dialogs.SelectImageSourceDialogFragment;
import com.renvolix.android.utils.FileUtils;

import java.io.File;

public class ProfilePictureFragment extends BaseFragment{

    /**
     * The name is fixed, so each camera capture overwrites the same file in DCIM.
     */
    private static final String TEMP_PHOTO_FILE_NAME = "photo.jpeg";

    /**
     * Request codes tell the camera result, the gallery result and the permission result apart in
     * the two callback methods.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_GALLERY = 1;
    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSION = 3;

    @BindView(R.id.image_profilePicture) CircularImageView mProfilePictureView;

    /**
     * Set when the camera is launched and read again after the camera result and after a
     * permission grant, because neither callback carries the file's URI.
     */
    private File mSelectedCameraImage;
    private ProfilePictureSelectionListener mProfilePictureSelectionListener;

    /**
     * Handed to the image-source dialog, and each option starts an activity whose result comes
     * back to onActivityResult.
     */
    private SelectImageSourceDialogFragment.ImageSourceOptionClickListener mImageSourceOptionClickListener = new SelectImageSourceDialogFragment.ImageSourceOptionClickListener()
    {
        @Override
        public void onCameraOptionSelected() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File takenPhotoLocation = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM );
            // Must be assigned before the camera starts so the result handler knows which file to
            // show.
            mSelectedCameraImage = new File(takenPhotoLocation, TEMP_PHOTO_FILE_NAME);
            Uri outputFileUri = Uri.fromFile( mSelectedCameraImage );
            // EXTRA_OUTPUT asks the camera app to write the full image to this file, so the result
            // intent's data is not used for the camera path.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
        }

        @Override
        public void onGalleryOptionSelected() {
            // ACTION_PICK on the external images collection returns the chosen item's content URI
            // in the result intent's data.
            Intent pickImageFromGalleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickImageFromGalleryIntent, REQUEST_CODE_GALLERY);
        }
    };

    @OnClick(R.id.image_profilePicture)
    void showImageSourceDialog()
    {
        SelectImageSourceDialogFragment selectImageSourceDialogFragment = SelectImageSourceDialogFragment.newInstance();
        selectImageSourceDialogFragment.setImageSourceOptionClickListener( mImageSourceOptionClickListener );
        // Shown through the activity's fragment manager under the dialog's own tag.
        selectImageSourceDialogFragment.show(getActivity().getSupportFragmentManager(), SelectImageSourceDialogFragment.TAG);
    }

    public static ProfilePictureFragment newInstance()
    {
        return new ProfilePictureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View result = inflater.inflate(R.layout.fragment_profile_picture, container, false);
        // The unbinder is kept so the bound view field can be released later.
        mUnbinder = ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Results for other request codes, and cancelled results, are ignored.
        switch (requestCode)
        {
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK)
                {
                    // The URI is built from the stored file rather than taken from the returned
                    // intent.
                    Uri selectedImage = Uri.fromFile( mSelectedCameraImage );
                    checkPermissions( selectedImage );
                }
                break;
            case REQUEST_CODE_GALLERY:
                if(resultCode == Activity.RESULT_OK){
                    // Gallery picks go straight to display without the storage-permission check.
                    Uri selectedImage = imageReturnedIntent.getData();
                    setProfileImage( selectedImage );
                }
                break;
        }
    }

    private void checkPermissions( Uri selectedImage )
    {
        // A null URI does nothing.
        if( selectedImage != null )
        {
            // Below API 23 the image is set directly. From 23 on, it is set only when the app may
            // read external storage; otherwise permission is requested.
            if ( ( Build.VERSION.SDK_INT >= 23 && getActivity().checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED ) || Build.VERSION.SDK_INT < 23)
            {
                setProfileImage( selectedImage );
            }
            else if ( Build.VERSION.SDK_INT >= 23 && getActivity().checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
            {
                // The fragment's own requestPermissions sends the answer back to this fragment's
                // onRequestPermissionsResult with the same code.
                requestPermissions( new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSION);
            }

        }
    }

    private void setProfileImage( Uri selectedImage )
    {
        // FileUtils turns the URI into a drawable for the circular view.
        Drawable selectedImageDrawable = FileUtils.getDrawableFromFile(getActivity(), selectedImage);
        mProfilePictureView.setImageDrawable( selectedImageDrawable );
        // The listener is optional; without one, the image is only shown.
        if( mProfilePictureSelectionListener != null )
        {
            mProfilePictureSelectionListener.onProfilePictureSelected( selectedImage );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSION:
                // grantResults is empty when the request is interrupted, so the length check comes
                // before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {   setProfileImage(Uri.fromFile( mSelectedCameraImage) );
                }
                else
                {
                    Toast.makeText(getActivity(), "Permission to access images denied", Toast.LENGTH_LONG).show();
                }
                return;

        }
    }

    /**
     * Receives the URI of every picture that gets displayed, from either the camera or the
     * gallery.
     */
    public interface ProfilePictureSelectionListener
    {
        void onProfilePictureSelected(Uri selectedPictureUri);
    }

    public void setProfilePictureSelectionListener(ProfilePictureSelectionListener profilePictureSelectionListener)
    {
        mProfilePictureSelectionListener = profilePictureSelectionListener;
    }

    /**
     * Call this only after onCreateView has bound the image view.
     */
    public void setExistingProfilePicture( Drawable existingProfilePicture )
    {
        mProfilePictureView.setImageDrawable( existingProfilePicture );
    }

}
