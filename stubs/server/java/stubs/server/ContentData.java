/*
 * Stand-in for the content database behind the app's remote hosts (media-service.example,
 * consent-host.example:8081, service.example). It reads the plain JSON files of a data folder
 * (themes.json, audio.json, assets.json, ads.json, consent.json, version.json, store.json) and
 * answers the queries ContentServer needs: category list, asset zips newer than a version, theme
 * pages, themes by id with their Theme JSON string, download counts, audio ids to files, ads,
 * consent texts, the latest version and the store listings. Download counts are kept in memory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ContentData {

    /** The asset kinds the app posts versions for, in the order it syncs them. */
    static final String[] ASSET_KINDS = {"gif", "frame", "overlay", "sticker"};

    private final File filesDir;
    private final boolean removeWaterMark;
    private final boolean showMoreApps;
    private final List<JsonObject> categories = new ArrayList<>();
    private final JsonObject referEarn;
    private final Map<String, JsonObject> categoriesById = new LinkedHashMap<>();
    private final Map<String, JsonObject> themesById = new LinkedHashMap<>();
    private final Map<String, String> categoryOfTheme = new LinkedHashMap<>();
    private final Map<String, Integer> downloadCounts = new ConcurrentHashMap<>();
    private final JsonArray audioList;
    private final Map<String, JsonObject> audiosById = new LinkedHashMap<>();
    private final JsonObject assets;
    private final JsonObject ads;
    private final JsonObject consent;
    private final JsonObject version;
    private final JsonObject store;

    ContentData(File dataDir) throws IOException {
        filesDir = new File(dataDir, "files");
        JsonObject themes = read(dataDir, "themes.json").getAsJsonObject();
        removeWaterMark = themes.has("removeWaterMark") && themes.get("removeWaterMark").getAsBoolean();
        showMoreApps = themes.has("showMoreApps") && themes.get("showMoreApps").getAsBoolean();
        for (JsonElement c : themes.getAsJsonArray("categories")) {
            categories.add(c.getAsJsonObject());
            index(c.getAsJsonObject());
        }
        referEarn = themes.has("referEarn") ? themes.getAsJsonObject("referEarn") : null;
        if (referEarn != null) index(referEarn);

        audioList = read(dataDir, "audio.json").getAsJsonArray();
        for (JsonElement cat : audioList) {
            for (JsonElement a : cat.getAsJsonObject().getAsJsonArray("audios")) {
                audiosById.put(a.getAsJsonObject().get("_id").getAsString(), a.getAsJsonObject());
            }
        }
        assets = read(dataDir, "assets.json").getAsJsonObject();
        ads = read(dataDir, "ads.json").getAsJsonObject();
        consent = read(dataDir, "consent.json").getAsJsonObject();
        version = read(dataDir, "version.json").getAsJsonObject();
        store = read(dataDir, "store.json").getAsJsonObject();
    }

    private static JsonElement read(File dir, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text);
    }

    private void index(JsonObject category) {
        String catId = category.get("_id").getAsString();
        categoriesById.put(catId, category);
        for (JsonElement t : category.getAsJsonArray("themes")) {
            JsonObject theme = t.getAsJsonObject();
            String id = theme.get("_id").getAsString();
            themesById.put(id, theme);
            categoryOfTheme.put(id, catId);
            downloadCounts.put(id, theme.has("downloadCount") ? theme.get("downloadCount").getAsInt() : 0);
        }
    }

    File filesDir() {
        return filesDir;
    }

    boolean removeWaterMark() {
        return removeWaterMark;
    }

    boolean showMoreApps() {
        return showMoreApps;
    }

    /** CategoryModel entries ({_id, name, banner, cover}) of the listed categories. */
    JsonArray categoryList() {
        JsonArray list = new JsonArray();
        for (JsonObject c : categories) list.add(categoryHead(c));
        return list;
    }

    private static JsonObject categoryHead(JsonObject c) {
        JsonObject head = new JsonObject();
        for (String key : new String[]{"_id", "name", "banner", "cover"}) {
            if (c.has(key)) head.add(key, c.get(key));
        }
        return head;
    }

    /**
     * {latestVersion, asset[]} for one kind: the highest version in the data and the URLs of the
     * zips whose version is above the one the app has, oldest first.
     */
    JsonObject assetUpdate(String kind, int haveVersion, String filesUrl) {
        int latest = 0;
        JsonArray urls = new JsonArray();
        if (assets.has(kind)) {
            for (JsonElement e : assets.getAsJsonArray(kind)) {
                int v = e.getAsJsonObject().get("version").getAsInt();
                latest = Math.max(latest, v);
            }
            List<JsonObject> newer = new ArrayList<>();
            for (JsonElement e : assets.getAsJsonArray(kind)) {
                if (e.getAsJsonObject().get("version").getAsInt() > haveVersion) newer.add(e.getAsJsonObject());
            }
            newer.sort((a, b) -> Integer.compare(a.get("version").getAsInt(), b.get("version").getAsInt()));
            for (JsonObject o : newer) urls.add(filesUrl + "/" + o.get("file").getAsString());
        }
        JsonObject model = new JsonObject();
        model.addProperty("latestVersion", latest);
        model.add("asset", urls);
        return model;
    }

    /**
     * ThemeByCategoryDataModel for one page (0-based) of a listed category, or null when the
     * category is unknown. themeList is one ThemeListModel object.
     */
    JsonObject themePage(String categoryId, int page, int pageSize) {
        JsonObject category = null;
        for (JsonObject c : categories) {
            if (c.get("_id").getAsString().equals(categoryId)) category = c;
        }
        if (category == null) return null;
        JsonArray all = category.getAsJsonArray("themes");
        int total = all.size();
        int totalPage = (total + pageSize - 1) / pageSize;
        JsonObject themeList = categoryHead(category);
        JsonArray themes = new JsonArray();
        for (int i = page * pageSize; i >= 0 && i < total && i < (page + 1) * pageSize; i++) {
            themes.add(themeModel(all.get(i).getAsJsonObject().get("_id").getAsString()));
        }
        themeList.add("themes", themes);
        JsonObject data = new JsonObject();
        data.add("themeList", themeList);
        data.addProperty("page", page);
        data.addProperty("totalCount", total);
        data.addProperty("totalPage", totalPage);
        return data;
    }

    /** The refer-and-earn category as a ThemeListModel with all its themes, or null. */
    JsonObject referEarnList() {
        if (referEarn == null) return null;
        JsonObject list = categoryHead(referEarn);
        JsonArray themes = new JsonArray();
        for (JsonElement t : referEarn.getAsJsonArray("themes")) {
            themes.add(themeModel(t.getAsJsonObject().get("_id").getAsString()));
        }
        list.add("themes", themes);
        return list;
    }

    /**
     * ThemeModel {_id, title, cover, downloadCount, theme} for a theme id, or null. The theme
     * field is the Theme object of the data serialised to a JSON string, with thI and ctI taken
     * from the ids, tN from the title when absent, and its audio ("a") completed from audio.json.
     */
    JsonObject themeModel(String id) {
        JsonObject record = themesById.get(id);
        if (record == null) return null;
        JsonObject theme = record.getAsJsonObject("theme").deepCopy();
        theme.addProperty("thI", numberOf(id));
        theme.addProperty("ctI", numberOf(categoryOfTheme.get(id)));
        if (!theme.has("tN")) theme.add("tN", record.get("title"));
        if (theme.has("a")) {
            JsonObject audio = theme.getAsJsonObject("a");
            JsonObject known = audio.has("_id") ? audiosById.get(audio.get("_id").getAsString()) : null;
            if (known != null) {
                for (Map.Entry<String, JsonElement> e : known.entrySet()) {
                    if (!audio.has(e.getKey())) audio.add(e.getKey(), e.getValue());
                }
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("_id", id);
        model.add("title", record.get("title"));
        model.add("cover", record.get("cover"));
        if (record.has("backPath")) model.add("backPath", record.get("backPath"));
        model.addProperty("downloadCount", downloadCounts.get(id));
        model.addProperty("theme", new Gson().toJson(theme));
        return model;
    }

    private static int numberOf(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds one download to a theme; returns the new count, or -1 for an unknown theme. */
    int countDownload(String id) {
        if (!themesById.containsKey(id)) return -1;
        return downloadCounts.merge(id, 1, Integer::sum);
    }

    /** AllAudioListModel entries {id, categoryName, audios[GetAudioModel]}. */
    JsonArray audioList() {
        return audioList.deepCopy();
    }

    /** The file path (under files/) of an audio id, or null. */
    String audioFile(String id) {
        JsonObject audio = audiosById.get(id);
        return audio == null ? null : audio.get("audioUrl").getAsString();
    }

    /** The ads record ({data, changeStatus}) for an app key, or null. */
    JsonObject ads(String appKey) {
        return appKey != null && ads.has(appKey) ? ads.getAsJsonObject(appKey).deepCopy() : null;
    }

    /** The consent texts of an account, or null. */
    JsonObject consentAccount(String accountName) {
        return accountName != null && consent.has(accountName)
                ? consent.getAsJsonObject(accountName).deepCopy() : null;
    }

    boolean hasConsentAccount(String accountName) {
        return accountName != null && consent.has(accountName);
    }

    JsonObject version() {
        return version.deepCopy();
    }

    /** The store listing ({version, updated}) of a package, or null when it is not listed. */
    JsonObject storeListing(String packageName) {
        return packageName != null && store.has(packageName) ? store.getAsJsonObject(packageName) : null;
    }
}
