/*
 * Shows a web page in a WebView, and when a search key is set, hands any navigation whose URL
 * contains that key to the buy flow as a deep link. The constructors fill the fields and store url
 * and searchKey as fragment arguments. onCreateView reads the arguments back, takes the flow from
 * _flow if none was passed, loads the page with JavaScript on and hides the toolbar. It then picks
 * the plain or the intercepting web client depending on whether searchKey is blank.
 */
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
import com.ralnotec.navigation.BaseFlow;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.SimpleFlow;

public class WebViewFragment extends BaseFragment<SimpleFlow> {


    private String url;

    private String searchKey;
    private Long travelId;
    private BuyFlow flow;



    /**
     * The defaults keep url and searchKey non-null, so the trim call in onCreateView cannot fail
     * when no arguments exist.
     */
    public WebViewFragment() {


        url = "";
        searchKey = "";
        travelId = (long) 0;
    }


    /**
     * Only the url is stored here, and searchKey stays empty, so this page always gets the plain
     * WebViewClient.
     */
    public WebViewFragment(String url) {

        this.url = url;
        searchKey = "";
        travelId = (long) 0;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }

    public WebViewFragment(String url, String searchKey, Long travelId, BuyFlow flow) {


        this.url = url;
        this.searchKey = searchKey;
        this.travelId = travelId;
        this.flow = flow;
        // Kept in the arguments, which a recreated fragment gets back; the flow comes back as _flow.
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("searchKey", searchKey);
        setArguments(arguments);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are only available once the fragment has been created
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "url" and "searchKey" arguments override the constructor values. Without them,
            // the constructor values are kept.
            url = arguments.getString("url", url);
            searchKey = arguments.getString("searchKey", searchKey);
        }
        // _flow comes from BaseFragment and is used only when the constructor gave no flow and it
        // really is a BuyFlow.
        BaseFlow restoredFlow = _flow;
        if (flow == null && restoredFlow instanceof BuyFlow) {
            flow = (BuyFlow) restoredFlow;
        }

        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        final WebView webView = (WebView) view.findViewById(R.id.web_view);
        webView.loadUrl(url);
        super.showToolBar(false);


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // A key of only spaces trims to length 0 and counts as no key, so it gets the plain
        // client.
        if(searchKey.trim().length() > 0) {
            webView.setWebViewClient(new CustomWebClient());
        }else{

            webView.setWebViewClient(new WebViewClient());
        }


            return view;



    }





    /**
     * This inner class reads the outer fragment's searchKey and flow fields at the time each
     * navigation happens.
     */
    private class CustomWebClient extends WebViewClient {

        private String TAG = "OVERRIDE";
        private String TAG_O = "WEBVIEW_O";


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // This is a substring test anywhere in the URL, query included, not a match on the
            // host or the path.
            if(url.contains(searchKey)) {
                Log.d(TAG, (Uri.parse(url).getHost()));
                // The full URL is stored on the flow's model before routing, so the routing
                // fragment can read it.
                flow.getModel().setDeepLink(url);
                flow.goToRoutingFragment();
                // Returning false still lets the WebView load the URL while the flow moves on.
                return false;
            }else {
                Log.d(TAG_O, (Uri.parse(url).getHost()));

                return super.shouldOverrideUrlLoading(view, url);

            }
        }

    }


}
