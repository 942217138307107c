/*
 * Lets a signed-in user edit their profile name, view their email and phone, change their photo
 * and sign out. The user arrives through UserDataViewMode and fills the form. Save validates the
 * fields, writes them into userEntity and sends it through RestRepository, and the screen closes
 * on success. A new photo comes from the gallery or the camera; gallery picks are also scaled. The
 * photo is then Base64-encoded on a background task and uploaded, and the returned photo address
 * is shown. Sign-out clears the database through DataRepository, whose onDone callback swaps in
 * EntranceFragment.
 */
package ru.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.pinball83.maskededittext.MaskedEditText;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.BaseFragment;
import ru.R;
import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.enums.TypeResponse;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.personalarea.UploadPhoto;
import ru.ui.viewmodel.UserDataViewMode;

/**
 * Implements dbCallback so the database wipe started by logOut can report back through onDone.
 */
public class EditUserFragment extends BaseFragment implements DataRepository.dbCallback {

    @BindView(R.id.nameTextInputLayout)
    TextInputLayout tlName;
    @BindView(R.id.namelTextInputEditText)
    TextInputEditText etName;
    @BindView(R.id.emailTextInputLayout)
    TextInputLayout tlEmail;
    @BindView(R.id.emailTextInputEditText)
    TextInputEditText etEmail;
    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout tlPhone;
    @BindView(R.id.etphone)
    MaskedEditText etPhone;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user_icon)
    TextView tvUserIcon;
    @BindView(R.id.tb)
    MaterialToolbar toolBar;

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the two pickers apart
     * by them, so they must differ.
     */
    private static final int FROM_CAMERA_RESULT_OK = 300;
    private static final int FROM_GALLERY_RESULT_OK = 23;
    UserDataViewMode userDataViewMode;
    /**
     * Last user received from the view model; null until the first non-null emission, and both
     * save and photo upload do nothing while it is null.
     */
    UserEntity userEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_user, container, false);
        ButterKnife.bind(this, view);
        toolBar.setTitle(getString(R.string.edit_user_title));
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // updateUserUi is not called against a torn-down view.
        userDataViewMode.getUser().observe(getViewLifecycleOwner(), this::updateUserUi);
        // Email and phone are shown read-only; save still sends whatever they hold, which is the
        // value last loaded from the user.
        etEmail.setEnabled(false);
        etPhone.setEnabled(false);
        toolBar.setNavigationOnClickListener(view1 -> finish());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again each time the fragment resumes, not only when its view is created.
        toolBar.setTitle(getString(R.string.edit_user_title));
    }

    private void updateUserUi(UserEntity user) {
        // Log out empties the database while this screen is still shown.
        if (user == null) return;
        userEntity = user;
        etEmail.setText(user.getEmail());
        etName.setText(user.getName());
        etPhone.setMaskedText(user.getPhone());
        updateUserPhotoUi(user.getPhoto());
    }

    /**
     * An empty or null photo shows the placeholder text view instead of loading anything.
     */
    private void updateUserPhotoUi(String photo) {
        if (!TextUtils.isEmpty(photo)) {
            tvUserIcon.setVisibility(View.GONE);
            // The memory cache is cleared and both caches are skipped for this request, so the
            // image at the photo address is fetched again rather than served from a cache.
            Glide.get(getActivity()).clearMemory();
            Glide.with(this).load(photo)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivUser);
        } else {
            tvUserIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Handles the RestRepository responses on this screen, first by network status, then by
     * response type. For a photo upload, LOADING shows no progress bar, because the decode and
     * encode steps already showed and hid their own. A successful upload shows the returned photo,
     * a successful data update closes the screen, and an ERROR only hides the progress bar.
     */
    private void setData(ObjectResponse data) {
        switch (data.getNetworkStatus()) {
            case LOADING:
                if (data.getTypeResponse() != TypeResponse.UPLOAD_USER_PHOTO)
                    showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (data.getTypeResponse()) {
                    case UPLOAD_USER_PHOTO:
                        if (data.getObject() != null) {
                            updateUserPhotoUi(((UploadPhoto) data.getObject()).getPhoto());
                        }
                        break;
                    case UPDATE_USER_DATA:
                        finish();
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                break;
        }
    }

    /**
     * The list item index picks the source: 0 opens the gallery and 1 the camera, so the order of
     * R.array.editPhoto must match.
     */
    private void selectStorage() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setItems(R.array.editPhoto, (dialog, which) -> {
            switch (which) {
                case 0:
                    openGallery();
                    break;
                case 1:
                    openCamera();
                    break;
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    private void openCamera() {
        // Without an output URI the camera app returns only a small bitmap in the "data" extra,
        // which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, FROM_CAMERA_RESULT_OK);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to image types; the chosen item's URI comes back as the result
        // intent's data.
        intent.setType("image/*");
        startActivityForResult(intent, FROM_GALLERY_RESULT_OK);
    }


    @OnClick(R.id.iv_user)
    public void onUserIconClick() {
        selectStorage();
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick() {
        // The form is copied into userEntity before the request, so the entity holds the edited
        // values even if the update fails. The response is observed with the fragment as owner and
        // routed to setData.
        if (validation()) {
            if (userEntity != null) {
                userEntity.setEmail(etEmail.getText().toString());
                userEntity.setName(etName.getText().toString());
                // The phone is stored unmasked, the same form that validation checks for exactly
                // 10 characters.
                userEntity.setPhone(etPhone.getUnmaskedText());
                RestRepository.getInstance().updateUserData(userEntity).observe(this, this::setData);
            }
        }
    }

    @OnClick(R.id.btn_out)
    public void onOutClick() {
        logOut();
    }

    /**
     * Runs every check rather than stopping at the first, so all failing fields get an error at
     * once. On a single field the checks run in order and a later failure replaces the earlier
     * message. As a result, an empty email ends up showing error_invalid_email and an empty phone
     * shows error_invalid_phone.
     */
    private boolean validation() {
        boolean validFields = true;

        if (TextUtils.isEmpty(etName.getText().toString())) {
            tlName.setErrorEnabled(true);
            tlName.setError(getString(R.string.error_empty_name));
            validFields = false;
        }
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            tlEmail.setErrorEnabled(true);
            tlEmail.setError(getString(R.string.error_empty_email));
            validFields = false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            tlEmail.setErrorEnabled(true);
            tlEmail.setError(getString(R.string.error_invalid_email));
            validFields = false;
        }
        if (TextUtils.isEmpty(etPhone.getUnmaskedText())) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_empty_phone));
            validFields = false;
        }
        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            validFields = false;
        }
        // The unmasked phone must be exactly 10 characters; for example, 9 digits fail here even
        // though Patterns.PHONE accepts them.
        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length() != 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            validFields = false;
        }

        return validFields;
    }

    /**
     * Only the OK button wipes the stored data; completion arrives in onDone, not here.
     */
    private void logOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.sing_out_message);
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            DataRepository.getInstance().nukeAll(this);
            dialogInterface.dismiss();
        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap photo;

        // A missing intent, URI or bitmap uploads nothing and leaves the progress bar untouched.
        switch (requestCode) {
            case FROM_GALLERY_RESULT_OK:
                Uri photoUri = null;

                if (data != null)
                    photoUri = data.getData();

                if (photoUri != null) {
                    try {
                        uploadPhoto(photoUri);
                    } catch (IOException e) {
                        hideProgressBar();
                        e.printStackTrace();
                    }
                }
                break;
            case FROM_CAMERA_RESULT_OK:
                photo = null;

                if (data != null && data.getExtras() != null) {
                    // The camera bitmap is uploaded at its own size, with no scaling.
                    photo = (Bitmap) data.getExtras().get("data");
                }

                if (photo != null) {
                    uploadPhoto(photo);
                }
                break;
        }


    }

    /**
     * Example: a 1024x768 image becomes 512x384. A stream that doesn't decode as an image uploads
     * nothing.
     */
    public void uploadPhoto(Uri photoUri) throws IOException {
        showProgressBar();
        Bitmap photo;
        // try-with-resources closes the stream before the bitmap is scaled and encoded.
        try (InputStream in = getActivity().getContentResolver().openInputStream(photoUri)) {
            photo = BitmapFactory.decodeStream(in);
        }
        if (photo == null) {
            hideProgressBar();
            return;
        }
        // scale to a width of 512 px, keeping the aspect ratio
        photo = Bitmap.createScaledBitmap(photo, 512, (int) (photo.getHeight() * (512.0 / photo.getWidth())), true);
        new EncodeBase64().execute(photo);
    }


    /**
     * Shows the progress bar that EncodeBase64 hides once encoding ends.
     */
    public void uploadPhoto(Bitmap photo) {
        showProgressBar();
        new EncodeBase64().execute(photo);
    }


    /**
     * Does nothing until a user has been loaded; the response goes to setData.
     */
    public void uploadUserPhotoRest(String photo) {
        if (userEntity != null)
            RestRepository.getInstance().uploadUserPhoto(userEntity, photo).observe(this, this::setData);
    }

    /**
     * Runs when DataRepository finishes the database wipe begun in logOut, clearing the back stack
     * before showing EntranceFragment.
     */
    @Override
    public void onDone() {
        clearBackStack();
        showFragment(R.id.container, new EntranceFragment(), "", true, false);
    }


    /**
     * Encodes the bitmap to Base64 JPEG at quality 100 off the main thread, then starts the upload
     * on the main thread. With several bitmaps only the last encoding is kept.
     */
    class EncodeBase64 extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... photos) {
            String encodedImage = "";
            for (Bitmap photo : photos) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Base64.DEFAULT wraps the encoded output with line breaks.
                encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            }
            return encodedImage;
        }

        @Override
        protected void onPostExecute(String encodedImage) {
            super.onPostExecute(encodedImage);
            // onPostExecute runs on the main thread, so hiding the progress bar and starting the
            // upload happen where UI and LiveData calls are allowed.
            hideProgressBar();
            uploadUserPhotoRest(encodedImage);
        }
    }
}
