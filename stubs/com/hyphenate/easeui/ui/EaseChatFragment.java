// Stand-in for the EaseUI chat screen of the Hyphenate (Easemob) IM SDK (not served): a plain fragment with the
// members the app calls.
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

public class EaseChatFragment extends Fragment {
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void selectPicFromCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
    }

    public void selectPicFromLocal() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_LOCAL);
    }
}
