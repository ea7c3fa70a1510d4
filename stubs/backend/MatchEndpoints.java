/* Stand-in backend: the endpoints of the app's live match screen (see Backend): a match's summary
 * (start time and live state) and, for an upcoming match, its two squads. */
package backend;

class MatchEndpoints {

    static void register(Backend backend) {
        backend.on("match/summary", (query, model) ->
                Backend.data(Backend.entry(model.getAsJsonObject("summaries"), Backend.need(query, "match_id"))));

        backend.on("match/teams", (query, model) ->
                Backend.data(Backend.entry(model.getAsJsonObject("squads"), Backend.need(query, "match_id"))));
    }
}
