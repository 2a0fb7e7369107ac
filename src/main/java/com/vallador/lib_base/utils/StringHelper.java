/*
 * Validates, parses and masks strings with fixed regular expressions and substring arithmetic. The
 * int constants let setWhichRegular pick a validator; any other value returns false without
 * looking at the input. Each validator delegates to regexEfficacy, which needs the whole string to
 * match, while regex() accepts a match anywhere. isNull treats null and whitespace-only text as
 * empty, and the parse and masking helpers use it to return a default or the input unchanged.
 * getWord builds the asterisk runs that the masking methods attach to the characters they keep.
 */
package com.vallador.lib_base.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringHelper {
    /**
     * 字母，数字，汉字
     */
    public final static int isLetterDigitOrChinese = 1;
    /**
     * 汉字，字母
     */
    public final static int isLetterName = 2;
    /**
     * 字母，数字，.，_
     */
    public final static int isLetterDigit = 3;
    /**
     * 全部为字母
     */
    public final static int isLetterFirst = 4;
    /**
     * 大小写字母，0到9，短横线('-')以及下划线('_')
     */
    public final static int isWXLetter = 5;

    /**
     * Accepts one or more ASCII digits of any length, so "12" passes while "", spaces or a leading
     * "+" fail. A null phone throws.
     */
    public static boolean isMobile(String phone) {
        return Pattern.matches("^[0-9]+$", phone);
    }

    /**
     * 是否为空判断
     *
     * @param value 待校验内容
     * @return true=空，false=不为空
     */
    public static boolean isNull(String value) {
        if (value == null) {
            return true;
        }
        return value.trim().length() == 0;
    }

    /**
     * Float.parseFloat ignores surrounding whitespace, so " 1.5 " parses as 1.5. Unparseable text
     * prints a stack trace and returns defaultValue.
     */
    public static float parseToFloat(String item, float defaultValue) {
        if (isNull(item)) {
            return defaultValue;
        }
        try {
            float value = Float.parseFloat(item);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * isNull trims only for its check, and Integer.parseInt gets the untrimmed text. So " 7" falls
     * back to defaultValue, as do "7.0" and numbers outside the int range.
     */
    public static int parseToInt(String item, int defaultValue) {
        if (isNull(item)) {
            return defaultValue;
        }
        try {
            int value = Integer.parseInt(item);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String parseToString(String item, String defaultValue) {
        if (isNull(item)) {
            return defaultValue;
        }
        return item;
    }

    /**
     * Absolute http or https URLs pass through. Anything else is joined with one slash, e.g.
     * "a.com" and "img/1.png" give "a.com/img/1.png". A url that already starts with "/" yields
     * "//" in the result.
     */
    public static String getValidUrl(String baseUrl, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        } else {
            return baseUrl + "/" + url;
        }
    }

    public static String getWord(int length) {
        String value = "";
        for (int i = 0; i < length; i++) {
            value += "*";
        }
        return value;
    }
    public static boolean setWhichRegular(int which, String value){
        switch (which){
            case isLetterDigitOrChinese:
                return isLetterDigitOrChinese(value);

            case isLetterName:
                return isLetterName(value);

            case isLetterDigit:
                return isLetterDigit(value);

            case isLetterFirst:
                return isLetterFirst(value);

            case isWXLetter:
                return isWXLetter(value);

            default:
                return false;
        }
    }

    /**
     * 字母,数字,中文
     *
     * @param value 待校验内容
     * @return true=成功，false=失败
     */
    public static boolean isLetterDigitOrChinese(String value) {
        String regex = "^[a-z0-9A-Z\\u4e00-\\u9fa5]+$";//字母,数字,中文
        return regexEfficacy(value, regex);
    }

    /**
     * 汉字,字母
     *
     * @param value 待校验内容
     * @return true=成功，false=失败
     */
    public static boolean isLetterName(String value) {
        // The class also admits a literal dot, so "A.B" passes.
        String regex = "^[a-zA-Z.\\u4e00-\\u9fa5]+$";// 汉字,字母
        return regexEfficacy(value, regex);
    }

    /**
     * 字母，数字，.，_
     *
     * @param value 待校验内容
     * @return true=成功，false=失败
     */
    public static boolean isLetterDigit(String value) {
        String regex = "^[a-z0-9A-Z._]+$";//字母,数字
        return regexEfficacy(value, regex);
    }

    /**
     * 全部为字母
     *
     * @param value 待校验内容
     * @return true=成功，false=失败
     */
    public static boolean isLetterFirst(String value) {
        String regex = "^[a-zA-Z]+$";
        return regexEfficacy(value,regex);
    }

    /**
     * 是否是中文
     *
     * @param value 待校验内容
     * @return true=成功，false=失败
     */
    public static boolean isChina(String value) {
        String regex = "^[\\u4e00-\\u9fa5]+$"; //汉字
        return regexEfficacy(value, regex);
    }

    /**
     * 判断字符串是否是地址
     *
     * @param value 待校验内容
     * @return true=成功，false=失败
     */
    public static boolean isAddress(String value) {
        String regex = "^[a-z0-9A-Z.\\u4e00-\\u9fa5]+$"; //大小写英文字母、数字、.或者汉字
        return regexEfficacy(value, regex);
    }

    /**
     *
     * @param value 待校验内容
     * @return true=成功，false=失败
     */
    public static boolean isWXLetter(String value) {
        String regex = "^[a-zA-Z0-9-_]+$"; // 大小写字母，0到9，短横线(‘-’)以及下划线(‘_’）
        return regexEfficacy(value,regex);
    }

    /**
     * 验证字符是否符合正则表达式
     *
     * @param value To check the content
     * @param regex Regular expression
     * @return true=成功，false=失败
     */
    public static boolean regexEfficacy(String value, String regex) {
        // String.matches needs the entire value to match, so an empty string fails every "+"
        // pattern above. A null value throws NullPointerException.
        return value.matches(regex);
    }

    /**
     * 字符串中是否含有匹配正则表达式的部分
     *
     * @param input 待校验内容
     * @param regex 正则表达式
     * @return true=找到，false=未找到
     */
    public static boolean regex(String input, String regex) {
        // Uses find(), so "ab1" matches the regex "\\d" even though the whole string is not
        // digits. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * 隐藏手机号
     */
    public static String showPhone(String phone) {
        // A digit is starred only when three digits precede it and four follow in the original
        // text. So "12345678901" becomes "123****8901", and fewer than eight consecutive digits
        // come back unchanged.
        return phone.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
    }

    /**
     * 微信号或银行卡号脱敏处理
     */
    public static String showWXOrCard(String card) {
        if (isNull(card)) {
            return card;
        }
        if (card.length() < 4) {
            return card;
        }
        // Keeps the last four characters and stars the rest, e.g. "abcdefgh" gives "****efgh".
        // Values shorter than four are returned as given.
        return getWord(card.length() - 4) + card.substring(card.length() - 4, card.length());
    }

    /**
     * 字符串 保留第一位字符
     */
    public static String showStringOneLetter(String value) {
        if (isNull(value)) {
            return value;
        }
        if (value.length() < 2) {
            return value;
        }
        return value.substring(0, 1) + getWord(value.length() - 1);
    }

    /**
     * 字符串 隐藏第二个字符
     */
    public static String hideStringSecondLetter(String value) {
        if (isNull(value)) {
            return value;
        }
        if (value.length() < 2) {
            return value;
        }
        // "abcd" gives "a*cd", and a two-character value becomes its first character plus "*".
        return value.substring(0, 1) + "*" + value.substring(2, value.length());
    }

    /**
     * @Title: showName
     * @Description: 名字脱敏
     */
    public static String showName(String name) {
        // There is no blank check here. For "abc" the result is "**c", but an empty name makes
        // substring(-1, 0) throw, and null throws as well.
        String starString = getWord(name.length() - 1);
        String endString = name.substring(name.length() - 1, name.length());
        return starString + endString;
    }

    /**
     * @Title: getCardString
     * @Description: 银行卡号每四位以空格分隔
     */
    public static String getCardString(String cardNum) {
        // The empty check uses the raw length before spaces are removed. An all-space input
        // therefore passes it and returns "" through the length < 4 branch after stripping.
        int length = cardNum.length();
        if (length == 0) {
            return "";
        }
        cardNum = cardNum.replace(" ", "");
        length = cardNum.length();
        if (length < 4) {
            return cardNum;
        }
        // count is the number of full groups that are followed by a space. When the length is a
        // multiple of four, the last group becomes the tail instead. So 16 digits give count 3 and
        // four groups with no trailing space, while 18 digits give count 4 and a two-digit tail.
        int count = length % 4 == 0 ? length / 4 - 1 : length / 4;

        // 输出XXXX XXXX XXXX XXXX XXXX
        String s = "";
        for (int i = 0; i < count; i++) {
            s = s.concat(cardNum.substring(i * 4, i * 4 + 4)) + " ";
        }
        return s.concat(cardNum.substring(count * 4, cardNum.length()));
    }

    /**
     * 方法描述：过滤掉其他特殊字符，保留中文
     *
     * @param str Filtered string
     * @return String
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes / : * ? < > |, ASCII and full-width commas, double quotes, newlines and tabs.
        // The "\\:" is an escaped colon, so backslashes are kept along with every other character.
        String regEx = "[/\\:*?<>|,，\"\n\t]"; //要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
