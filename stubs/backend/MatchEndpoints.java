/* Stand-in backend: the endpoints of the app's live match screen (see Backend): a match's summary
 * (start time and live state) and, for an upcoming match, its two squads. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MatchEndpoints {

    static void register(Backend backend) {
        backend.on("match/summary", (query, model) ->
                Backend.data(match(model, "summaries", Backend.need(query, "match_id"))));

        backend.on("match/teams", (query, model) ->
                Backend.data(match(model, "squads", Backend.need(query, "match_id"))));
    }

    private static JsonElement match(JsonObject model, String key, String matchId) {
        JsonElement match = model.getAsJsonObject(key).get(matchId);
        if (match == null) {
            throw new Backend.Failure("no " + key + " for match_id: " + matchId);
        }
        return match;
    }
}
