/*
 * Holds one wall post read from a JSON object. Response.fillResponse copies the public scalar
 * fields by name, builds reposts, comments and likes through ResponseManager.parse, and hands the
 * attachments array to setAttachments because that field is a Collection. setAttachments turns
 * each entry into an Attachment subclass and keeps a per-type tally that the getters return.
 */
package com.sytatro.vkapi.classes.MethodResponse;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Post extends Response {
    private static final long serialVersionUID = -1905519988050350602L;
    /**
     * These public constants are also visited by fillResponse, which passes over each one unless
     * the data has a non-null key with the constant's own field name.
     */
    public static final String POST_TYPE_POSTPONE = "postpone";
    public static final String POST_TYPE_POST = "post";
    public static final String POST_TYPE_SUGGEST = "suggest";
    public static final String POST_TYPE_COPY = "copy";
    public static final String POST_TYPE_REPLY = "reply";
    public String post_type, text;
    public int from_id, to_id, signer_id, date, id;
    public int copy_post_id, copy_post_date, copy_owner_id;
    public String copy_post_type, copy_text;
    public int reply_post_id, reply_owner_id;
    public int friends_only;
    public Reposts reposts;
    public Comments comments;
    public Likes likes;
    /**
     * Only setAttachments fills this list. fillResponse finds that method by adding "set" to the
     * capitalised field name, so renaming either one breaks the link.
     */
    public Collection<Attachment> attachments = new ArrayList<Attachment>();

    /**
     * Per-type tallies kept by setAttachments. They are protected, so getFields does not return
     * them and fillResponse leaves them alone.
     */
    protected int attachmentPhotosCount = 0;
    protected int attachmentVideosCount = 0;
    protected int attachmentPollsCount = 0;
    protected int attachmentPageCount = 0;
    protected int attachmentLinksCount = 0;
    protected int attachmentDocsCount = 0;


    public static class Reposts extends Response {
        public int count;
        /**
         * These Boolean defaults remain when the key is absent or null. Otherwise fillResponse
         * stores true for any non-zero number: 1 gives true and 0 gives false.
         */
        public Boolean user_reposted = false;
    }

    public static class Comments extends Response {
        public int count;
        public Boolean can_post = true;
    }

    public static class Likes extends Response {
        public int count;
        public Boolean user_likes = false, can_like = true, can_publish = true;
    }

    public int getAttachmentPhotosCount() {
        return attachmentPhotosCount;
    }

    public int getAttachmentPollsCount() {
        return attachmentPollsCount;
    }

    public int getAttachmentVideosCount() {
        return attachmentVideosCount;
    }

    public int getAttachmentPageCount() {
        return attachmentPageCount;
    }

    public int getAttachmentLinksCount() {
        return attachmentLinksCount;
    }

    public int getAttachmentDocsCount() {
        return attachmentDocsCount;
    }

    /**
     * Resets the tallies, then reads each entry's type and parses the object stored under the key
     * of that same name. For example, {type: "video", video: {...}} becomes an Attachment.Video
     * and adds one to the video count. Entries of other types are skipped and not counted. A
     * missing type or inner object throws JSONException. New entries are appended after whatever
     * attachments already holds.
     */
    public void setAttachments(JSONArray source) throws JSONException, InstantiationException, IllegalAccessException {
        attachmentPhotosCount = 0;
        attachmentPollsCount = 0;
        attachmentPageCount = 0;
        attachmentVideosCount = 0;
        attachmentLinksCount = 0;
        attachmentDocsCount = 0;

        for (int i = 0; i < source.length(); i++) {
            JSONObject att = source.getJSONObject(i);
            String type = att.getString("type");

            if (type.equals("photo")) {
                Attachment.Photo p = new Attachment.Photo();
                p.fillResponse(source.getJSONObject(i).getJSONObject("photo"));
                attachments.add(p);
                attachmentPhotosCount++;
            } else if (type.equals("poll")) {
                Attachment.Poll p = new Attachment.Poll();
                p.fillResponse(source.getJSONObject(i).getJSONObject("poll"));
                attachments.add(p);
                attachmentPollsCount++;
            } else if (type.equals("page")) {
                Attachment.Page p = new Attachment.Page();
                p.fillResponse(source.getJSONObject(i).getJSONObject("page"));
                attachments.add(p);
                attachmentPageCount++;
            } else if (type.equals("video")) {
                Attachment.Video v = new Attachment.Video();
                v.fillResponse(source.getJSONObject(i).getJSONObject("video"));
                attachments.add(v);
                attachmentVideosCount++;
            } else if (type.equals("link")) {
                Attachment.Link l = new Attachment.Link();
                l.fillResponse(source.getJSONObject(i).getJSONObject("link"));
                attachments.add(l);
                attachmentLinksCount++;
            } else if (type.equals("doc")) {
                Attachment.Doc d = new Attachment.Doc();
                d.fillResponse(source.getJSONObject(i).getJSONObject("doc"));
                attachments.add(d);
                attachmentDocsCount++;
            }
        }
    }
}
