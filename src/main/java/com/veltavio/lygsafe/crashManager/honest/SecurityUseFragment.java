/*
 * Shows one safety use permit record. onCreateView inflates the layout, and setupView takes the
 * "id" extra and the service URL and binds nine text views. An AsyncTask then calls
 * WsGetInfo.getAQSYXKZ(infoid, url) in the background. Its onPostExecute fills the views from the
 * first returned record. Because the task reads infoid and url, setupView has to run first.
 */
package com.veltavio.lygsafe.crashManager.honest;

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

public class SecurityUseFragment extends Fragment{
    private View mView;
    private String infoid ,url;
    private TextView fzjg ,fzrq ,jjlx ,qymc ,xkfw ,yxq ,zcdz ,zsbh ,zyfzr;
    /**
     * Starts as an empty list and is overwritten by the task's result, which may be null.
     */
    private List<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView =inflater.inflate(R.layout.security_use_fragment, container, false);
        setupView();
        MyTask2 mTask2 = new MyTask2();
        // Runs after setupView so that the URL and id are in place for the background call.
        mTask2.execute();
        return mView;
    }
    private void setupView(){
        infoid = getActivity().getIntent().getStringExtra("id");
        url = getActivity().getResources().getString(R.string.url);
        qymc= (TextView)mView.findViewById(R.id.qymc);
        zcdz= (TextView)mView.findViewById(R.id.zcdz);
        zyfzr= (TextView)mView.findViewById(R.id.zyfzr);
        jjlx= (TextView)mView.findViewById(R.id.jjlx);
        zsbh= (TextView)mView.findViewById(R.id.zsbh);
        fzjg= (TextView)mView.findViewById(R.id.fzjg);
        yxq= (TextView)mView.findViewById(R.id.yxq);
        fzrq= (TextView)mView.findViewById(R.id.fzrq);
        xkfw= (TextView)mView.findViewById(R.id.xkfw);

    }
    class MyTask2 extends
    AsyncTask<String, Double, List<HashMap<String, String>>> {

  @Override
  protected void onPostExecute(List<HashMap<String, String>> result) {
      super.onPostExecute(result);
      list = result;
      // A null or empty result leaves the views untouched. Extra records beyond index 0 are
      // ignored.
      if(list != null && list.size()>0){

           qymc.setText(list.get(0).get("qymc"));
           zcdz.setText(list.get(0).get("zcdz"));
           zyfzr.setText(list.get(0).get("zyfzr"));
           jjlx.setText(list.get(0).get("jjlx"));
           zsbh.setText(list.get(0).get("zsbh"));
           fzjg.setText(list.get(0).get("fzjg"));
           // The validity period is "yxqsr" and "yxzzr" joined by " 至 ". A missing key appears as
           // "null" through string concatenation.
           yxq.setText(list.get(0).get("yxqsr")+" 至 "+list.get(0).get("yxzzr"));
           fzrq.setText(list.get(0).get("fzrq"));
           xkfw.setText(list.get(0).get("xkfw"));
      }
  }

  @Override
  protected void onPreExecute() {
      super.onPreExecute();

  }

  @Override
  protected List<HashMap<String, String>> doInBackground(String... params) {
      // Network work stays here on the worker thread. Only onPostExecute touches the views.
      List<HashMap<String, String>> list01 =  WsGetInfo.getAQSYXKZ(infoid,url);
      return list01;
  }
}}
