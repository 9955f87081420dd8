/*
 * Tests that ResponseManager fills Post objects from wall post JSON by matching keys to field
 * names. Nested objects such as likes and reposts become their own objects, 0/1 numbers are read
 * as booleans, and the attachments array becomes typed Attachment subclasses. parseList applies
 * the same parsing to each array element, and an attachment lacking its payload makes the parse
 * fail.
 */
package com.sytatro.vkapi.classes.MethodResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ResponseManagerTest {
    /**
     * Seven attachments, but audio has no Attachment class, so only six are expected to survive.
     * from_id is negative, and the photo carries only some of its fields.
     */
    private static final String POST = "{\"id\": 7, \"from_id\": -5, \"date\": 1500000000, \"post_type\": \"post\","
            + " \"text\": \"Hello\", \"reposts\": {\"count\": 3, \"user_reposted\": 1},"
            + " \"comments\": {\"count\": 4, \"can_post\": 0},"
            + " \"likes\": {\"count\": 9, \"user_likes\": 1, \"can_like\": 0, \"can_publish\": 1},"
            + " \"attachments\": ["
            + "{\"type\": \"photo\", \"photo\": {\"id\": 1, \"album_id\": 2, \"owner_id\": -5, \"text\": \"sea\", \"width\": 640, \"photo_604\": \"http://p/604.jpg\"}},"
            + "{\"type\": \"video\", \"video\": {\"id\": 2, \"title\": \"Clip\", \"duration\": 61, \"views\": 100}},"
            + "{\"type\": \"poll\", \"poll\": {\"id\": 3, \"question\": \"Why?\", \"votes\": 12}},"
            + "{\"type\": \"page\", \"page\": {\"id\": 4, \"group_id\": 5, \"title\": \"Wiki\", \"view_url\": \"http://v\"}},"
            + "{\"type\": \"link\", \"link\": {\"url\": \"http://l\", \"title\": \"Link\"}},"
            + "{\"type\": \"doc\", \"doc\": {\"id\": 6, \"title\": \"a.pdf\", \"size\": 2048, \"ext\": \"pdf\"}},"
            + "{\"type\": \"audio\", \"audio\": {\"id\": 8}}]}";

    @Test
    public void parsesWallPostWithNestedObjectsAndAttachments() throws Exception {
        Post post = (Post) ResponseManager.parse(Post.class, new JSONObject(POST));

        assertEquals(7, post.id);
        assertEquals(-5, post.from_id);
        assertEquals("Hello", post.text);
        // The "post" string maps to the constant POST_TYPE_POST.
        assertEquals(Post.POST_TYPE_POST, post.post_type);
        assertEquals(3, post.reposts.count);
        // user_reposted 1 reads as true below, and can_post and can_like 0 read as false.
        assertTrue(post.reposts.user_reposted);
        assertEquals(4, post.comments.count);
        assertFalse(post.comments.can_post);
        assertEquals(9, post.likes.count);
        assertTrue(post.likes.user_likes);
        assertFalse(post.likes.can_like);

        // Audio is dropped and the other six keep their JSON order, which the iterator below
        // relies on when casting each item to its type.
        assertEquals(6, post.attachments.size());
        Iterator<Attachment> it = post.attachments.iterator();
        Attachment.Photo photo = (Attachment.Photo) it.next();
        assertEquals(2, photo.album_id);
        assertEquals("sea", photo.text);
        assertEquals(640, photo.width);
        assertEquals("http://p/604.jpg", photo.photo_604);
        assertEquals(61, ((Attachment.Video) it.next()).duration);
        assertEquals("Why?", ((Attachment.Poll) it.next()).question);
        assertEquals("http://v", ((Attachment.Page) it.next()).view_url);
        assertEquals("http://l", ((Attachment.Link) it.next()).url);
        assertEquals("pdf", ((Attachment.Doc) it.next()).ext);

        // Each type appears once in the sample, so every count is 1.
        assertEquals(1, post.getAttachmentPhotosCount());
        assertEquals(1, post.getAttachmentVideosCount());
        assertEquals(1, post.getAttachmentPollsCount());
        assertEquals(1, post.getAttachmentPageCount());
        assertEquals(1, post.getAttachmentLinksCount());
        assertEquals(1, post.getAttachmentDocsCount());
    }

    @Test
    public void parsesListOfPosts() throws Exception {
        // The second post has no likes and no attachments, to check the defaults.
        JSONArray posts = new JSONArray("[" + POST + ", {\"id\": 8, \"text\": \"Second\"}]");

        ArrayList<? extends Response> list = ResponseManager.parseList(Post.class, posts);

        assertEquals(2, list.size());
        assertEquals(7, ((Post) list.get(0)).id);
        assertEquals(6, ((Post) list.get(0)).attachments.size());
        Post second = (Post) list.get(1);
        assertEquals("Second", second.text);
        // A missing nested object leaves its field null, while attachments is still an empty
        // collection rather than null.
        assertEquals(null, second.likes);
        assertEquals(0, second.attachments.size());
    }

    /**
     * An attachment whose type key names no payload object makes the whole parse throw
     * IllegalAccessException instead of skipping the entry.
     */
    @Test(expected = IllegalAccessException.class)
    public void attachmentWithoutItsPayloadFailsTheParse() throws Exception {
        ResponseManager.parse(Post.class, new JSONObject("{\"attachments\": [{\"type\": \"photo\"}]}"));
    }
}
