/*
 * Regular-expression checks on user input, plus one extractor that pulls a path fragment out of a
 * text blob. Each method compiles its pattern on every call. Whole-string rules use matches or
 * anchors, while the illegal-character check uses find so that any single occurrence counts.
 */
package com.belrorel.dwarflab.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式
 */
public class ReUtils {

    public static String getDownloadLink(String str) {
        // 将正则表达式编译成Pattern的一个实例
        Pattern pattern = Pattern.compile("'http://appdlc.hicloud.com/(.*?)' ,");
        //生成能比照指定字串的比照器
        Matcher matcher = pattern.matcher(str);
        // Only the first occurrence is used: the text captured between the fixed host prefix and
        // the closing quote, space and comma. With no match the result is "".
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return "";
        }
    }

    /**
     * 验证手机号码是否合适
     *
     * @return true表示合适， false表示不合适
     */
    public static boolean isMobileNO(String mobileNumber) {
        // Eleven digits in total: a three-digit prefix from the listed ranges followed by eight
        // digits. For example, a number starting 138 passes, while one starting 120 fails.
        Pattern p = Pattern.compile("^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}$");
        Matcher m = p.matcher(mobileNumber);
        return m.matches();
    }

    /**
     * 验证验证码的格式
     *
     * @return true表示合适， false表示不合适
     */
    public static boolean isVerifyCode(String verifyCode) {
        Pattern p = Pattern.compile("^\\d{4}$");
        Matcher m = p.matcher(verifyCode);
        return m.matches();
    }

    /**
     * 是否包含非法字符
     *
     * @return true表示包含， false表示不包含
     */
    public static boolean isContainIllegalCharacter(String content) {
        // True as soon as one listed punctuation character, ASCII or full-width, appears anywhere
        // in the text.
        Pattern p = Pattern.compile("[~!/@#$%^&*()\\-=+\\|[{}];:'\",<.>?，。？！：、…；～《》（）〈〉〔〕【】［］—「」『』〖〗（）]+");
        Matcher m = p.matcher(content);
        return m.find();
    }

    /**
     * 不包含非法字符，即只包含数字、英文、下划线
     */
    public static boolean notContainIllegalCharacter(String content) {
        // Because of the anchors, find behaves like matches here: the whole string must be ASCII
        // letters, digits or underscores, and "" fails.
        Pattern p = Pattern.compile("^[a-z0-9A-Z_]+$");
        Matcher m = p.matcher(content);
        return m.find();
    }

    /**
     * 判断 String 是否全是中文
     */
    public static boolean isOnlyChinese(String content) {
        boolean result = true;
        for (int i = 0; i < content.length(); i++) {
            // Each char is tested alone against the CJK range; an empty string returns true
            // because the loop never runs.
            Pattern p = Pattern.compile("^[\u4E00-\u9FA5]$");
            Matcher m = p.matcher("" + (content.charAt(i)));
            result = m.matches();
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证是否为正确的SSID
     */
    public static boolean isSsid(String ssidString) {
        // \w allows letters, digits and underscore, and hyphen, dot and equals are also allowed;
        // the length must be 1 to 50.
        Pattern pattern = Pattern.compile("^[\\w-.=]{1,50}$");
        Matcher matcher = pattern.matcher(ssidString);
        return matcher.matches();
    }

    /**
     * 验证AP密码是否正确(8~50)
     */
    public static boolean isApPassword(String passwordString) {
        // Same character set as isSsid, but the length must be 8 to 50.
        Pattern pattern = Pattern.compile("^[\\w-.=]{8,50}$");
        Matcher matcher = pattern.matcher(passwordString);
        return matcher.matches();
    }

    /**
     * wifi 密码格式(8~16)
     */
    public static boolean isWifiPassword(String passwordString) {
        // Stricter than isApPassword: only ASCII letters and digits are allowed, with a length of
        // 8 to 16.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{8,16}$");
        Matcher matcher = pattern.matcher(passwordString);
        return matcher.matches();
    }
}
