/*
 * String helpers: regex group capture used for wiki links, registration checks for user names and
 * passwords, email and QR-code format tests, and a once-per-day share reward message kept in
 * preferences.
 */
package com.zalvotro.photon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvotro.photon.PhotonApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 返回正则第一次匹配中指定分组的内容
     */
    public static ArrayList<String> getMatchPatter(String src, String pattern, int... group) {
        ArrayList<String> list = null;

        Pattern pat = Pattern.compile(pattern);
        Matcher matcher = pat.matcher(src);

        // Only the last index in group is checked against groupCount, so group needs at least one
        // entry with its largest index last; no match returns null, not an empty list.
        if (matcher.find() && matcher.groupCount() >= group[group.length - 1]) {
            list = new ArrayList<String>();

            for (int i : group) {
                String keyword = matcher.group(i);
                list.add(keyword);
            }
        }
        return list;
    }

    /**
     * 从 photon://wiki/ 链接中取出解码后的wiki id
     */
    public static String matchWikiUrl(String url) {
        String pattern = "^photon://wiki/(.*)";
        ArrayList<String> groups = StringUtils.getMatchPatter(url, pattern, 1);
        String wiki_id = null;
        if (groups != null && groups.size() != 0) {
            wiki_id = groups.get(0);
            try {
                // A malformed escape throws IllegalArgumentException, which leaves the undecoded
                // text as the result.
                wiki_id = URLDecoder.decode(wiki_id, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return wiki_id;
    }

    //注册界面 检测用户名的正确性
    public static String matchUserName(String username) {
        String errorMsg = "用户名只能使用英文字母、数字，汉字和'_'（下划线）";
        byte[] bytes;
        try {
            // Length is counted in GBK bytes, one per ASCII character and two per Chinese
            // character, e.g. ab中 is 4 bytes and passes the 4 to 12 limit.
            bytes = username.getBytes("gbk");
        } catch (UnsupportedEncodingException e1) {
            return errorMsg;
        }
        if (bytes.length < 4) {
            errorMsg = "用户名不能少于4位,汉字两位";
            return errorMsg;
        } else if (bytes.length > 12) {
            errorMsg = "用户名不能长于12位,汉字6位";
            return errorMsg;
        }
        String cjk_region_re = "\u2e80-\u2fff\u3040-\ua4cf\uf900-\ufaff"; //匹配中日韩汉字区
        Pattern compile = Pattern.compile("^[a-zA-Z0-9" + cjk_region_re + "][a-zA-Z0-9_" + cjk_region_re + "]+$");
        Matcher matcher;
        try {
            // Characters GBK cannot encode became '?' in getBytes, so after this round trip they
            // fail the pattern.
            matcher = compile.matcher(new String(bytes, "gbk"));
        } catch (UnsupportedEncodingException e) {
            return errorMsg;
        }
        if (!matcher.find()) {
            errorMsg = "用户名只能用英文字母、数字，汉字和'_'（下划线），用户名首字符不能是下划线";
            return errorMsg;
        }
        return null;
    }

    /*
         * 注册界面  密码的合法性
         */
    public static boolean matchPassword(String password) {
        // Length 6 to 16 inclusive; only the plain space character is rejected, other whitespace
        // passes.
        if (password.length() < 6 || password.length() > 16) {
            return false;
        } else if (password.contains(" ")) {
            return false;
        }
        return true;
    }

    //是否是邮箱地址
    public static boolean isEmail(String str) {
        boolean isEmail = false;
        try {
            // Before the @: letters and digits, single '-', '|' or '.' between them, at least two
            // characters (the lookahead). Each run of letters and digits is taken in one piece, so a
            // long name without an @ fails at once instead of trying every way to split it.
            String check = "^(?=[a-z0-9A-Z][-|.]?[a-z0-9A-Z])[a-z0-9A-Z]+([-|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(str);
            // A null input throws inside the try and gives false.
            isEmail = matcher.matches();
        } catch (Exception e) {
            //nothing to do
        }
        return isEmail;
    }

    /**
     * 是否是光子的二维码
     */
    public static boolean isPhotonQrCode(String text) {
        String reg = "^b#\\d-\\d{4}-.*";
        // matches needs the whole string to fit, e.g. b#1-2345-x passes and b#12-2345 fails.
        return text.matches(reg);
    }

    /**
     * 获得分享成功的toast
     */
    public static String getShareText() {
        SharedPreferences sp = PhotonApplication.getContext().getSharedPreferences("first_stub", Context.MODE_PRIVATE);
        int dayofyear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        // The day of year is stored under this key, -1 meaning none yet; the first call on a given
        // day saves it and returns the reward text, later calls that day get the once-a-day text.
        int today = sp.getInt("fist_share_of_day", -1);
        String text;
        if (dayofyear == today) {
            text = "分享成功，每天只能获得一次分享奖励哦~";
        } else {
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("fist_share_of_day", dayofyear);
            edit.apply();
            text = "分享成功，恭喜您获得2个光子~";
        }
        return text;
    }
}
