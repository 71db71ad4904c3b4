/*
 * Fragment that shows one web page. onCreateView reads the page address from the "url" argument,
 * inflates a layout holding a BaseWebViewLayout and a MetaballView, and loads the address into the
 * layout. onDestroy destroys the web layout before the base class unregisters the bus and notifies
 * the presenter, and then drops the view references.
 */
package com.elratra.trainingroom.baseclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.base.MetaballView;
import com.elratra.trainingroom.R;

/**
 * @description: 显示web的fragment
 */
public class BaseWebFragment extends BaseV4Fragment{

    protected ProgressBar progressBar=null;

    protected BaseWebViewLayout webView=null;

    protected MetaballView metaballView=null;

    public BaseWebFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPrepared(true);
        // The address stays empty when there are no arguments or no "url" key.
        String url="";
        Bundle bundle = getArguments();
        if(bundle != null&&bundle.containsKey("url")){
            url = bundle.getString("url");
        }
        View view= inflater.inflate(R.layout.base_web_fragment,null,false);
        webView=(BaseWebViewLayout) view.findViewById(R.id.webView);
        metaballView =view.findViewById(R.id.metaball);
        webView.setWebViewUrl(url);
       return  view;
    }

    @Override
    public void onDestroy() {
        // The web layout is destroyed before super.onDestroy so it is released ahead of the
        // presenter's destroy call.
        if(webView!= null){
            webView.destroy();
        }
        super.onDestroy();
        progressBar=null;
        webView=null;
        metaballView=null;
    }
}
