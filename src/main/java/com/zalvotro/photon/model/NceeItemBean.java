/*
 * Item with an id, a title, an info list and a linked chapter chain.
 */
package com.zalvotro.photon.model;

import java.util.List;

public class NceeItemBean {

    public String item_id;
    public String title;
    public List<ItemInfo> item_info;
    public SubChapter chapter;

    // 返回最深两级章节的标题
    public String getChapter() {
        // Two-slot window shifted at each level: chain A, B, C ends as [B, C], giving "B C"; one
        // level gives "null A", and none gives "null null".
        String[] titles = new String[2];
        SubChapter temp_sc = chapter;
        while (temp_sc != null) {
            titles[0] = titles[1];
            titles[1] = temp_sc.title;
            temp_sc = temp_sc.sub_chapter;
        }
        return titles[0] + " " + titles[1];
    }
    class ItemInfo {
        int wenli;
        int paper_num;
    }
    class SubChapter {
        String title;
        int chapter_index;
        SubChapter sub_chapter;
    }

}
