package com.obvetro.rdweather.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.ui.view.OnSelectedListener;

/**
 * Starts the camera for result with request code 0, or the gallery picker with request code 10.
 * Any other choice does nothing.
 */
class PhotoSourceListener implements OnSelectedListener {
	final AddPhotoActivity activity;
	PhotoSourceListener(AddPhotoActivity addPhotoActivity) {
		activity = addPhotoActivity;
	}

	@Override
	public void onSelected(int which) {
		switch (which) {
		case R.string.photo_choice_camera:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT first carries a file URI to photoFile.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(activity.photoFile));
			// From N on, a FileProvider URI takes its place, with read and write access granted. Its
			// authority must match the provider declared as "<package>.fileProvider", or
			// getUriForFile throws.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
						activity.getApplicationContext(),
						activity.getPackageName() + ".fileProvider",
						activity.photoFile));
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(activity.photoFile));
			}
			activity.startActivityForResult(
					intent, 0);
			break;
		case R.string.photo_choice_album:
			Intent picIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(picIntent,
					10);
			break;
		default:
			break;
		}
	}
}
