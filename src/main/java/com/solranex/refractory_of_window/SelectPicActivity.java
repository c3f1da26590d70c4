/*
 * Lets the user take a photo or pick an image, then copies it into a cache file and returns that
 * file's path. Taking a photo first checks the camera permission; onRequestPermissionsResult
 * retries after it is granted. Both actions go through start(), and onActivityResult writes the
 * file and finishes with photo_path.
 */
package com.solranex.refractory_of_window;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.solranex.refractory_of_window.base.BaseActivity;
import com.solranex.refractory_of_window.widgets.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：拍照或从相册选，选好的图片存成应用缓存里的文件，
 * 以 photo_path 带着 RESULT_OK 返回给调用的页面
 */
public class SelectPicActivity extends BaseActivity {
	/**
	 * These codes serve both as activity request codes and as the permission request code, and
	 * onActivityResult dispatches on them.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		initView();
	}

	@Override
	protected void initView() {
		// The activity is the listener for the buttons, through the OnClickListener it inherits
		// from BaseActivity. super.initView is not called, so no title bar is bound.
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_take_photo:
				// 应用声明了相机权限，没授权时系统不让启动相机
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
						&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO);
				} else {
					takePhoto();
				}
				break;
			case R.id.btn_pick_photo:
				// GET_CONTENT with an image type lets any app that can return an image answer.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				start(intent, PICK_PHOTO);
				break;
			case R.id.btn_cancel:
				finish();
				break;
		}
	}

	private void takePhoto() {
		start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
	}

	/**
	 * Shows a toast instead of crashing when no installed app handles the intent.
	 */
	private void start(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			CustomToast.showToast("没有可用的应用");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denial does nothing and the screen stays open.
		if (requestCode == TAKE_PHOTO && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			takePhoto();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the user cancels or returns nothing, the screen stays open for another choice.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The millisecond timestamp gives each result its own name, so earlier results are not
		// overwritten.
		File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		try {
			if (requestCode == TAKE_PHOTO) {
				// 不给相机输出地址时，拍的照片以Bitmap放在 "data" 里返回
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				OutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} else if (requestCode == PICK_PHOTO) {
				// Copies the picked content byte for byte in 8192-byte chunks, keeping its
				// original encoding.
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
			} else {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			CustomToast.showToast("图片读取失败");
			return;
		}
		// The caller reads the file path from the "photo_path" extra.
		setResult(RESULT_OK, new Intent().putExtra("photo_path", file.getAbsolutePath()));
		finish();
	}
}
