/* Stand-in backend: the endpoints of the app's series, teams and stats screens (see Backend). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SeriesEndpoints {

    // The stat types of the stats list, by group, in the app's order: key, title, the career
    // field a table is ranked by, and "asc" where the lowest figure is the best.
    private static final String[][] BATTING = {
            {"batting_most_runs", "Most Runs", "runs"},
            {"batting_most_runs_innings", "Most Runs (Innings)", "runs"},
            {"batting_highest_strikerate", "Highest Strike Rate", "strike"},
            {"batting_highest_strikerate_innings", "Highest Strike Rate (Innings)", "strike"},
            {"batting_highest_average", "Highest Average", "average"},
            {"batting_most_run100", "Most Hundreds", "run100"},
            {"batting_most_run50", "Most Fifties", "run50"},
            {"batting_most_run6", "Most Sixes", "run6"},
            {"batting_most_run6_innings", "Most Sixes (Innings)", "run6"},
            {"batting_most_run4", "Most Fours", "run4"},
            {"batting_most_run4_innings", "Most Fours (Innings)", "run4"}};
    private static final String[][] BOWLING = {
            {"bowling_top_wicket_takers", "Most Wickets", "wickets"},
            {"bowling_best_economy_rates", "Best Economy", "econ", "asc"},
            {"bowling_best_economy_rates_innings", "Best Economy (Innings)", "econ", "asc"},
            {"bowling_best_bowling_figures", "Best Bowling Figures", "wickets"},
            {"bowling_best_strike_rates", "Best Strike Rate", "strike", "asc"},
            {"bowling_best_strike_rates_innings", "Best Strike Rate (Innings)", "strike", "asc"},
            {"bowling_best_averages", "Best Average", "average", "asc"},
            {"bowling_most_runs_conceded_innings", "Most Runs Conceded (Innings)", "runs"},
            {"bowling_four_wickets", "Most Four Wickets", "wicket4i"},
            {"bowling_five_wickets", "Most Five Wickets", "wicket5i"},
            {"bowling_maidens", "Most Maidens", "maidens"}};
    // Listed only: no screen shows a team table.
    private static final String[][] TEAM = {
            {"team_total_runs", "Team Total Runs"},
            {"team_total_run100", "Team Hundreds"},
            {"team_total_run50", "Team Fifties"},
            {"team_total_wickets", "Team Wickets"}};

    static void register(Backend backend) {
        // The series of one type (all of them for an empty type), by status.
        backend.on("cricket_series/index", (query, model) -> {
            JsonArray series = Backend.ofType(model.getAsJsonArray("series"), Backend.need(query, "type"));
            JsonObject lists = new JsonObject();
            lists.add("current_series", listed(series, "current"));
            lists.add("upcoming_series", listed(series, "upcoming"));
            lists.add("recent_series", listed(series, "recent"));
            JsonArray seriesData = new JsonArray();
            seriesData.add(lists);
            // Further series_data elements, as the app reads them, where the model has any.
            if (model.has("more_series_data")) seriesData.addAll(model.getAsJsonArray("more_series_data"));
            JsonObject data = new JsonObject();
            data.add("series_data", seriesData);
            return Backend.data(data);
        });
        backend.on("teams", (query, model) ->
                teams(Backend.ofType(model.getAsJsonArray("teams"), Backend.need(query, "type"))));
        backend.on("cricket_series/matches", (query, model) -> {
            String id = series(query, model).get("id").getAsString();
            JsonObject data = new JsonObject();
            data.add("matches_data", Backend.where(model.getAsJsonArray("matches"), "series_id", id));
            return Backend.data(data);
        });
        backend.on("cricket_series/standing", (query, model) -> {
            JsonObject data = new JsonObject();
            data.add("teams_data", series(query, model).getAsJsonArray("standing"));
            return Backend.data(data);
        });
        backend.on("cricket_series/teams", (query, model) -> {
            JsonArray teams = new JsonArray();
            for (JsonElement tid : series(query, model).getAsJsonArray("teams")) {
                teams.add(Backend.byId(model.getAsJsonArray("teams"), "tid", tid.getAsString()));
            }
            return teams(teams);
        });
        backend.on("cricket_series/stats", SeriesEndpoints::stats);
    }

    /** The series named by the series_id parameter. */
    private static JsonObject series(Map<String, String> query, JsonObject model) {
        return Backend.byId(model.getAsJsonArray("series"), "id", Backend.need(query, "series_id"));
    }

    private static JsonArray listed(JsonArray series, String status) {
        JsonArray listed = new JsonArray();
        for (JsonElement element : Backend.where(series, "status", status)) {
            JsonObject record = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("series_id", record.get("id"));
            item.add("series_name", record.get("name"));
            item.add("dates", record.get("dates"));
            listed.add(item);
        }
        return listed;
    }

    private static JsonObject teams(JsonArray records) {
        JsonArray teams = new JsonArray();
        for (JsonElement element : records) {
            JsonObject item = new JsonObject();
            item.add("tid", element.getAsJsonObject().get("tid"));
            item.add("title", element.getAsJsonObject().get("title"));
            teams.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("teams_data", teams);
        return Backend.data(data);
    }

    /**
     * Stats of a series, or of a team (the team screen sends its team id as series_id): the
     * series' "stats" entries, or the careers of the team's players, both shaped
     * {"pid", "batting": {format: figures}, "bowling": {format: figures}}. Without a stat_type the
     * answer lists the formats and stat types; with one, it is that table for the format.
     */
    private static JsonElement stats(Map<String, String> query, JsonObject model) {
        String id = Backend.need(query, "series_id");
        JsonArray entries;
        JsonArray series = Backend.where(model.getAsJsonArray("series"), "id", id);
        if (series.size() > 0) {
            if (!series.get(0).getAsJsonObject().has("stats")) {
                throw new Backend.Failure("no stats for series " + id);
            }
            entries = series.get(0).getAsJsonObject().getAsJsonArray("stats");
        } else {
            Backend.byId(model.getAsJsonArray("teams"), "tid", id);
            entries = Backend.where(model.getAsJsonArray("players"), "tid", id);
        }

        JsonObject stats = new JsonObject();
        String statType = query.get("stat_type");
        if (statType == null || statType.isEmpty()) {
            Set<String> formats = new LinkedHashSet<>();
            for (JsonElement entry : entries) {
                for (String career : new String[]{"batting", "bowling"}) {
                    if (entry.getAsJsonObject().has(career)) {
                        formats.addAll(entry.getAsJsonObject().getAsJsonObject(career).keySet());
                    }
                }
            }
            JsonArray formatList = new JsonArray();
            formats.forEach(formatList::add);
            JsonArray statTypes = new JsonArray();
            statTypes.add(group("Batting", BATTING));
            statTypes.add(group("Bowling", BOWLING));
            statTypes.add(group("Team", TEAM));
            stats.add("formats", formatList);
            stats.add("stat_types", statTypes);
        } else {
            stats.add("stats", table(entries, statType, Backend.need(query, "format"), model));
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", "1");
        data.add("stats", stats);
        return Backend.data(data);
    }

    private static JsonObject group(String title, String[][] types) {
        JsonObject typeTitles = new JsonObject();
        for (String[] type : types) {
            typeTitles.addProperty(type[0], type[1]);
        }
        JsonObject group = new JsonObject();
        group.addProperty("group_title", title);
        group.add("types", typeTitles);
        return group;
    }

    /**
     * The players who batted (or bowled) in the format, best first by the stat type's field; a
     * player without a figure there ("-") is left out.
     */
    private static JsonArray table(JsonArray entries, String statType, String format, JsonObject model) {
        String career = null;
        String[] type = null;
        for (String[] candidate : BATTING) {
            if (candidate[0].equals(statType)) {
                career = "batting";
                type = candidate;
            }
        }
        for (String[] candidate : BOWLING) {
            if (candidate[0].equals(statType)) {
                career = "bowling";
                type = candidate;
            }
        }
        if (type == null) {
            throw new Backend.Failure("no table for stat_type: " + statType);
        }
        String field = type[2];

        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject figures = entry.has(career) ? entry.getAsJsonObject(career).getAsJsonObject(format) : null;
            if (figures == null || number(figures, "innings") <= 0 || Double.isNaN(number(figures, field))) {
                continue;
            }
            JsonObject player = Backend.byId(model.getAsJsonArray("players"), "pid", entry.get("pid").getAsString());
            JsonObject team = Backend.byId(model.getAsJsonArray("teams"), "tid", player.get("tid").getAsString());
            JsonObject row = figures.deepCopy();
            row.add("player", titled(player.get("name")));
            row.add("team", titled(team.get("title")));
            rows.add(row);
        }
        Comparator<JsonObject> byField = Comparator.comparingDouble(row -> number(row, field));
        rows.sort(type.length > 3 ? byField : byField.reversed());
        JsonArray table = new JsonArray();
        rows.forEach(table::add);
        return table;
    }

    private static JsonObject titled(JsonElement title) {
        JsonObject titled = new JsonObject();
        titled.add("title", title);
        return titled;
    }

    /** The field as a number; NaN when it is absent or not a number. */
    private static double number(JsonObject figures, String field) {
        try {
            return Double.parseDouble(figures.get(field).getAsString());
        } catch (NullPointerException | NumberFormatException e) {
            return Double.NaN;
        }
    }
}
