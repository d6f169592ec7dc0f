package com.zalvotro.photon.domain;

import java.util.List;

public class WikiBean {
    public String _id;
    public String name;
    public String title;
    public String html;
    public String links_html;
    public List<WikiLink> links;

    public static class WikiLink {
        public String link;
        public String rel;
        public String name;
        public String title;

        /**
         * Returns this so calls can be chained, e.g. new WikiLink().setTitle(t).setLink(l).
         */
        public WikiLink setTitle(String title) {
            this.title = title;
            return this;
        }

        public WikiLink setLink(String link) {
            this.link = link;
            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof WikiBean) {
            // Equality is by _id alone; the receiver's _id must be non-null or this throws.
            return _id.equals(((WikiBean) o)._id);
        }
        return false;

    }

    @Override
    public int hashCode() {
        return _id == null ? 0 : _id.hashCode();
    }
}
