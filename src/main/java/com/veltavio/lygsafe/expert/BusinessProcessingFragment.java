/*
 * Business-processing menu fragment with four rows: three open list or statistics screens with a
 * left slide, and one opens a change-password dialog. When the view is created, setupView captures
 * the service url, the saved password from the "except_info" preferences and the user id, and it
 * reads them only that once. A password saved elsewhere while this view exists is therefore not
 * seen. The dialog checks the inputs locally against the captured password before calling
 * WsExecuteNonQuery.getchangepwd2 on the calling thread and mapping its result code to a toast. On
 * success it clears the saved password, closes the host activity and opens ExpertLoginActivity.
 */
package com.veltavio.lygsafe.expert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltavio.lygsafe.ExpertLoginActivity;
import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.basepackage.MyApplication;
import com.veltavio.lygsafe.dao.WsExecuteNonQuery;

/**
 * 业务处理
 */
public class BusinessProcessingFragment extends Fragment {

    /**
     * Service address from the url string resource, passed to getchangepwd2.
     */
    private String url;
    private RelativeLayout pasteinfo, statistics, pwd_chage, fxpggk;
    private MyApplication myApplication;
    /**
     * Identifies the account whose password is changed; read once from MyApplication.getUserId_2.
     */
    private String userId;
    private SharedPreferences Sp;
    /**
     * Saved password under key "pass", or null when none is stored; with null, no input can equal
     * it, so every change attempt stops at the wrong-old-password toast.
     */
    private String pwd;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view for the framework
        // to attach; setupView and addListener look up children through this field, so they must
        // run after it is set.
        view = inflater.inflate(R.layout.business_processing_fragment, container, false);
        setupView();
        addListener();
        return view;
    }


    private void setupView() {
        url = getString(R.string.url);
        Sp = getActivity().getSharedPreferences("except_info", Context.MODE_PRIVATE);
        pwd = Sp.getString("pass", null);
        myApplication = (MyApplication) getActivity().getApplication();
        userId = myApplication.getUserId_2();

        pasteinfo = (RelativeLayout) view.findViewById(R.id.pasteinfo);
        statistics = (RelativeLayout) view.findViewById(R.id.statistics);
        pwd_chage = (RelativeLayout) view.findViewById(R.id.pwd_chage);
        fxpggk = (RelativeLayout) view.findViewById(R.id.fxpggk);

    }

    private void addListener() {
        pasteinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //粘贴信息
                Intent intent = new Intent(getActivity(), PasteListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        fxpggk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //风险评估
                Intent intent = new Intent(getActivity(), FxpggkListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });


        pwd_chage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //修改密码
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setCancelable(false);
                LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final LinearLayout layout = (LinearLayout) factory.inflate(
                        R.layout.dialogview_changepwd, null);
                dialog.setView(layout);
                dialog.setTitle("修改密码");
                final EditText oldpwd = (EditText) layout.findViewById(R.id.com_account);
                final EditText newpwd = (EditText) layout.findViewById(R.id.com_password);
                final EditText newpwd1 = (EditText) layout.findViewById(R.id.com_password1);

                dialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Inputs are trimmed, so leading or trailing spaces are neither
                                // sent nor counted in comparisons.
                                String inputOld = oldpwd.getText().toString().trim();
                                String inputPwd = newpwd.getText().toString().trim();
                                String inputPwd1 = newpwd1.getText().toString().trim();

                                // Checks run in order and only the first failure is reported; for
                                // example, with stored password "abc", old "abc", new "abc" and
                                // confirm "xyz", the user sees the same-as-old message, not the
                                // mismatch one.
                                if (TextUtils.isEmpty(inputOld.trim())) {
                                    Toast.makeText(getActivity(), "原密码不能为空！", Toast.LENGTH_LONG).show();
                                } else if (TextUtils.isEmpty(inputPwd.trim())) {
                                    Toast.makeText(getActivity(), "新密码不能为空！", Toast.LENGTH_LONG).show();
                                } else if (TextUtils.isEmpty(inputPwd1.trim())) {
                                    Toast.makeText(getActivity(), "确认密码不能为空！", Toast.LENGTH_LONG).show();
                                } else if (!inputOld.trim().equals(pwd)) {
                                    Toast.makeText(getActivity(), "原密码不正确!", Toast.LENGTH_LONG).show();
                                } else if (inputOld.trim().equals(inputPwd.trim())) {
                                    Toast.makeText(getActivity(), "新密码不能与原密码相同！", Toast.LENGTH_LONG).show();
                                } else if (!inputPwd.trim().equals(inputPwd1.trim())) {
                                    Toast.makeText(getActivity(), "两次输入密码不一致！", Toast.LENGTH_LONG).show();
                                } else {
                                    // Sends only the trimmed new password; code 0 means an empty
                                    // user id, 1 an empty new password, 2 success and 3 an unknown
                                    // user, and any other value shows nothing.
                                    int type = WsExecuteNonQuery.getchangepwd2(userId, inputPwd, url);
                                    if (type == 0) {
                                        Toast.makeText(getActivity(), "用户Id为空！", Toast.LENGTH_LONG).show();
                                    } else if (type == 1) {
                                        Toast.makeText(getActivity(), "新密码密码为空！", Toast.LENGTH_LONG).show();
                                    } else if (type == 2) {
                                        Toast.makeText(getActivity(), "修改成功,请重新登录！", Toast.LENGTH_LONG).show();
                                        // Same preferences file that setupView read; commit writes
                                        // synchronously, so the password is already removed before
                                        // the login screen opens.
                                        SharedPreferences settings = getActivity().getSharedPreferences("except_info", Context.MODE_PRIVATE);
                                        settings.edit().remove("pass").commit();
                                        // finish only schedules the host's closing, so getActivity
                                        // still returns it for the following intent.
                                        getActivity().finish();
                                        Intent intent = new Intent(getActivity(), ExpertLoginActivity.class);
                                        startActivity(intent);
                                    } else if (type == 3) {
                                        Toast.makeText(getActivity(), "用户不存在", Toast.LENGTH_LONG).show();
                                    }
                                }

                            }
                        });

                // Empty handler: the dialog closes itself when the button is pressed.
                dialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                dialog.show();
            }
        });


        // Opens the statistics screen with the same left-slide transition as the other menu rows.
        statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计信息
                Intent intent = new Intent(getActivity(), StatisticsInfoActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });
    }


}
