/*
 * Turns Chinese text into uppercase pinyin initials in two ways. getPYString asks pinyin4j for
 * each non-ASCII character's readings and takes the first letter of the first reading.
 * getPYString2 instead maps a character's two-byte GBK code through the fixed range table in
 * getPYChar. Both keep ASCII letters and digits, differ in what else they keep, and need a
 * non-null input; main only prints sample conversions.
 */
package com.elnolin.app.util;

import java.nio.charset.Charset;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PYUtil {
	
	/**
	 * 获取汉字串拼音首字母，英文原样返回
	 * <p/>
	 * getPYString
	 *
	 * @param str
	 * @return 汉语拼音首字母
	 */
	public static String getPYString(String str) {
		// Only characters that yield a letter or digit are appended, so the result can be shorter
		// than the input: "aA 1." gives "aA1".
		StringBuffer buffer = new StringBuffer();
		// trim on a null str throws NullPointerException, so callers must pass a non-null string.
		char[] ca = str.trim().toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		// Uppercase with no tone marks makes the first character of a reading a plain capital
		// letter.
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < ca.length; i++) {
			// Values above 128 go to pinyin4j; 128 and every lower value take the ASCII branch,
			// where only digits and letters survive, keeping their case.
			if (ca[i] > 128) {
				try {
					String pa[] = PinyinHelper.toHanyuPinyinStringArray(ca[i], format);
					// A null result, as for a character with no Chinese reading, adds nothing;
					// with several readings only the first one's initial is used, and a format
					// exception skips the character.
					if (pa != null) {
						buffer.append(pa[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
				}
			} else if ((ca[i] >= '0' && ca[i] <= '9') || (ca[i] >= 'a' && ca[i] <= 'z') || (ca[i] >= 'A' && ca[i] <= 'Z')) {
				buffer.append(ca[i]);
			}
		}
		return buffer.toString();
	}

	public static String getPYString2(String str) {
		// Unlike getPYString, every printable ASCII character from '!' to '~' is kept, punctuation
		// included, and each other character adds the letter, "*" or empty string that getPYChar
		// returns.
		str = str.trim();
		String tempStr = "";
		for (int i = 0; i < str.length(); i++) {
			char ca = str.charAt(i);
			// Characters 1 through 32, the control characters and the space, are skipped;
			// character 0 is not, and goes on to getPYChar.
			if (ca > 0 && ca <= ' ') {
				continue;
			}
			if (ca >= '!' && ca <= '~') {
				tempStr += ca;
			} else {
				String pinyin = getPYChar(String.valueOf(ca));
				tempStr += pinyin;
			}
		}
		return tempStr;
	}

	private static String getPYChar(String ch) {
		String sRet = "";
		byte[] b = null;
		try {
			b = new String(ch).getBytes(Charset.forName("GBK"));
		} catch (Exception e) {
		}
		// Only a two-byte encoding gives a code; a failed charset lookup leaves b null, and both
		// that and a one-byte encoding return the empty string.
		if ((b == null) || (b.length <= 1)) {
			return sRet;
		}
		// GBK code of the character, compared against the GBK ranges of each initial
		int i = ((b[0] & 0xff) << 8) | (b[1] & 0xff);

		// The & 0xff masks undo Java's signed bytes, so bytes 0xB0 and 0xA1 give (176 << 8) | 161
		// = 45217, the first value of the "A" range; codes below it return the empty string.
		if (i < 45217) {
			return sRet;
		} else if ((i >= 45217) && (i <= 45252)) {
			return "A";
		} else if ((i >= 45253) && (i <= 45760)) {
			return "B";
		} else if ((i >= 45761) && (i <= 46317)) {
			return "C";
		} else if ((i >= 46318) && (i <= 46825)) {
			return "D";
		} else if ((i >= 46826) && (i <= 47009)) {
			return "E";
		} else if ((i >= 47010) && (i <= 47296)) {
			return "F";
		} else if ((i >= 47297) && (i <= 47613)) {
			return "G";
		} else if ((i >= 47614) && (i <= 48118)) {
			return "H";
		} else if ((i >= 48119) && (i <= 49061)) {
			return "J";
		} else if ((i >= 49062) && (i <= 49323)) {
			return "K";
		} else if ((i >= 49324) && (i <= 49895)) {
			return "L";
		} else if ((i >= 49896) && (i <= 50370)) {
			return "M";
		} else if ((i >= 50371) && (i <= 50613)) {
			return "N";
		} else if ((i >= 50614) && (i <= 50621)) {
			return "O";
		} else if ((i >= 50622) && (i <= 50905)) {
			return "P";
		} else if ((i >= 50906) && (i <= 51386)) {
			return "Q";
		} else if ((i >= 51387) && (i <= 51445)) {
			return "R";
		} else if ((i >= 51446) && (i <= 52217)) {
			return "S";
		} else if ((i >= 52218) && (i <= 52697)) {
			return "T";
		} else if ((i >= 52698) && (i <= 52979)) {
			return "W";
		} else if ((i >= 52980) && (i <= 53688)) {
			return "X";
		} else if ((i >= 53689) && (i <= 54480)) {
			return "Y";
		} else if ((i >= 54481) && (i <= 55289)) {
			return "Z";
		} else {
			return "*";
		}

	}

	/**
	 * Prints sample conversions through getPYString, mixing Chinese, ASCII, punctuation and a
	 * Unicode escape.
	 */
	public static void main(String[] args) {
		System.out.println(getPYString("鲈鱼"));
		System.out.println(getPYString("螺蛳"));
		System.out.println(getPYString("蛏子"));
		System.out.println(getPYString("蛤蜊"));
		System.out.println(getPYString("aA 109zZ.*?》。黄\u9cdd"));
	}
}
