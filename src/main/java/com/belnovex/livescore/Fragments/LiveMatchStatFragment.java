/*
 * Offers a list of eight chart names for one match. Tapping a name loads the matching chart page
 * into a WebView layered over the list. The match id comes from the LiveMatchActivity intent and
 * is appended to every chart address. The close icon or the back key hides the WebView and the
 * icon again.
 */
package com.belnovex.livescore.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.belnovex.livescore.LiveMatchActivity;
import com.belnovex.livescore.R;

public class LiveMatchStatFragment extends Fragment {
    ImageView ivClose;
    ListView lvStats;
    /**
     * The order of these labels must match the index branches in onItemClick. Position 3, "PLAYER
     * VS PLAYER", loads the players chart.
     */
    String[] statsArray = new String[]{"MANHATTAN", "WORM", "PARTNERSHIP", "PLAYER VS PLAYER", "RUNS","WICKETS","EXTRAS","RUNRATE"};
    WebView webView;
    String mid;
    public LiveMatchStatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_match_stat, container, false);
        mid = ((LiveMatchActivity)getActivity()).getIntent().getExtras().getString("id");
        lvStats = (ListView)view.findViewById(R.id.lvStats);
        webView = (WebView)view.findViewById(R.id.webView);
        ivClose = (ImageView)view.findViewById(R.id.ivClose);
        // Raw ArrayAdapter that shows each label with the platform's one-line list row.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, statsArray);
        lvStats.setAdapter(adapter);
        lvStats.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The eight branches differ only in the path segment of the address. Each branch
                // shows the overlay, enables JavaScript, and loads the chart with mid as the
                // match_id query parameter. A position outside 0 to 7 does nothing.
                if(i==0){
                    webView.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl("https://www.stats.example/apis/match/manhattan?match_id="+mid);
                }
                else if(i==1){
                    webView.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl("https://www.stats.example/apis/match/worm?match_id="+mid);
                }
                else if(i==2){
                    webView.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl("https://www.stats.example/apis/match/partnership?match_id="+mid);
                }
                else if(i==3){
                    webView.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl("https://www.stats.example/apis/match/players?match_id="+mid);
                }
                else if(i==4){
                    webView.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl("https://www.stats.example/apis/match/runs?match_id="+mid);
                }
                else if(i==5){
                    webView.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl("https://www.stats.example/apis/match/wickets?match_id="+mid);
                }
                else if(i==6){
                    webView.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl("https://www.stats.example/apis/match/extras?match_id="+mid);
                }
                else if(i==7){
                    webView.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl("https://www.stats.example/apis/match/runrate?match_id="+mid);
                }
            }
        });
        // Only hides the views. The loaded page stays in the WebView until the next tap loads
        // another chart.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivClose.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
        });

        // Key events reach this listener only while the root view itself holds focus, so the root
        // must be focusable in touch mode and request focus here.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on the key release only. It returns true whenever back is released, even
                // with the overlay already hidden, so that release is not passed on to the
                // activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    webView.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
