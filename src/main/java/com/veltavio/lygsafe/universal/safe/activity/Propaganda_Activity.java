/*
 * Shows a screen of seven horizontally scrolling galleries of safety signs. Each gallery is given
 * a pair of string arrays from ContantValue plus an asset folder prefix: four get "propaganda/"
 * and three get "traffic/". setupView binds and fills every gallery before addListener wires the
 * back button. Leaving by the back button or the back key plays the right-push transition.
 */
package com.veltavio.lygsafe.universal.safe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ContantValue;
import com.veltavio.lygsafe.universal.safe.dao.GalleryItem;

public class Propaganda_Activity extends Activity {
	TextView textview_title;
	private ImageButton btn_back;
	private GalleryItem gallery,gallery01,gallery02,gallery03,gallery04,gallery05,gallery06;
	/**
	 * Arrays are used in pairs: array goes with array1, and each arrayN0 goes with arrayN1, so
	 * each gallery receives two arrays from the same group.
	 */
	private String[] array, array1, array10, array11, array20, array21, array30,
			array31,array40,array41,array50,array51,array60,array61;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.propaganda);
		setupView();
		addListener();
	}

	private void setupView() {
		textview_title = (TextView) findViewById(R.id.common_title);
		textview_title.setText("安全标识");
		btn_back = (ImageButton) findViewById(R.id.left_btn);
		gallery = (GalleryItem) findViewById(R.id.item_gallery);
		gallery01 = (GalleryItem) findViewById(R.id.item01_gallery);
		gallery02 = (GalleryItem) findViewById(R.id.item02_gallery);
		gallery03 = (GalleryItem) findViewById(R.id.item03_gallery);
		gallery04 = (GalleryItem) findViewById(R.id.item04_gallery);
		gallery05 = (GalleryItem) findViewById(R.id.item05_gallery);
		gallery06 = (GalleryItem) findViewById(R.id.item06_gallery);
		array = ContantValue.array;
		array1 = ContantValue.array1;
		array10 = ContantValue.array10;
		array11 = ContantValue.array11;
		array20 = ContantValue.array20;
		array21 = ContantValue.array21;
		array30 = ContantValue.array30;
		array31 = ContantValue.array31;
		
		// The last three pairs take the traffic arrays and their matching Text arrays instead of
		// the numbered ContantValue arrays.
		array40 = ContantValue.traffic01;
		array41 = ContantValue.traffic01Text;
		array50 = ContantValue.traffic02;
		array51 = ContantValue.traffic02Text;
		array60 = ContantValue.traffic03;
		array61 = ContantValue.traffic03Text;
		
		// initAdapter is called before the gallery's adapter field is read on the next line.
		// setSelection(1) then starts each gallery on its second entry, index 1.
		gallery.initAdapter(this, array, array1, "propaganda/");
		gallery.setAdapter(gallery.adapter);
		gallery.setSelection(1);

		gallery01.initAdapter(this, array10, array11, "propaganda/");
		gallery01.setAdapter(gallery01.adapter);
		gallery01.setSelection(1);

		gallery02.initAdapter(this, array20, array21, "propaganda/");
		gallery02.setAdapter(gallery02.adapter);
		gallery02.setSelection(1);

		gallery03.initAdapter(this, array30, array31, "propaganda/");
		gallery03.setAdapter(gallery03.adapter);
		gallery03.setSelection(1);

		// From here on the three remaining galleries are passed the traffic/ prefix instead of
		// propaganda/.
		gallery04.initAdapter(this, array40, array41, "traffic/");
		gallery04.setAdapter(gallery04.adapter);
		gallery04.setSelection(1);
		
		gallery05.initAdapter(this, array50, array51, "traffic/");
		gallery05.setAdapter(gallery05.adapter);
		gallery05.setSelection(1);
		
		gallery06.initAdapter(this, array60, array61, "traffic/");
		gallery06.setAdapter(gallery06.adapter);
		gallery06.setSelection(1);
	}

	private void addListener() {
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Propaganda_Activity.this.onBackPressed();
				Propaganda_Activity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}
	
	/**
	 * Handles only the back key's down action. It goes back with the same right-push animation as
	 * the back button, and returns true so the superclass does not process the key again.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			onBackPressed();
			Propaganda_Activity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
