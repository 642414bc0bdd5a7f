/*
 * Shows one safety production permit record. onCreateView inflates the layout, and setupView reads
 * the "id" intent extra and the service URL from the host activity and binds the nine text views.
 * An AsyncTask then runs WsGetInfo.getAQSCXKZ(infoid, url) off the UI thread. Its onPostExecute,
 * back on the UI thread, copies the first returned record into the views. setupView must run
 * before the task starts, because the task reads infoid and url and the callback writes into the
 * bound views.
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

public class SafetyProductionFragment extends Fragment{
    private View mView;
    
    private String infoid ,url;
    private TextView djbh ,dwfzr ,dwlx ,dwmc ,dwzs ,fzjg , fzrq , jyfw ,yxrq;

    /**
     * Starts empty and is replaced by whatever list the task returns, including null.
     */
    private List<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView =inflater.inflate(R.layout.safe_production_fragment, container, false);
        setupView();
        // Started only after setupView, so that infoid and url are set before doInBackground reads
        // them.
        MyTask2 mTask2 = new MyTask2();
        mTask2.execute();
        return mView;
    }
    
    private void setupView(){
        infoid = getActivity().getIntent().getStringExtra("id");
        url = getActivity().getResources().getString(R.string.url);
        System.out.println("dddddddinfoid"+infoid);

        dwmc = (TextView)mView.findViewById(R.id.scdwmc);
        dwzs = (TextView)mView.findViewById(R.id.scdwzs);
        dwfzr= (TextView)mView.findViewById(R.id.scdwfzr);
        dwlx = (TextView)mView.findViewById(R.id.scdwlx);
        djbh = (TextView)mView.findViewById(R.id.zsdjbh);
        fzjg = (TextView)mView.findViewById(R.id.fzjg);
        yxrq = (TextView)mView.findViewById(R.id.yxq);
        fzrq = (TextView)mView.findViewById(R.id.fzrq);
        jyfw = (TextView)mView.findViewById(R.id.xkfw);
        
    }

    class MyTask2 extends
    AsyncTask<String, Double, List<HashMap<String, String>>> {

  @Override
  protected void onPostExecute(List<HashMap<String, String>> result) {
      super.onPostExecute(result);
      list = result;
      // A null or empty result leaves every view showing its layout default. Only the first record
      // is used, even when several come back.
      if(list != null && list.size()>0){
           dwmc.setText(list.get(0).get("dwmc"));
           dwzs.setText(list.get(0).get("dwzs"));
           dwfzr.setText(list.get(0).get("dwfzr"));
           dwlx.setText(list.get(0).get("dwlx"));
           djbh.setText(list.get(0).get("djbh"));
           fzjg.setText(list.get(0).get("fzjg"));
           // The validity range is the start and end values joined by " 至 ". A missing key shows
           // as the text "null", because string concatenation turns null into "null".
           yxrq.setText(list.get(0).get("yxqsr")+" 至 "+list.get(0).get("yxzzr"));
           fzrq.setText(list.get(0).get("fzrq"));
           jyfw.setText(list.get(0).get("jyfw"));
      }
  }

  @Override
  protected void onPreExecute() {
      super.onPreExecute();

  }

  @Override
  protected List<HashMap<String, String>> doInBackground(String... params) {
      // Runs on a worker thread and touches no views.
      List<HashMap<String, String>> list01 =  WsGetInfo.getAQSCXKZ(infoid,url);
      return list01;
  }
}   
}
