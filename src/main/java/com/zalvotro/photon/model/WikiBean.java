/*
 * Holds one wiki page with its HTML and a list of links. Two pages count as equal when their _id
 * values match.
 */
package com.zalvotro.photon.model;

import java.util.List;

public class WikiBean {


    public String _id;
    public String name;
    public String title;
    public int sections;
    public String html;
    public String link;
    public String links_html;
    public List<WikiLink> links;

    /**
     * The setters return this, so title and link can be chained when building a link.
     */
    public static class WikiLink {
        public String title;
        public String link;
        public String name;
        public String rel;

        public WikiLink setTitle(String title) {
            this.title = title;
            return this;
        }

        public WikiLink setLink(String link) {
            this.link = link;
            return this;
        }
    }

    /**
     * equals and hashCode both rely on _id, so it must be set before the bean is compared or
     * stored in a hash-based collection. A null _id throws a NullPointerException there.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof WikiBean) {
            return this._id.equals(((WikiBean) o)._id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return _id.hashCode();
    }
}
