/* Stand-in backend: the endpoints of the app's home screens (see Backend). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class HomeEndpoints {

    static void register(Backend backend) {
        backend.on("matches/live", (query, model) -> matches(model, "3"));
        backend.on("matches/recent", (query, model) -> matches(model, "2"));
        backend.on("matches/upcoming", (query, model) -> matches(model, "1"));
        // The scheduled (upcoming) matches of one type; an empty type means all of them.
        backend.on("schedule", (query, model) -> {
            JsonArray scheduled = Backend.where(model.getAsJsonArray("matches"), "match_status", "1");
            JsonObject data = new JsonObject();
            data.add("schedule_data", Backend.ofType(scheduled, Backend.need(query, "type")));
            return Backend.data(data);
        });
    }

    private static JsonObject matches(JsonObject model, String matchStatus) {
        JsonObject data = new JsonObject();
        data.add("matches_data", Backend.where(model.getAsJsonArray("matches"), "match_status", matchStatus));
        return Backend.data(data);
    }
}
