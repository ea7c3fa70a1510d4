/*
 * Runs a polling loop on a Handler of the main thread: onStartCommand clears and posts the poll
 * Runnable, which fetches once and reposts itself 20 seconds later, until onDestroy removes it.
 * Each fetch builds a Retrofit call for the saved match id. The callback speaks a sentence through
 * SpeakerBox only when it differs from lastSpoken, so an unchanged score stays silent. onDestroy
 * cancels the latest call and shuts the speech engine down.
 */
package com.belnovex.livescore.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.belnovex.livescore.Apis.ApiInterface;
import com.belnovex.livescore.Apis.RetroClient;
import com.belnovex.livescore.LiveScore.LiveScorePojo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Background commentary, started when the live screen is left with "spService" set: every 20
 * seconds it fetches the summary of the match saved under "mid" in preferences "mid" and speaks
 * the batting side's score when it has changed.
 */
public class ScoreSpeakService extends Service {

    private final Handler handler = new Handler();
    private SpeakerBox speakerBox;
    private Call<LiveScorePojo> call;
    /**
     * Null until the first announcement, so the first summary that has a live score is always
     * spoken.
     */
    private String lastSpoken;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            fetchScore();
            // Reposted once the fetch is enqueued, not once it returns, so on a slow network two
            // calls can be in flight at once.
            handler.postDelayed(this, 20000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        speakerBox = new SpeakerBox(getApplication());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first means a repeated start restarts the cycle instead of running two loops
        // side by side.
        handler.removeCallbacks(poll);
        handler.post(poll);
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then starts polling again.
        return START_STICKY;
    }

    private void fetchScore() {
        Map<String, String> map = new HashMap<>();
        map.put("match_id", getSharedPreferences("mid", Context.MODE_PRIVATE).getString("mid", ""));
        // Overwrites call each time, so onDestroy can cancel only the most recent request.
        call = RetroClient.getRetroClient().create(ApiInterface.class).getLiveMatchesData(map);
        call.enqueue(new Callback<LiveScorePojo>() {
            @Override
            public void onResponse(Call<LiveScorePojo> call, Response<LiveScorePojo> response) {
                if (response.isSuccessful()) {
                    LiveScorePojo.Summary summary = response.body().getData().getSummary();
                    // A reply without a live score ends here and leaves lastSpoken unchanged.
                    if (summary.getLiveScore() == null) {
                        return;
                    }
                    // Worked example: "Australia 113 for 3, 14.4 overs".
                    String text = summary.getTeamBatting() + " " + summary.getLiveScore().getRuns() + " for "
                            + summary.getLiveScore().getWickets() + ", " + summary.getLiveScore().getOvers() + " overs";
                    // A repeated sentence is skipped; e.g. two replies that both give 113 for 3 at
                    // 14.4 overs are spoken once.
                    if (!text.equals(lastSpoken)) {
                        lastSpoken = text;
                        speakerBox.play(text);
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveScorePojo> call, Throwable t) {
            }
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        if (call != null) {
            call.cancel();
        }
        // Releases the TextToSpeech engine held by SpeakerBox.
        speakerBox.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
