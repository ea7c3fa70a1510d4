/* Stand-in backend: the endpoints of the app's ranking screens (see Backend). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RankingEndpoints {

    static void register(Backend backend) {
        // One answer holds every category and format; the ranking screens pick theirs out.
        backend.on("rankings", (query, model) -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", "1");
            data.addProperty("msg", "Rankings");
            data.add("ranking", model.get("rankings"));
            return Backend.data(data);
        });
        // Image paths in the model are relative to this backend, which serves no images: the
        // app's image loads fail quietly.
        backend.on("news/photos", (query, model) -> {
            JsonArray news = new JsonArray();
            for (JsonElement element : model.getAsJsonArray("photos")) {
                JsonObject photo = element.getAsJsonObject().deepCopy();
                for (String key : new String[] {"featured_image_thumbs", "featured_image_full"}) {
                    String path = photo.get(key).getAsString();
                    photo.addProperty(key, path.isEmpty() ? "" : backend.baseUrl() + path);
                }
                news.add(photo);
            }
            JsonObject data = new JsonObject();
            data.add("news", news);
            return Backend.data(data);
        });
    }
}
