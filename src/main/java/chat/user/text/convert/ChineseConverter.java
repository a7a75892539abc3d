package chat.user.text.convert;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/** Simplified and traditional Chinese, converted with OpenCC's dictionaries (opencc4j). */
public class ChineseConverter {
    public static String toSimplified(String text) {
        return ZhConverterUtil.toSimple(text);
    }

    public static String toTraditional(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
