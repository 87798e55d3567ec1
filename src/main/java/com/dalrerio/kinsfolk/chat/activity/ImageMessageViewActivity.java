/*
 * Shows an image message full screen through the chat library's PhotoFragment, giving it the
 * "photoUri" and "thumUri" extras. The fragment is found by id in the layout set in onCreate.
 */
package com.dalrerio.kinsfolk.chat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;

import io.rong.imkit.tools.PhotoFragment;

public class ImageMessageViewActivity extends BaseActivity {
	PhotoFragment mPhotoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.chat_ac_imagemessage_view);
		mPhotoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);

		Uri uri = getIntent().getParcelableExtra("photoUri");
		Uri thumUri = getIntent().getParcelableExtra("thumUri");

		// Without "photoUri" the fragment is never given a photo. The download callbacks do
		// nothing, so results and errors are left to the fragment.
		if (uri != null) {
			mPhotoFragment.initPhoto(uri, thumUri, new  PhotoFragment.PhotoDownloadListener() {

						@Override
						public void onDownloaded(Uri uri) {
						}

						@Override
						public void onDownloadError() {
						}
					});
		}

	}

	@Override
	protected void findViews() {
		
	}

	@Override
	protected void addListeners() {
		
	}


}
