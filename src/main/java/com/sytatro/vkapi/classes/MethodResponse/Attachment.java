/*
 * Declares, as nested subclasses of one base, the data holders for six kinds of wall post
 * attachment: photo, poll, page, video, link and doc. Their public fields are named after the JSON
 * keys, such as album_id or photo_604. ResponseManagerTest shows them filled from the object under
 * each attachment's type key.
 */
package com.sytatro.vkapi.classes.MethodResponse;

public class Attachment extends Response {
    private static final long serialVersionUID = 1L;

    public static class Photo extends Attachment {
        public int id, album_id, owner_id, date, width, height;
        public String text, photo_130, photo_604;
    }

    public static class Poll extends Attachment {
        public int id, owner_id, created, votes;
        public String question;
    }

    public static class Page extends Attachment {
        public int id, group_id;
        public String title, view_url;
    }

    public static class Video extends Attachment {
        public int id, owner_id, duration, date, views;
        public String title, description;
    }

    public static class Link extends Attachment {
        public String url, title, description;
    }

    public static class Doc extends Attachment {
        public int id, owner_id, size;
        public String title, ext, url;
    }
}
