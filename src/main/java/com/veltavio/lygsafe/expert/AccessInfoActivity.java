/*
 * Shows a menu of eight tappable rows and a back button, and each row opens a query screen for a
 * fixed area id. Rows 1–6 and 8 start AccessInfoQueryActivity with an integer "flag" equal to the
 * row's number, while row 7 starts AccessJypxzsQueryActivity with no flag. onCreate inflates the
 * layout, then setupView fills the view fields, and only after that can addListener attach
 * handlers to them. Forward navigation slides left; the on-screen back button and the hardware
 * back key both go back with a right slide.
 */
package com.veltavio.lygsafe.expert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.ExitManager;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessInfoQueryActivity;
import com.veltavio.lygsafe.crashManager.accessInfo.AccessJypxzsQueryActivity;

/**
 * Menu of access-info categories; each entry opens a query screen for the area.
 */
public class AccessInfoActivity extends Activity {
    MyApplication myApplication;
    /**
     * Sent unchanged as the "areaId" extra by every row, and nothing in this class reassigns it,
     * so all eight screens query the same area.
     */
    private String areaId = "3204";
    /**
     * Row n sends flag n, except row 7, which sends no flag and opens a different screen.
     */
    private LinearLayout layout_xk1, layout_xk2, layout_xk3, layout_xk4,
            layout_xk5, layout_xk6, layout_xk7, layout_xk8;

    private ImageButton leftBtn;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.cz_zhjg_accessinfo);
        ExitManager.getInstance().addActivity(this);
        myApplication = (MyApplication) getApplication();
        // Order matters: addListener dereferences the fields that setupView assigns, so swapping
        // these calls would throw a NullPointerException.
        setupView();
        addListener();

    }

    private void setupView() {


        // Each cast assumes the id exists in cz_zhjg_accessinfo as a LinearLayout; a missing id
        // yields null and fails later in addListener rather than here.
        layout_xk1 = (LinearLayout) findViewById(R.id.layout_xk1);
        layout_xk2 = (LinearLayout) findViewById(R.id.layout_xk2);
        layout_xk3 = (LinearLayout) findViewById(R.id.layout_xk3);
        layout_xk4 = (LinearLayout) findViewById(R.id.layout_xk4);
        layout_xk5 = (LinearLayout) findViewById(R.id.layout_xk5);
        layout_xk6 = (LinearLayout) findViewById(R.id.layout_xk6);
        layout_xk7 = (LinearLayout) findViewById(R.id.layout_xk7);
        layout_xk8 = (LinearLayout) findViewById(R.id.layout_xk8);

        leftBtn = (ImageButton) findViewById(R.id.left_btn);

    }


    private void addListener() {

        // Every row handler follows the same pattern: it builds an explicit intent, adds the
        // extras, starts the screen, and then sets the slide animation, which must come right
        // after startActivity to apply to that transition.
        layout_xk1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent mIntent = new Intent(AccessInfoActivity.this, AccessInfoQueryActivity.class);
                mIntent.putExtra("areaId", areaId);
                mIntent.putExtra("flag", 1);
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        layout_xk2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent mIntent = new Intent(AccessInfoActivity.this, AccessInfoQueryActivity.class);
                mIntent.putExtra("areaId", areaId);
                mIntent.putExtra("flag", 2);
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        layout_xk3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent mIntent = new Intent(AccessInfoActivity.this, AccessInfoQueryActivity.class);
                mIntent.putExtra("areaId", areaId);
                mIntent.putExtra("flag", 3);
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        layout_xk4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent mIntent = new Intent(AccessInfoActivity.this, AccessInfoQueryActivity.class);
                mIntent.putExtra("areaId", areaId);
                mIntent.putExtra("flag", 4);
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        layout_xk5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent mIntent = new Intent(AccessInfoActivity.this, AccessInfoQueryActivity.class);
                mIntent.putExtra("areaId", areaId);
                mIntent.putExtra("flag", 5);
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        layout_xk6.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent mIntent = new Intent(AccessInfoActivity.this, AccessInfoQueryActivity.class);
                mIntent.putExtra("areaId", areaId);
                mIntent.putExtra("flag", 6);
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        layout_xk7.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Opens a separate query screen; no flag is passed
                Intent mIntent = new Intent(AccessInfoActivity.this, AccessJypxzsQueryActivity.class);
                mIntent.putExtra("areaId", areaId);
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Row 8 sends 8, not 7, so the flag values seen by AccessInfoQueryActivity are 1–6 and 8
        // with a gap at 7.
        layout_xk8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent mIntent = new Intent(AccessInfoActivity.this, AccessInfoQueryActivity.class);
                mIntent.putExtra("areaId", areaId);
                mIntent.putExtra("flag", 8);
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Follows the same back path as the hardware key, with the right-slide animation that
        // mirrors the forward one.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessInfoActivity.this.onBackPressed();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the down press of the back key; every key event, including this one, is
        // still passed on to the default handler afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            AccessInfoActivity.this.onBackPressed();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

}
