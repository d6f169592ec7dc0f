/*
 * Stand-in for the Photon app's backend (test code only): the HTML pages that the app loads into
 * its WebViews (items, wiki, reports, the photon introduction), built from the stand-in's data.
 */
package com.zalvotro.photon.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static com.zalvotro.photon.server.PhotonServer.encode;
import static com.zalvotro.photon.server.PhotonServer.id;
import static com.zalvotro.photon.server.PhotonServer.num;
import static com.zalvotro.photon.server.PhotonServer.str;
import static com.zalvotro.photon.server.PhotonServer.sum;

final class Pages {

    /**
     * Answers start hidden; the app calls item_show_answers() or item_hide_answers() after each
     * load. #qno=n marks sub-question n, #showdifficulty=true shows difficulty and knowledge points.
     */
    private static final String ITEM_SCRIPT = "function item_set(v){var a=document.getElementsByClassName('answer');"
            + "for(var i=0;i<a.length;i++)a[i].style.display=v;}"
            + "function item_show_answers(){item_set('block');}function item_hide_answers(){item_set('none');}"
            + "function item_hash(){var h=location.hash,m=/qno=(\\d+)/.exec(h),q=document.getElementsByClassName('q');"
            + "for(var i=0;i<q.length;i++)q[i].className=m&&+m[1]==i?'q cur':'q';var e=m&&document.getElementById('q'+m[1]);"
            + "if(e)e.scrollIntoView();document.getElementById('meta').style.display=/showdifficulty=true/.test(h)?'block':'none';}"
            + "window.onhashchange=item_hash;item_hash();";

    private Pages() {
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title><style>body{font:15px/1.6 sans-serif;margin:12px}.answer,.meta{display:none;color:#1a7f37}"
                + ".cur{background:#fff3c4}td{border:1px solid #ccc;padding:2px 8px}</style></head><body>" + body + "</body></html>";
    }

    /** An item; with a paper, the share host's page of that paper's item. */
    static String item(PhotonServer s, JsonObject it, JsonObject paper) {
        StringBuilder b = new StringBuilder(paper == null ? "" : "<h3>" + str(paper, "name") + "</h3>");
        JsonArray subs = it.getAsJsonArray("subs");
        b.append(subs == null ? "<div class=\"q\" id=\"q0\">" : "<div>").append(str(it, "stem")).append("</div>");
        if (subs == null) b.append("<div class=\"answer\">答案：").append(str(it, "answer")).append("</div>");
        for (int i = 0; subs != null && i < subs.size(); i++) {
            JsonObject sub = subs.get(i).getAsJsonObject();
            b.append("<p class=\"q\" id=\"q").append(i).append("\">(").append(i + 1).append(") ").append(str(sub, "q"))
                    .append("</p><div class=\"answer\">解：").append(str(sub, "a")).append("</div>");
        }
        if (it.has("analysis")) b.append("<div class=\"answer\">解析：").append(str(it, "analysis")).append("</div>");
        Set<String> points = new LinkedHashSet<>();
        for (String k : s.ktSet(it, 0)) points.add(ktLink(s, s.kts.get(k)));
        b.append("<p class=\"meta\" id=\"meta\">难度：").append(str(it, "difficulty")).append("　考点：")
                .append(String.join("，", points)).append("</p><script>").append(ITEM_SCRIPT).append("</script>");
        return page(paper == null ? id(it) : str(paper, "name"), b.toString());
    }

    /** A knowledge point's name, linked to its wiki page when it has one. */
    private static String ktLink(PhotonServer s, JsonObject kt) {
        return s.wikis.containsKey(str(kt, "wiki")) ? wikiLink(s.wikis.get(str(kt, "wiki"))) : str(kt, "name");
    }

    private static String wikiLink(JsonObject w) {
        return "<a href=\"photon://wiki/" + encode(str(w, "name")) + "\">" + str(w, "title") + "</a>";
    }

    static String wikiBody(PhotonServer s, JsonObject w) {
        StringBuilder b = new StringBuilder("<h2>" + str(w, "title") + "</h2>");
        for (JsonElement e : w.getAsJsonArray("sections"))
            b.append("<h3>").append(str(e.getAsJsonObject(), "title")).append("</h3><p>").append(str(e.getAsJsonObject(), "html")).append("</p>");
        for (JsonElement l : w.getAsJsonArray("links")) b.append("<p>相关词条：").append(wikiLink(s.wikis.get(l.getAsString()))).append("</p>");
        return b.toString();
    }

    static String wiki(PhotonServer s, JsonObject w) {
        return page(str(w, "title"), wikiBody(s, w));
    }

    /** A finished test's report: scores per part, links to its error items and the points to review. */
    static String report(PhotonServer s, JsonObject report) {
        int[][] parts = new int[3][2]; // 1001 选择题, 1002 填空题, 1003 解答题: score, full
        StringBuilder errors = new StringBuilder();
        Set<String> review = new LinkedHashSet<>();
        for (JsonObject log : s.logsOf(s.tests.get(str(report, "test_id")))) {
            JsonArray got = log.getAsJsonArray("qscores"), full = log.getAsJsonArray("full_scores");
            int[] part = parts[(int) num(log, "part_type") - 1001];
            part[0] += sum(got);
            part[1] += sum(full);
            if (num(log, "result") == 1) continue;
            int wrong = 0; // the first sub-question without full marks
            while (wrong < full.size() - 1 && wrong < got.size() && got.get(wrong).getAsDouble() >= full.get(wrong).getAsDouble()) wrong++;
            errors.append("<li><a href=\"photon://item_log/").append(id(log)).append("#q").append(wrong).append("\">第")
                    .append((int) num(log, "item_index") + 1).append("题</a> ").append(sum(got)).append("/").append(sum(full)).append("</li>");
            for (String k : s.ktSet(s.items.get(str(log, "item_id")), 0)) review.add(ktLink(s, s.kts.get(k)));
        }
        StringBuilder b = new StringBuilder("<h3>").append(str(report, "paper_name")).append(" 诊断报告</h3><p>得分 ")
                .append(str(report, "score")).append(" / ").append(str(report, "total_score")).append("，用时 ")
                .append(Math.round((num(report, "end_time") - num(report, "start_time")) / 60)).append(" 分钟，试卷难度 ")
                .append(str(report, "difficulty")).append("</p><table>");
        String[] names = {"选择题", "填空题", "解答题"};
        for (int i = 0; i < 3; i++)
            if (parts[i][1] > 0) b.append("<tr><td>").append(names[i]).append("</td><td>").append(parts[i][0]).append(" / ").append(parts[i][1]).append("</td></tr>");
        b.append("</table><h3>错题 ").append(str(report, "error_count")).append(" 道</h3>")
                .append(errors.length() == 0 ? "<p>全部正确！</p>" : "<ul>" + errors + "</ul>");
        if (!review.isEmpty()) b.append("<h3>建议复习</h3><p>").append(String.join("，", review)).append("</p>");
        return page("诊断报告", b.toString());
    }

    /** What photons are, with the amounts the stand-in charges and credits. */
    static String intro(PhotonServer s) {
        return page("什么是光子", "<h3>什么是光子</h3><p>光子是用来下载试卷和生成诊断报告的点数。</p><ul><li>注册赠送 "
                + Math.abs(s.price("register")) + " 光子</li><li>下载一份试卷到邮箱 " + Math.abs(s.price("download_paper"))
                + " 光子，再次下载不扣除</li><li>生成一份诊断报告 " + Math.abs(s.price("gen_report")) + " 光子</li><li>每天首次分享奖励 "
                + Math.abs(s.price("share")) + " 光子</li><li>充值 1 元得 1 光子，单次 100 元及以上多送 10%</li></ul>");
    }

    /** The share host's page a shared report links to. */
    static String share() {
        return page("光子数学", "<h3>光子数学</h3><p>高考数学真题自测，一键生成诊断报告，错题按试卷和知识点整理。</p>");
    }
}
