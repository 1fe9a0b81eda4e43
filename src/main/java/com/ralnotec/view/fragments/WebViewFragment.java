package com.ralnotec.view.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnotec.R;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.SimpleFlow;

/**
 * Shows a page in a WebView. With a non-blank search key, links containing that key are handed to
 * the buy flow as a deep link.
 */
public class WebViewFragment extends BaseFragment<SimpleFlow> {


    private String url;

    private String searchKey;
    private Long travelId;
    private BuyFlow flow;



    public WebViewFragment() {


        url = "";
        searchKey = "";
        travelId = (long) 0;
    }


    public WebViewFragment(String url) {

        this.url = url;
        searchKey = "";
        travelId = (long) 0;
    }

    public WebViewFragment(String url, String searchKey, Long travelId, BuyFlow flow) {


        this.url = url;
        this.searchKey = searchKey;
        this.travelId = travelId;
        this.flow = flow;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are only available once the fragment has been created
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A "url" argument overrides the constructor value. Without the argument, the
            // constructor value is kept.
            url = arguments.getString("url", url);
        }

        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        final WebView webView = (WebView) view.findViewById(R.id.web_view);
        webView.loadUrl(url);
        super.showToolBar(false);


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // A blank key must not install the custom client, because url.contains("") is true for
        // every URL and every link would be routed.
        if(searchKey.trim().length() > 0) {
            webView.setWebViewClient(new CustomWebClient());
        }else{

            webView.setWebViewClient(new WebViewClient());
        }


            return view;



    }





    private class CustomWebClient extends WebViewClient {

        private String TAG = "OVERRIDE";
        private String TAG_O = "WEBVIEW_O";


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The matching URL is stored as the deep link before routing. Returning false still
            // lets the WebView load it.
            if(url.contains(searchKey)) {
                Log.d(TAG, (Uri.parse(url).getHost()));
                flow.getModel().setDeepLink(url);
                flow.goToRoutingFragment();
                return false;
            }else {
                Log.d(TAG_O, (Uri.parse(url).getHost()));

                return super.shouldOverrideUrlLoading(view, url);

            }
        }

    }


}
