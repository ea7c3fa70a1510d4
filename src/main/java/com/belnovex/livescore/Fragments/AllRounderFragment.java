/*
 * Loads the all-rounder ranking table for one format (TEST, ODI or T20) and shows it as a list,
 * with a spinner during the load and a message view when nothing can be shown. The format comes
 * from shared preferences when the view is created. A background task runs when the fragment is
 * visible, either at onStart or when its visibility hint turns true while it is resumed. The task
 * parses the JSON into Ranking rows, and onPostExecute decides what to show from the row count
 * alone.
 */
package com.belnovex.livescore.Fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovex.livescore.Adapters.RankingAdapter;
import com.belnovex.livescore.Helpers.Internet;
import com.belnovex.livescore.Helpers.JSONParser;
import com.belnovex.livescore.Helpers.MyApplication3;
import com.belnovex.livescore.Helpers.Ranking;
import com.belnovex.livescore.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRounderFragment extends Fragment {
    ListView lvAllRounder;
    RankingAdapter rankingAdapter;
    TextView tvMessage;
    //A CircularProgressView
    CircularProgressView circularProgressView;
    Context context;
    /**
     * Read once in onCreateView with "TEST" as the default, so a preference change takes effect
     * only when the view is recreated; any value other than the three handled in doInBackground
     * leaves the list empty.
     */
    String type;
    //fragment visible or not
    protected boolean mIsVisibleToUser;

    public AllRounderFragment() {
        // Required empty public constructor

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_rounder, container, false);
        //Get listview
        lvAllRounder = (ListView) view.findViewById(R.id.lvAllRounder);
        //TextViews
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        //View to show progress indicator before api requests completes
        circularProgressView = (CircularProgressView) view.findViewById(R.id.circularProgressView);
        //Ranking type (TEST, ODI or T20) saved in preferences
        type = getActivity().getSharedPreferences("spRanking", Context.MODE_PRIVATE).getString("typeRanking", "TEST");


        return view;
    }

    /**
     * Covers the case where the visibility hint arrived before the fragment started; then
     * setUserVisibleHint skipped the load because the fragment was not yet resumed.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mIsVisibleToUser) {
            //execute background task to get ranking data
            new GetAllRoundersRanking().execute();
        }
    }

    /**
     * Loads only when the fragment is already resumed and becoming visible, so a hint that arrives
     * early is stored and picked up by onStart. Each time the fragment becomes visible, a new task
     * is started.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isResumed()) {
            if (mIsVisibleToUser) {
                new GetAllRoundersRanking().execute();
            }
        }
    }

    //Fetches all-rounder rankings for the selected type
    private class GetAllRoundersRanking extends AsyncTask {
        /**
         * Created in onPreExecute, so every task execution gets its own parser and a fresh empty
         * row list.
         */
        protected JSONParser jsonParser;
        ArrayList<Ranking> allRoundersArrayList;

        @Override
        protected void onPreExecute() {
            jsonParser = new JSONParser();
            allRoundersArrayList = new ArrayList<Ranking>();
            //Start CircularProgressView for Some delay
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.startAnimation();
        }

        /**
         * The int returned here becomes onPostExecute's argument, but that method does not read
         * it; what the user sees depends only on how many rows were added.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            //If no internet then dont execute network call and return to onPostExecute
            if (!Internet.isConnected())
                return 111;
            // An empty parameter map, so the ranking request carries no query values.
            HashMap params1 = new HashMap<String, String>();
            //If user open other activity then don't proceed to fetch data return to onPostExecute
            if (!MyApplication3.isActivityVisible())
                return 114;
            try {
                // Runs on the background thread and blocks until the parser returns; a null result
                // ends the task with the list still empty.
                JSONObject jsonObject = (JSONObject) jsonParser.makeHttpRequest(getResources().getString(R.string.api_ranking), "GET", params1, false);
                if (jsonObject == null) {
                    return 114;
                }
                //Get Status Of API
                String statusCode = jsonObject.getJSONObject("meta").getString("status");

                // The "status" field inside "meta" must be the string "200", otherwise no rows are
                // read.
                if (!statusCode.equals("200"))
                    return 115;
                JSONObject data = jsonObject.getJSONObject("data");
                //Ranking data is read only when status is 1
                if (data.getString("status").equals("1")) {
                    String msg = data.getString("msg");
                    JSONObject rankingJsonObject = data.getJSONObject("ranking");
                    // Holds one array per format under the keys "tests", "odis" and "t20s", and
                    // only the array matching type is read.
                    JSONObject allRoundersJsonObject = rankingJsonObject.getJSONObject("all-rounders");
                    // Each entry must have rank, player, team and rating; a missing key throws
                    // JSONException, and any rows added before that point stay in the list and are
                    // still shown.
                    if (type.equals("TEST")) {
                        JSONArray testJsonArray = allRoundersJsonObject.getJSONArray("tests");
                        for (int k = 0; k < testJsonArray.length(); k++) {
                            JSONObject uJsonObject = testJsonArray.getJSONObject(k);
                            String rank = uJsonObject.getString("rank");
                            String player = uJsonObject.getString("player");
                            String team = uJsonObject.getString("team");
                            String rating = uJsonObject.getString("rating");
                            allRoundersArrayList.add(new Ranking(rank, player, team, rating));
                        }
                    } else if (type.equals("ODI")) {
                        JSONArray odiJsonArray = allRoundersJsonObject.getJSONArray("odis");
                        for (int k = 0; k < odiJsonArray.length(); k++) {
                            JSONObject uJsonObject = odiJsonArray.getJSONObject(k);
                            String rank = uJsonObject.getString("rank");
                            String player = uJsonObject.getString("player");
                            String team = uJsonObject.getString("team");
                            String rating = uJsonObject.getString("rating");
                            allRoundersArrayList.add(new Ranking(rank, player, team, rating));
                        }
                    } else if (type.equals("T20")) {
                        JSONArray t20JsonArray = allRoundersJsonObject.getJSONArray("t20s");
                        for (int k = 0; k < t20JsonArray.length(); k++) {
                            JSONObject uJsonObject = t20JsonArray.getJSONObject(k);
                            String rank = uJsonObject.getString("rank");
                            String player = uJsonObject.getString("player");
                            String team = uJsonObject.getString("team");
                            String rating = uJsonObject.getString("rating");
                            allRoundersArrayList.add(new Ranking(rank, player, team, rating));
                        }
                    }
                }

                // Also reached when data.status is not "1"; in that case no rows were added and
                // onPostExecute shows the message.
                return 113;


            } catch (JSONException e) {
                // After a parse error the task falls through to the final return; the list keeps
                // whatever rows were parsed before the error.
                e.printStackTrace();
            }
            return 114;
        }

        /**
         * Runs on the main thread after doInBackground. It hides the spinner first, so the spinner
         * is cleared on every result.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            //Stop CircularProgressView
            circularProgressView.setVisibility(View.GONE);
            //if arrayList > 0 and also activty must be visible
            if (allRoundersArrayList.size() != 0 && MyApplication3.isActivityVisible()) {
                //set adapter
                rankingAdapter = new RankingAdapter(getActivity(), allRoundersArrayList);
                lvAllRounder.setAdapter(rankingAdapter);
                tvMessage.setVisibility(View.GONE);
            } else {//if arrayList <=0 then show text view
                // Shown for an empty list and also when the activity is no longer visible, even if
                // rows were loaded.
                tvMessage.setVisibility(View.VISIBLE);
            }

        }
    }
}
