/*
 * Shows one security clearance review record. setupView reads the "id" and "item" extras and the
 * service URL, binds twelve text views, and sets the review-type label from "item". An AsyncTask
 * then calls WsGetInfo.getAQXKSC(infoid, url) on a worker thread. onPostExecute fills the views
 * from the first returned record. The label is set at once, while the other fields appear only
 * when the background call returns.
 */
package com.veltavio.lygsafe.crashManager.honest;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavio.lygsafe.R;
import com.veltavio.lygsafe.crashManager.honest.dao.WsGetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecurityClearanceFragment extends Fragment{
    private View mView;
    /**
     * item picks the review-type label. infoid and url are read by the background task.
     */
    private String infoid ,url,item;
    private TextView scsx ,xmmc ,xmlx ,sqdwmc ,xkwsmc ,xkwsbh ,xkrq , xkfw , jsxmmc ,jsxmdz ,jsdwmc ,pzjgm;
    private List<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView =inflater.inflate(R.layout.security_clearance_fragment, container, false);
        setupView();
        // Started after setupView, so that infoid and url are already set when doInBackground
        // runs.
        MyTask2 mTask2 = new MyTask2();
        mTask2.execute();
        return mView;
    }
    private void setupView(){
        Intent intent = getActivity().getIntent();
        infoid = intent.getStringExtra("id");
        item = intent.getStringExtra("item");
        url = getActivity().getResources().getString(R.string.url);
        System.out.println("dddddddinfoid"+infoid);

        scsx = (TextView)mView.findViewById(R.id.scsx);
        xmmc= (TextView)mView.findViewById(R.id.xmmc);
        xmlx= (TextView)mView.findViewById(R.id.xmlx);
        sqdwmc= (TextView)mView.findViewById(R.id.sqdwmc);
        xkwsmc= (TextView)mView.findViewById(R.id.xkwsmc);
        xkwsbh= (TextView)mView.findViewById(R.id.xkwsbh);
        xkrq= (TextView)mView.findViewById(R.id.xkrq);
        xkfw= (TextView)mView.findViewById(R.id.xkfw);
        jsxmmc= (TextView)mView.findViewById(R.id.jsxmmc);
        jsxmdz= (TextView)mView.findViewById(R.id.jsxmdz);
        jsdwmc= (TextView)mView.findViewById(R.id.jsdwmc);
        pzjgm= (TextView)mView.findViewById(R.id.pzjgm);
        
        // item must be present: a missing "item" extra makes equals throw a NullPointerException.
        // "1" selects the establishment review label and "2" the safety facility design review
        // label. Any other value leaves the layout's text in place.
        if(item.equals("1")){
        	scsx.setText("设立安全审查");
        }else if(item.equals("2")){
        	scsx.setText("安全设施设计审查");
        }
    }

    class MyTask2 extends
    AsyncTask<String, Double, List<HashMap<String, String>>> {

  @Override
  protected void onPostExecute(List<HashMap<String, String>> result) {
      super.onPostExecute(result);
      list = result;

      // A null or empty result leaves all views at their layout defaults. Only index 0 is shown.
      if(list != null && list.size()>0){
           // The record key does not always match the view name. xmmc and jsxmmc both read
           // "jsxmmc", and sqdwmc and jsdwmc both read "jsdwmc".
           xmmc.setText(list.get(0).get("jsxmmc"));
           xmlx.setText(list.get(0).get("jsxmlx"));
           sqdwmc.setText(list.get(0).get("jsdwmc"));
           xkwsmc.setText(list.get(0).get("xkwsmc"));
           xkwsbh.setText(list.get(0).get("xkwsbh"));
           xkrq.setText(list.get(0).get("xkrq"));
           // The permit scope comes from the key "fw".
           xkfw.setText(list.get(0).get("fw"));
           jsxmmc.setText(list.get(0).get("jsxmmc"));
           jsxmdz.setText(list.get(0).get("jsxmdz"));
           jsdwmc.setText(list.get(0).get("jsdwmc"));
           pzjgm.setText(list.get(0).get("pzjgm"));
      }
  }

  @Override
  protected void onPreExecute() {
      super.onPreExecute();
  }

  @Override
  protected List<HashMap<String, String>> doInBackground(String... params) {
	  // Runs on a worker thread and must not touch views. Its result goes to onPostExecute.
	  List<HashMap<String, String>>  list01 =  WsGetInfo.getAQXKSC(infoid,url);
      return list01;
  }
  
}
}
