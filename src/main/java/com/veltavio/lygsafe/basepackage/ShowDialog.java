/*
 * Shows a one-button message dialog built with DIYAlertDialog, creating a new dialog on each call.
 * The three methods differ only in the extra builder call: setCancelable(false),
 * setCanceledOnTouchOutside(false), or none. The button's click listener is empty, so pressing it
 * runs no code of its own beyond what the dialog itself does.
 */
package com.veltavio.lygsafe.basepackage;

import android.content.Context;
import android.view.View;

public class ShowDialog {
    /**
     * 一按键显示dialog ，禁止点击
     * @param context
     * @param show
     */
    public static void ShowNoDimiss(Context context, String show){
        new DIYAlertDialog(context).builder().setMsg(show).setPositiveButton("确定", new View.OnClickListener(){
            @Override
            public void onClick(View v){

            }
        }).setCancelable(false).show();
    }

    /**
     * 一按键显示dialog ，禁止点击整个屏幕
     * @param context
     * @param show
     */
    public static void ShowOutSideNoDimiss(Context context, String show){
        new DIYAlertDialog(context).builder().setMsg(show).setPositiveButton("确定", new View.OnClickListener(){
            @Override
            public void onClick(View v){

            }
        }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * 一键 ，点击即消失
     * @param context
     * @param show
     */
    public static void ShowDimiss(Context context, String show){
        new DIYAlertDialog(context).builder().setMsg(show).setPositiveButton("确定", new View.OnClickListener(){
            @Override
            public void onClick(View v){

            }
        }).show();
    }
}
