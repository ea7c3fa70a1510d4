/* Stand-in backend: the endpoints of the app's score screens (see Backend): a match's info and
 * scorecard, and the ball-by-ball commentary of one of its innings. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ScoreEndpoints {

    static void register(Backend backend) {
        // data.score: match info and the innings, newest first.
        backend.on("match/scorecard", (query, model) ->
                Backend.data(Backend.entry(model.getAsJsonObject("scorecards"), Backend.need(query, "match_id"))));

        // The model keeps a match's players and its innings by number, each with its inning
        // header and its events in playing order. An innings not begun gets no "commentry".
        backend.on("match/commentary", (query, model) -> {
            JsonObject match = Backend.entry(model.getAsJsonObject("commentary"), Backend.need(query, "match_id")).getAsJsonObject();
            JsonObject innings = match.getAsJsonObject("innings");
            JsonObject data = new JsonObject();
            data.addProperty("status", "1");
            data.addProperty("total_innings", String.valueOf(innings.size()));
            JsonElement inning = innings.get(Backend.need(query, "innings_id"));
            if (inning != null) {
                JsonObject commentry = inning.getAsJsonObject().deepCopy();
                commentry.add("players", match.get("players"));
                data.add("commentry", commentry);
            }
            return Backend.data(data);
        });
    }
}
