/*
 * Keeps each content item in two kinds of storage: plain fields for the table columns and local
 * state, and a JSONObject meta for everything else. Every meta getter checks for a null meta
 * first, and every meta setter goes through putMeta. Arrays move between org.json and Gson by
 * printing one and parsing the text with the other. Items nest through items, and the comparisons
 * differ: equals checks id, type and children, hashCode only id and type, and equalsForUi walks
 * the displayed fields of the whole tree.
 */
package com.dalvetix.data.content.model;

import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * A content item (song, album, playlist, package ...) and the row of the Room table `Item`.
 * The table's columns are fields here; every other value the server sends stays in {@link #meta}
 * (stored as a blob), and the accessors of those values read and write it, so they survive the
 * database round trip. Local-only state (download state, map state, parent) is held in fields.
 */
public class Item implements Cloneable {
    public String id;
    public ItemType type;
    /**
     * Starts as an empty object, but setMeta can make it null. Every meta reader then gives its
     * empty value, and the next putMeta creates a new object.
     */
    public JSONObject meta = new JSONObject();
    /**
     * Null and empty differ: equalsForUi treats a null list as unequal to an empty one.
     */
    public List<Item> items;

    private String title;
    private String itemContentLang;
    private int offset;
    private int count;
    private int total;
    private String keywords;
    private String smallImage;
    private String videoImageUrl;
    private String subtitle;
    private String ostreamingUrl;

    private String parentId;
    private ItemType parentType;
    private DownloadState downloadState;
    private OnDeviceMapStatus songMapState;
    private String onDeviceItemId;

    public Item() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public ItemType getType() { return type; }
    public void setType(ItemType type) { this.type = type; }
    public JSONObject getMeta() { return meta; }
    public void setMeta(JSONObject meta) { this.meta = meta; }
    public List<Item> getItems() { return items; }
    public void setItems(List<Item> items) { this.items = items; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getItemContentLang() { return itemContentLang; }
    public void setItemContentLang(String itemContentLang) { this.itemContentLang = itemContentLang; }
    public int getOffset() { return offset; }
    public void setOffset(int offset) { this.offset = offset; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public String getKeywords() { return keywords; }
    public void setKeywords(String keywords) { this.keywords = keywords; }
    public String getSmallImage() { return smallImage; }
    public void setSmallImage(String smallImage) { this.smallImage = smallImage; }
    public String getVideoImageUrl() { return videoImageUrl; }
    public void setVideoImageUrl(String videoImageUrl) { this.videoImageUrl = videoImageUrl; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getOstreamingUrl() { return ostreamingUrl; }
    public void setOstreamingUrl(String ostreamingUrl) { this.ostreamingUrl = ostreamingUrl; }

    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public ItemType getParentType() { return parentType; }
    public void setParentType(ItemType parentType) { this.parentType = parentType; }
    public DownloadState getDownloadState() { return downloadState; }
    public void setDownloadState(DownloadState downloadState) { this.downloadState = downloadState; }
    public OnDeviceMapStatus getSongMapState() { return songMapState; }
    public void setSongMapState(OnDeviceMapStatus songMapState) { this.songMapState = songMapState; }
    public String getOnDeviceItemId() { return onDeviceItemId; }
    public void setOnDeviceItemId(String onDeviceItemId) { this.onDeviceItemId = onDeviceItemId; }

    // Values kept in meta.
    public String getParentTitle() { return metaString("parentTitle"); }
    public void setParentTitle(String v) { putMeta("parentTitle", v); }
    public String getLargeImage() { return metaString("largeImage"); }
    public void setLargeImage(String v) { putMeta("largeImage", v); }
    public String getRedesignFeaturedImage() { return metaString("redesignFeaturedImage"); }
    public void setRedesignFeaturedImage(String v) { putMeta("redesignFeaturedImage", v); }
    public String getShortUrl() { return metaString("shortUrl"); }
    public void setShortUrl(String v) { putMeta("shortUrl", v); }
    public String getBasicShortUrl() { return metaString("basicShortUrl"); }
    public void setBasicShortUrl(String v) { putMeta("basicShortUrl", v); }
    public String getTid() { return metaString("tid"); }
    public void setTid(String v) { putMeta("tid", v); }
    /** The video of a song on YouTube, which the video player plays (PlayerItem.youtubeVideoId). */
    public String getYoutubeVideoId() { return metaString("youtubeVideoId"); }
    public String getRentUrl() { return metaString("rentUrl"); }
    public void setRentUrl(String v) { putMeta("rentUrl", v); }
    public String getError() { return metaString("error"); }
    public void setError(String v) { putMeta("error", v); }
    public String getTrackNumber() { return metaString("trackNumber"); }
    public void setTrackNumber(String v) { putMeta("trackNumber", v); }
    public String getPublishedYear() { return metaString("publishedYear"); }
    public void setPublishedYear(String v) { putMeta("publishedYear", v); }
    /**
     * optInt gives 0 for a missing or non-numeric value and converts a numeric string, so "215"
     * gives 215.
     */
    public int getDuration() { return meta == null ? 0 : meta.optInt("duration"); }
    public void setDuration(int v) { putMeta("duration", v); }
    public boolean isCurated() { return meta != null && meta.optBoolean("isCurated"); }
    public void setCurated(boolean v) { putMeta("isCurated", v); }
    /**
     * Alias of setCurated, writing the same isCurated key.
     */
    public void setIsCurated(boolean v) { setCurated(v); }
    public boolean isShowPlayIcon() { return meta != null && meta.optBoolean("showPlayIcon"); }
    public void setShowPlayIcon(boolean v) { putMeta("showPlayIcon", v); }
    /**
     * Each call builds a new Gson array, so editing the result leaves meta unchanged until
     * setArtist.
     */
    public JsonArray getArtist() { return metaJsonArray("artist"); }
    public void setArtist(JsonArray v) { putMetaArray("artist", v); }
    public JsonArray getComposers() { return metaJsonArray("composers"); }
    public void setComposers(JsonArray v) { putMetaArray("composers", v); }

    public List<String> getItemTypes() {
        // Null when the key is missing or is not an array; otherwise a new list in array order.
        JSONArray array = meta == null ? null : meta.optJSONArray("itemTypes");
        if (array == null) return null;
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        return list;
    }

    public boolean isSong() { return type == ItemType.SONG; }

    /** On-device songs carry the MediaUriResolver on-device prefix in their id. */
    public boolean isOnDeviceSong() { return id != null && id.contains("ondevice_wynk_basic"); }

    /**
     * An empty image url counts as no video.
     */
    public boolean isVideoPresent() { return videoImageUrl != null && !videoImageUrl.isEmpty(); }

    private String metaString(String key) {
        // isNull is true for both a missing key and a JSON null, so both give null. A number or
        // boolean comes back as its text form.
        return meta == null || meta.isNull(key) ? null : meta.optString(key, null);
    }

    private JsonArray metaJsonArray(String key) {
        JSONArray array = meta == null ? null : meta.optJSONArray(key);
        return array == null ? null : JsonParser.parseString(array.toString()).getAsJsonArray();
    }

    private void putMetaArray(String key, JsonArray v) {
        try {
            // The reverse direction, Gson to org.json through text. A null array removes the key.
            putMeta(key, v == null ? null : new JSONArray(v.toString()));
        } catch (JSONException e) {
            // Wraps the checked JSONException, so callers of the setters see an
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    private void putMeta(String key, Object v) {
        // Recreated here when setMeta(null) left it null, so a set after that still works.
        if (meta == null) meta = new JSONObject();
        try {
            // A null value removes the key instead of storing JSON null, and metaString reads null
            // either way.
            if (v == null) meta.remove(key); else meta.put(key, v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Copy with its own meta and child list, so changing the copy leaves this item as it is. */
    @Override
    public Item clone() {
        try {
            // super.clone copies every field by reference, including local state and children. The
            // next two lines replace only meta and the list.
            Item copy = (Item) super.clone();
            // Deep copy, made by parsing the printed JSON again.
            copy.meta = meta == null ? null : new JSONObject(meta.toString());
            // A new list of the same child objects. Adding or removing children affects only one
            // item, but editing a child shows in both.
            copy.items = items == null ? null : new ArrayList<>(items);
            return copy;
        } catch (CloneNotSupportedException | JSONException e) {
            // Item is Cloneable, so super.clone does not throw; only a failed re-parse of meta
            // reaches this line.
            throw new IllegalStateException(e);
        }
    }

    public Item cloneItem() { return clone(); }

    /** Same content as far as a list row or a rail shows it (a rail shows its items, with their download state). */
    public boolean equalsForUi(Item other) {
        // Null gives false. Otherwise it compares id, type, title, subtitle, small image, total,
        // download state and map state, then the children pairwise in order, recursing. For
        // example, two rails whose third song changed download state compare unequal. Meta, parent
        // fields, offset and count are not compared.
        if (other == null) return false;
        return Objects.equals(id, other.id) && type == other.type && Objects.equals(title, other.title)
                && Objects.equals(subtitle, other.subtitle) && Objects.equals(smallImage, other.smallImage)
                && total == other.total && downloadState == other.downloadState
                && songMapState == other.songMapState && (items == null ? other.items == null : other.items != null
                && items.size() == other.items.size() && IntStream.range(0, items.size()).allMatch(i -> items.get(i).equalsForUi(other.items.get(i))));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Item)) return false;
        // Children are compared through List.equals, which calls equals on each child in turn, so
        // the check covers the whole tree.
        Item item = (Item) o;
        // children too: a package re-read with other children (a song removed from a list) is a change
        return Objects.equals(id, item.id) && type == item.type && Objects.equals(items, item.items);
    }

    @Override
    public int hashCode() {
        // Leaves out items, which still gives equal items equal hashes, since equal items share id
        // and type. A change in children therefore does not change the hash of an item in a hash
        // set.
        return Objects.hash(id, type);
    }

    @Override
    public String toString() {
        // Prints only the number of children, not the children themselves.
        return "Item{id='" + id + "', type=" + type + ", title='" + title + "', offset=" + offset
                + ", count=" + count + ", total=" + total
                + ", items=" + (items == null ? "null" : String.valueOf(items.size())) + "}";
    }
}
