/*
 * Takes a photo with the camera app, decodes a barcode from it with ZXing and hands the text back
 * to the caller. onCreate opens the camera at once. onActivityResult decodes the saved file and
 * deletes it. It then either finishes with RESULT_OK and the text in extra "result", or shows a
 * toast and waits for the retry button, which calls scan again. The picture path is the only state
 * shared by scan, onActivityResult and decode, so setUpView must run before scan. Back and the
 * title button finish with RESULT_CANCELED.
 */
package com.veltavio.lygsafe.universal.xunjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.veltavio.lygsafe.R;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描：用相机拍下巡检卡的二维码，解码后以RESULT_OK返回，卡号放在extra "result"中。
 */
public class CaptureActivity extends Activity {
	private ImageButton left_btn;
	private TextView txt_title;
	private Button capture_ok;
	/**
	 * Fixed file the camera writes to and decode reads; each scan overwrites it.
	 */
	private File picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		setUpView();
		addListener();
		scan();
	}

	private void setUpView() {
		left_btn = (ImageButton) findViewById(R.id.left_btn);
		txt_title = (TextView) findViewById(R.id.common_title);
		txt_title.setText("二维码巡检");
		capture_ok = (Button) findViewById(R.id.capture_ok);
		// The nfc folder under external storage is also the folder Xj_StartActivity uploads files
		// from.
		picture = new File(Environment.getExternalStorageDirectory() + "/nfc/", "qrcode.jpg");
	}

	/** 打开相机拍二维码 */
	private void scan() {
		// The camera app can only write to EXTRA_OUTPUT if the nfc folder exists.
		picture.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or another request code leaves the activity open with no result set.
		if (requestCode != 1 || resultCode != RESULT_OK) {
			return;
		}
		String result = decode(picture);
		// The photo is removed whether or not decoding worked, so a scan that reaches this point
		// leaves no file in the nfc folder.
		picture.delete();
		if (result == null) {
			Toast.makeText(this, "未识别到二维码，请重新扫描！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 返回扫描结果
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	/** 解出照片中二维码的文字，没有二维码时返回 null */
	private static String decode(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		// The first pass read only the size; this divides the long side by 1024 for a whole-number
		// downscale, e.g. 4000x3000 gives 4000 / 1024 = 3, while anything under 2048 gives 1. If
		// the size read failed the factor is still 1 and the second decode returns null.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER spends more time searching, which suits a single still photo.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			// RGBLuminanceSource turns the ARGB pixels into grayscale and HybridBinarizer into
			// black and white before MultiFormatReader tries the formats it supports.
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new MultiFormatReader().decode(image, hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	private void addListener() {
		capture_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scan();
			}
		});
		left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Xj_StartActivity acts only on RESULT_OK, so a cancel leaves it unchanged.
				setResult(RESULT_CANCELED);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
