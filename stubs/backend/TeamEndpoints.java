/* Stand-in backend: the endpoints of the app's team screens (see Backend). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class TeamEndpoints {

    static void register(Backend backend) {
        backend.on("team/results", (query, model) -> matches(query, model, "2"));
        backend.on("team/schedule", (query, model) -> matches(query, model, "1"));
        backend.on("team/players", (query, model) -> {
            String team = team(query, model);
            JsonObject data = new JsonObject();
            data.add("players", Backend.where(model.getAsJsonArray("players"), "tid", team));
            return Backend.data(data);
        });
        // The profile, and the batting and bowling careers the player-info path is read for.
        Backend.Endpoint player = (query, model) -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", "1");
            data.add("data", Backend.byId(model.getAsJsonArray("players"), "pid", Backend.need(query, "player_id")));
            return Backend.data(data);
        };
        backend.on("player/profile", player);
        backend.on("player/info", player);
    }

    /** The team's matches with the given match_status ("2" finished, "1" coming). */
    private static JsonElement matches(Map<String, String> query, JsonObject model, String status) {
        String team = team(query, model);
        JsonArray schedule = new JsonArray();
        for (JsonElement match : Backend.where(model.getAsJsonArray("matches"), "match_status", status)) {
            JsonObject record = match.getAsJsonObject();
            if (team.equals(record.get("teama_id").getAsString()) || team.equals(record.get("teamb_id").getAsString())) {
                schedule.add(record);
            }
        }
        JsonObject data = new JsonObject();
        data.add("schedule", schedule);
        return Backend.data(data);
    }

    /** The team_id parameter, which must name one of the model's teams. */
    private static String team(Map<String, String> query, JsonObject model) {
        String team = Backend.need(query, "team_id");
        Backend.byId(model.getAsJsonArray("teams"), "tid", team);
        return team;
    }
}
