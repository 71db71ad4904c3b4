/*
 * Static helpers for validating, masking, parsing and formatting user-facing strings, plus Android
 * span builders for prices, icons and truncated text. Validators use regular expressions, or for
 * ID numbers a weighted digit sum checked against the zoneNum, POWER_LIST and PARITYBIT tables.
 * The money helpers convert integer amounts in hundredths or tenths into decimal text. The
 * TextView price setters read colors through appContext, so init must run before any of them, or
 * they throw NullPointerException. setCloseText and getCloseTextNewline measure text through
 * createWorkingLayout, which needs a TextView that has already been measured.
 */
package com.elratra.trainingroom.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.widget.CenterAlignImageSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Built lazily by convertPrice with pattern "#.00", which prints no integer digit below one,
	 * so 0.5 formats as ".50".
	 */
	private static DecimalFormat decimal2Format ;
	/**
	 * Scratch buffer shared across convertPrice calls; it is emptied before each use because
	 * format appends to it.
	 */
	private static StringBuffer tempStringBuffer ;
	private static FieldPosition fieldPosition = new FieldPosition(
			DecimalFormat.INTEGER_FIELD);

	/**
	 * Must run before any method that reads appContext; keeping getApplicationContext() means the
	 * static field holds no reference to the shorter-lived context passed in.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * 判断给定字符串是否空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null、空字符串或"null"，返回true
	 * 
	 * @param input
	 * @return boolean
	 */
	public static boolean isEmpty(String input) {
		// Trims before comparing, so "  ", "\n" and " null " all count as empty; the literal text
		// "null" is treated like a null reference.
		if ((input == null) || input.trim().equals("") || input.trim().equals("null"))
			return true;

		return false;
	}
	public static boolean isEmpty(CharSequence input) {
		// Null is tested first because toString on null would throw; otherwise the String overload
		// applies, including its "null" rule.
		return input==null ||isEmpty(input.toString());
	}

	public static boolean contains(String totals,String searchStr){
		// Either argument blank or "null" gives false even where String.contains would be true,
		// e.g. contains("null", "null") is false.
		if(isEmpty(totals) || isEmpty(searchStr))
			return false ;

		return totals.contains(searchStr) ;
	}

	/**
	 * 判断字符串是否包含中文
	 * 
	 * @param str
	 *            待校验字符串
	 * @return 是否为中文
	 * @warn 不能校验是否为中文标点符号
	 */
	final static String regEx = "[\\u4e00-\\u9fa5]"; // unicode 编码，判断是否为中文

	public static boolean isContainChinese(String str) {
		if (isEmpty(str)) {
			return false;
		}
		// Compiles the pattern on each call; find() succeeds on the first character in
		// U+4E00..U+9FA5 anywhere, so "abc中" returns true.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * 判断字符串是否包含字母
	 *
	 * @param str
	 *            待校验字符串
	 * @return 是否包含字母
	 */
	public static boolean isWhetherLetters(String str) {
		if(isEmpty(str)){
			return false ;
		}
		String regEx = "[a-zA-Z]";//验证字母
		// find() rather than matches(), so one ASCII letter anywhere is enough: "123a" is true,
		// "中文1" false.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * 邮箱
	 *
	 * @param emailAddr
	 *            待验证字符串
	 * @return
	 */
	public static boolean isEmail(String emailAddr) {
		if (isEmpty(emailAddr))
			return false;
		String matches = "(\\S)+[@]{1}(\\S)+[.]{1}(\\w)+";

		return emailAddr.matches(matches);
	}

	/**
	 * 判断密码是否至少8位，且同时包含数字、小写字母、大写字母和特殊字符，不含空白字符
	 *
	 * @param
	 * @return
	 */
	public static boolean isPassWord(String psw) {
		if (StringUtils.isEmpty(psw)) {
			return false;
		}
		// Each lookahead scans for one required class (digit, lowercase, uppercase, a character
		// neither alphanumeric nor whitespace), then at least eight leading non-whitespace
		// characters are required. "Abcdef1!" passes; "abcdef1!" fails for lack of an uppercase
		// letter.
		String matches = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z0-9\\s])([^\\s]){8,}.*$";
		return psw.matches(matches);
	}

	/**
	 * 手机号码
	 * 
	 * @param telNum
	 *            待验证字符串
	 * @return
	 */
	public static boolean isMobileNO(String telNum) {
		if (isEmpty(telNum))
			return false;
		// matches() anchors both ends, so exactly eleven digits starting with 1: "13812345678"
		// passes, "+8613812345678" fails.
		String matches = "1[0-9]{10}";
		Pattern p = Pattern.compile(matches, Pattern.CASE_INSENSITIVE);
		return p.matcher(telNum).matches();
	}

	/**
	 * 字符串为空或长度不在【startLength, endLenght】范围内，返回true
	 * 
	 * @param
	 * @return
	 */
	public static boolean outOfLength(String str, int startLength,
			int endLenght) {
		// TextUtils.isEmpty, not this class's isEmpty, so whitespace and the text "null" are
		// measured as ordinary content.
		if (TextUtils.isEmpty(str)) {
			return true;
		}
		// Both bounds are inclusive: with range [6, 20] a 6-character string gives false and a
		// 5-character one true.
		if (str.length() < startLength || str.length() > endLenght) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否是身份证
	 *
	 * @param idNum
	 *            待验证字符串
	 * @return
	 */
	public static boolean isIdentityCard(String idNum) {
		if (isEmpty(idNum))
			return false;
		// Format only: 14 digits plus one alphanumeric, or 17 digits plus one alphanumeric.
		// Region, date and check character are checked by isCardId instead.
		String matches = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
		Pattern p = Pattern.compile(matches);
		return p.matcher(idNum).matches();
	}

	/**
	 * 将邮箱转换成星号（user@example.com-->us**@example.com）
	 * 
	 * @param email
	 * @return
	 */
	public static String getMaskEmail(String email) {
		try {
			// An address with '@' masks the two characters before it; an 11-digit mobile number
			// masks its middle; any other value longer than one character keeps only its first
			// character.
			if (contains(email, "@")) {
				int index = email.indexOf("@");
				StringBuffer sb = new StringBuffer("");
				if(index>2) {
					email = sb.append(email.substring(0, index - 2)).append("**").append(email.substring(index)).toString();
				}
			} else {
				// 判断若为手机号，中间星号显示，不需加密
				if (isMobileNO(email)) {
					StringBuffer sb = new StringBuffer("");
					// Keeps the first three and last four digits: "13812345678" becomes
					// "138****5678".
					email = sb.append(email.subSequence(0, 3))
							.append(email.substring(3, email.length() - 4)
									.replaceAll("\\w", "*"))
							.append(email.substring(email.length() - 4))
							.toString();
				} else {
					if (!isEmpty(email) && email.length() != 1) {

						StringBuffer sb = new StringBuffer("");
						// \w covers letters, digits and underscore, so "abc-d" becomes "a**-*"
						// with punctuation left visible.
						email = sb
								.append(email.substring(0, 1))
								.append(email.substring(1).replaceAll("\\w",
										"*")).toString();
					}
				}
			}
		} catch (Exception e) {
			// On an exception a blank input yields ""; any other input is returned in whatever
			// state email had reached.
			if (isEmpty(email)) {
				return "";
			}
		}
		return email;
	}





	/**
	 * 部分隐藏银行卡信息
	 * 
	 * @param bankaccount
	 * @return
	 */
	public static String getMaskBankAccount(String bankName, String bankaccount) {
		StringBuffer sb = new StringBuffer(bankName==null?"":bankName);
		// Four or more characters show only the last four after the separator; shorter or blank
		// values are appended whole, and StringBuffer appends a null account as the text "null".
		if(!isEmpty(bankaccount) && bankaccount.length()>=4){
			sb.append("	尾号	");
			sb.append(bankaccount.substring(bankaccount.length() - 4));
		}else{
			sb.append(bankaccount);
		}
		return sb.toString();
	}

	/**
	 * 部分隐藏身份证号码
	 * 
	 * @param identitycard
	 * @return
	 */
	public static String getMaskIdentityCard(String identitycard) {
		StringBuffer sb = new StringBuffer("");
		try {
			// Replaces the last four characters, so "ABCDEFGH" becomes "ABCD****"; null or inputs
			// under four characters throw inside the try and yield "".
			sb.append(identitycard.substring(0, identitycard.length() - 4));
			sb.append("****");
		} catch (Exception e) {

		}
		return sb.toString();
	}

	/**
	 * 隐藏手机中间四位
	 */
	public static String getMaskMobilePhoneNumber(String mobilePhone) {
		String mask = "";
		// 将手机号前三位和后四位中间的数字替换成*

		try {

			// Inputs under seven characters make substring throw and mask stays ""; a 7-character
			// input has an empty middle and returns unchanged.
			mask = mobilePhone.substring(0, 3)
					+ mobilePhone.substring(3, mobilePhone.length() - 4)
							.replaceAll("\\w", "*")
					+ mobilePhone.substring(mobilePhone.length() - 4);
		} catch (Exception e) {

		}
		return mask;
	}

	

	/**
	 * 获取到两位数字，不够补0
	 * 
	 * @param price
	 * @return
	 */
	public static String convertPrice(double price) {

		if (decimal2Format == null) {
			decimal2Format = new DecimalFormat("#.00");
		}
		if (tempStringBuffer == null) {
			tempStringBuffer = new StringBuffer();
		} else {
			tempStringBuffer.delete(0, tempStringBuffer.length());
		}

		if (price != 0) {
			String temp = String.valueOf(price);
			// String.valueOf gives e.g. "0.5" for values between 0 and 1; "#.00" would print
			// ".50", so a leading "0" makes "0.50".
			if (temp.startsWith("0")){
				return "0"+decimal2Format.format(price, tempStringBuffer, fieldPosition)
						.toString();
			}
			else{
				// Other non-zero values format directly, e.g. 12.3 gives "12.30"; this branch does
				// not touch the shared buffer.
				return decimal2Format
						.format(price)
						.toString();
			}
		}
		// Zero, including -0.0 since it compares equal to 0, returns the fixed text without
		// formatting.
		return "0.00";
	}

	/**
	 * 检查字符串中是否含有非法的代理字符或超出 Unicode 范围的码点
	 * @param source
	 * @return true 符合， false 不符合
	 */
	public static boolean checkUtf8Encode(String source) {
		if (isEmpty(source)) {
			return true;
		}

		int c;
		// Advancing by Character.charCount reads a valid surrogate pair once as one code point;
		// codePointAt returns a surrogate value only when unpaired, which the range test rejects.
		for (int i = 0; i < source.length(); i += Character.charCount(c)) {
			c = source.codePointAt(i);
			if ((c >= 0xD800 && c <= 0xDFFF) || c > 0x10FFFF) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 空串或null转化为 new int[0]
	 * 
	 * @param inputString
	 * @param offset
	 * @return
	 */
	public static int[] stringToAscii(String inputString, int offset) {

		if (isEmpty(inputString)) {
			return new int[0];
		}

		char[] chars = inputString.toCharArray();
		int[] asciis = new int[chars.length];
		for (int i = 0; i < chars.length; i++) {
			// Each UTF-16 unit is widened and shifted by offset: "AB" with offset 1 gives {66,
			// 67}.
			asciis[i] = (int) chars[i] + offset;
		}
		return asciis;
	}

	public static String asciiToString(int[] asciis) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < asciis.length; i++) {
			// The cast keeps the low 16 bits and removes no offset, so stringToAscii output
			// round-trips only after the caller subtracts its offset.
			sb.append((char) asciis[i]);
		}
		return sb.toString();
	}

	/**
	 * 解析 http://www.site.example/a/yes.aspx?a=1&b=2&c=3
	 * 返回的参数数组对。
	 * @param strUrl
	 * @return Map<String, String>
	 */
	public static Map<String, String> getUrlQuery(String strUrl) {
		// An empty map, not null, is returned when there is no query part.
		Map<String, String> maps = new HashMap<String, String>();

		String strPage = TruncateUrlPage(strUrl);
		if (strPage == null) {
			return maps;
		}
		// Segments split on '&' then '='; a key without '=' maps to "", empty segments are
		// skipped, "k=a=b" keeps "a", and a repeated key keeps its last value: "x=1&y&&x=2" gives
		// {x=2, y=}.
		String[] arrSplit = strPage.split("[&]");

		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = strSplit.split("[=]");
			if (arrSplitEqual.length > 1) {
				maps.put(arrSplitEqual[0], arrSplitEqual[1]);
			} else {
				if (!"".equals(arrSplitEqual[0])) {
					maps.put(arrSplitEqual[0], "");
				}
			}
		}
		return maps;
	}

	/**
	 * 截取URL中?后面的参数部分（转为小写），没有参数时返回null
	 * @param strURL
	 * @return String
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;
		// Lowercasing the whole URL makes both keys and values in getUrlQuery lowercase. strURL
		// must not be null.
		strURL = strURL.trim().toLowerCase();
		// Only the segment between the first and second '?' is kept; without '?' the array has one
		// element and null is returned.
		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}
		return strAllParam;
	}

	/**
	 * 手机号***处理
	 */
	public static String settingphone(String phone) {
		// Each run of eleven digits keeps its first three and last four; text without such a run
		// is returned unchanged, and null throws.
		return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	/**
	 * 验证手机格式
	 */
	public static boolean checkIsPhoneNum(String phoneNum) {
		// Whole-string match: '1', one of the listed second and third digit combinations, then
		// eight digits. A null argument throws from matcher().
		String regExp = "^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNum);
		return m.matches();
	}

	public static boolean checkEmail(String str) {
		boolean flag = false;
		try {
			// Null or any other failure is caught and reported as false.
			String check = "[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(str);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static float formatPrice(String str) {
		// Blank and unparsable text both yield 0, so "0" and invalid input look the same to the
		// caller.
		float price = 0;
		if (isEmpty(str)) {
			return price;
		} else {
			try {
				price = Float.parseFloat(str);
			} catch (Exception e) {
			}
		}
		return price;
	}

	public static boolean isCorrectPrice(String str) {
		boolean flag = false;
		if (isEmpty(str)) {
			// Blank input counts as valid; other text must parse as a float, so "12.5" is true and
			// "12,5" false.
			flag = true;
		} else {
			try {
				Float.parseFloat(str);
				flag = true;
			} catch (Exception e) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Keyed by the first two digits of an ID number; isCardId rejects any prefix that is not a
	 * key.
	 */
	static final Map<Integer, String> zoneNum = new HashMap<>();
	static {
		zoneNum.put(11, "北京");
		zoneNum.put(12, "天津");
		zoneNum.put(13, "河北");
		zoneNum.put(14, "山西");
		zoneNum.put(15, "内蒙古");
		zoneNum.put(21, "辽宁");
		zoneNum.put(22, "吉林");
		zoneNum.put(23, "黑龙江");
		zoneNum.put(31, "上海");
		zoneNum.put(32, "江苏");
		zoneNum.put(33, "浙江");
		zoneNum.put(34, "安徽");
		zoneNum.put(35, "福建");
		zoneNum.put(36, "江西");
		zoneNum.put(37, "山东");
		zoneNum.put(41, "河南");
		zoneNum.put(42, "湖北");
		zoneNum.put(43, "湖南");
		zoneNum.put(44, "广东");
		zoneNum.put(45, "广西");
		zoneNum.put(46, "海南");
		zoneNum.put(50, "重庆");
		zoneNum.put(51, "四川");
		zoneNum.put(52, "贵州");
		zoneNum.put(53, "云南");
		zoneNum.put(54, "西藏");
		zoneNum.put(61, "陕西");
		zoneNum.put(62, "甘肃");
		zoneNum.put(63, "青海");
		zoneNum.put(64, "宁夏");
		zoneNum.put(65, "新疆");
		zoneNum.put(71, "台湾");
		zoneNum.put(81, "香港");
		zoneNum.put(82, "澳门");
		zoneNum.put(91, "外国");
	}

	/**
	 * Indexed by the weighted digit sum modulo 11 in isCardId; the entries are character codes
	 * compared with the last character of an 18-digit number.
	 */
	static final int[] PARITYBIT = { '1', '0', 'X', '9', '8', '7', '6', '5',
			'4', '3', '2' };

	/**
	 * One weight per position of the first 17 digits; isCardId multiplies digit i by POWER_LIST[i]
	 * and sums.
	 */
	static final int[] POWER_LIST = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10,
			5, 8, 4, 2 };

	/**
	 * 验证身份证号码是否有效（长度、数字格式、地区码、出生年月日及18位号码的校验位）。
	 * 
	 * @param cardId
	 *            要验证的身份证号码。
	 * @return 号码是否有效的标志。
	 */
	public static boolean isCardId(String cardId) {
		if (cardId == null || "".equals(cardId) || (cardId.length() != 15 && cardId.length() != 18)
				|| null == cardId) {
			return false;
		}
		// Uppercasing lets a trailing lowercase 'x' match 'X' in the loop and in the final
		// PARITYBIT comparison.
		char[] cs = cardId.toString().toUpperCase().toCharArray();
		int power = 0;
		for (int i = 0; i < cs.length; i++) {
			// A final 'X' ends the scan before the digit test; an 'X' elsewhere fails that test.
			if (i == cs.length - 1 && cs[i] == 'X') {
				break;// 最后一位可以是X或x
			}
			if (cs[i] < '0' || cs[i] > '9') {
				return false;
			}
			// The last character is digit-checked but not weighted, because it is the check
			// character compared at the end.
			if (i < cs.length - 1) {
				power += (cs[i] - '0') * POWER_LIST[i];
			}
		}

		// 判断地区码
		if (!zoneNum.containsKey(Integer.valueOf(cardId.toString().substring(0, 2)))) {
			// Reached when the two-digit prefix is not a key of zoneNum; both characters are
			// already known digits, so Integer.valueOf cannot throw.
			return false;
		}
		// For a 15-digit number the birth year is "19" followed by digits 6-8. It must then fall
		// between 1900 and the current year.
		int birthyear = cardId.length() == 15 ? Integer.parseInt("19"
				+ cardId.toString().substring(6, 8)) : Integer.parseInt(cardId
				.toString().substring(6, 10));
		// Both ends inclusive; the current year comes from Calendar.getInstance(), i.e. the device
		// clock and default time zone.
		if (birthyear < 1900
				|| birthyear > Calendar.getInstance().get(Calendar.YEAR)) {
			return false;
		}
		// Month follows the year: positions 8-9 for 15 digits, 10-11 for 18.
		int birthmonth = cardId.length() == 15 ? Integer.parseInt(cardId
				.toString().substring(8, 10)) : Integer.parseInt(cardId
				.toString().substring(10, 12));
		if (birthmonth < 1 || birthmonth > 12) {
			return false;
		}
		int birthday = cardId.length() == 15 ? Integer.parseInt(cardId
				.toString().substring(10, 12)) : Integer.parseInt(cardId
				.toString().substring(12, 14));
		// Day is checked against 1..31 only, independently of month and year.
		if (birthday < 1 || birthday > 31) {
			return false;
		}

		// 15-digit numbers carry no check character, so they pass once region and date pass.
		if (cardId.length() == 15) {
			return true;
		}

		// power is the weighted sum of the first 17 digits; its remainder 0..10 selects the
		// expected check character.
		if (cs[cs.length - 1] == PARITYBIT[power % 11]) {
			return true;// 校验位正确
		}
		return false;
	}

	/**
	 * 手机号加密处理
	 */
	public static String getPhoneEncryption(String phone) {
		if (StringUtils.isEmpty(phone)) {
			return "";
		} else {
			if (phone.length() < 7) {
				return phone;
			}
			// Positions 3-6 always become four '*': "13812345678" gives "138****5678" and
			// "1234567" gives "123****".
			return phone.substring(0, 3) + "****"
					+ phone.substring(7, phone.length());
		}
	}

	/**
	 * 身份证号加密处理
	 */
	public static String getIDCardEncryption(String idCradNumber) {
		if (StringUtils.isEmpty(idCradNumber)) {
			return "";
		} else {
			if (idCradNumber.length() < 10) {
				return idCradNumber;
			}
			// First four and last four kept with nine '*' between regardless of how many were
			// hidden, so 18 characters become 17.
			return idCradNumber.substring(0, 4) + "*********"
					+ idCradNumber.substring(idCradNumber.length() - 4, idCradNumber.length());
		}
	}
	/**
	 * Removes only the ASCII space; tabs, newlines and full-width spaces stay. Blank or "null"
	 * input gives "".
	 */
	public static String removeSpaceKey(String str){
		if(StringUtils.isEmpty(str)){
			return "";
		}
		int l;
		char c;
		StringBuilder str2 = new StringBuilder();
		l = str.length();
		for (int i = 0; i < l; i++)
		{
			c = str.charAt(i);
			if (c != ' ')
			{
				str2.append(c);
			}
		}
		return str2.toString();
	}

	

	/**
	 * Prints isCardId results for fixed samples: four 18-character numbers and one 15-digit
	 * number.
	 */
	public static void main(String[] args) {
		System.out.println("11北京:" + StringUtils.isCardId("110105196510300071"));
		System.out.println("11北京:" + StringUtils.isCardId("11010519420124007X"));
		System.out.println("11北京:" + StringUtils.isCardId("110105199404240064"));
		System.out.println("11北京:" + StringUtils.isCardId("11010519721014004X"));
		System.out.println("11北京:" + StringUtils.isCardId("110105710923582"));
	}

	/**
	 * 集合转字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String arrayListToString(List<String> str,String customMark) {
		// Null or empty lists return null rather than "".
		if (str == null || str.size() == 0) {
			return null;
		}
		if (isEmpty(customMark)) {
			customMark = ",";
		}
		StringBuilder builder = new StringBuilder();
		// The separator follows every element including the last: ["a", "b"] gives "a,b,".
		for (String temp : str) {
			builder.append(temp);
			builder.append(customMark);
		}
		return builder.toString();
	}

	/**
	 * 字符串转集合数组
	 * 
	 * @param str
	 * @return
	 */
	public static ArrayList<String> stringToArrayList(String str,String customMark) {
		// Blank or "null" input returns null, not an empty list.
		if (isEmpty(str)) {
			return null;
		}
		if (isEmpty(customMark)) {
			customMark = ",";
		}

		String[] stuNum;
		ArrayList<String> mArrayList = new ArrayList<>();
		if(str.contains(customMark)){
			// customMark goes to String.split as a regular expression; pieces that are blank or
			// "null" are dropped, so "a,,b" gives [a, b].
			stuNum = str.split(customMark);
			for (String temp : stuNum) {
				if(StringUtils.isEmpty(temp)){
					continue;
				}
				mArrayList.add(temp);
			}
		}else{
			mArrayList.add(str);
		}
		return mArrayList;
	}


	/**
	 * Code points 0..255 count 1, others 2: "ab中" gives 4. Stepping by char index counts a
	 * surrogate pair at both positions.
	 */
	public static int getWordLength(String sb) {
		int length = 0;
		for (int i = 0; i < sb.length(); i++) {
			int ascii = Character.codePointAt(sb, i);
			if (ascii >= 0 && ascii <= 255)
				length++;
			else
				length += 2;

		}
		return length;
	}

	/**
	 * @param sb
	 * @param maxLength
	 * @return 截取字体
	 */
	public static String getLegalWord(String sb, int maxLength) {
		// Below maxLength the string is returned whole without scanning.
		if (getWordLength(sb) < maxLength)// 判断是否要截取
			return sb;
		int length_ = 0;// 记录字长
		int location = 0;// 截取点
		for (location = 0; location < sb.length(); location++) {
			int ascii = Character.codePointAt(sb, location);
			if (ascii >= 0 && ascii <= 255)
				length_++;
			else
				length_ += 2;
			// Stops at the first character that pushes the total past maxLength; location is that
			// character's index.
			if (length_ > maxLength) {
				break;
			}
		}
		// 判断位置是否具备截取条件，如不符合则退回最大字数
		if (length_ <= maxLength) {
			// Reached when the total equals maxLength exactly.
			return sb;
		} else {
			// Cuts before the overflowing character: "ab中文" with 4 reaches 6 at index 3 and
			// returns "ab中".
			return sb.substring(0, location);
		}
	}

	public static int getLegalWordIndex(String sb, int maxLength) {
		if (getWordLength(sb) < maxLength)// 判断是否要截取
			return -1;
		int length_ = 0;// 记录字长
		int location = 0;// 截取点
		for (int i = 0; i < sb.length(); i++) {
			location = i;
			int ascii = Character.codePointAt(sb, i);
			if (ascii >= 0 && ascii <= 255)
				length_++;
			else
				length_ += 2;
			if (length_ > maxLength) {
				break;
			}
		}
		// 判断位置是否具备截取条件，如不符合则退回最大字数
		if (length_ <= maxLength) {
			// If the loop never broke, location is the last index, so this is the full length:
			// "abcd" with 4 returns 4.
			return location + 1;
		} else {
			// Index of the overflowing character, the same cut getLegalWord uses: "ab中文" with 4
			// returns 3.
			return location;
		}
	}

	/**
	 * 将金额从分转换成元(取整)
	 * 
	 * @param price
	 * @return
	 */
	public static String getMonetByIntSign(int price) {
		// Integer division drops the last two digits: 199 gives "1".
		return (price / 100) + "";
	}

	/**
	 * 将金额从分转换成元的显示
	 * 
	 * @param price
	 * @return
	 */
	public static String getMonetByInt(int price) {
		return getMonetByLong(Long.parseLong("" + price));
	}

	/**
	 * 将金额从分转换成元的显示
	 * 
	 * @param price
	 * @return
	 */
	public static String getMonetByLong(int price) {
		return getMonetByLong(Long.parseLong("" + price));
	}

	/**
	 * 将金额从分转换成元的显示
	 * 
	 * @param price
	 * @return
	 */
	public static String getMonetByLong(long price) {
		// Inserts a point before the last two digits of the text: 5 gives "0.05", 50 gives "0.50",
		// 12345 gives "123.45".
		String money = "" + price;
		if (money.length() == 1) {
			return "0.0" + money;
		} else if (money.length() == 2) {
			return "0." + money;
		} else {
			return money.substring(0, money.length() - 2) + "."
					+ money.substring(money.length() - 2);
		}
	}

	public static int getMonetByStr(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		// Decimal text to hundredths: "12" gives 1200, "12.345" gives 1234, extra digits dropped
		// rather than rounded.
		if (str.contains(".")) {
			String[] temp = str.split("[.]");
			// split drops trailing empty strings, so "12." lands here and yields 1200.
			if (temp.length == 1) {
				return 100 * Integer.parseInt(temp[0]);
			} else {
				// One fractional digit counts as tens, so "1.5" gives 150; ".5" leaves temp[0]
				// empty and parseInt throws NumberFormatException.
				if (temp[1].length() == 1) {
					return (100 * Integer.parseInt(temp[0]))
							+ (10 * Integer.parseInt(temp[1]));
				} else {
					return (100 * Integer.parseInt(temp[0]))
							+ Integer.parseInt(temp[1].substring(0, 2));
				}
			}
		} else {
			return 100 * Integer.parseInt(str);
		}
	}

	public static SpannableString matcherSearchTitle(final int color,
			String text, String key) {
		String matchStr = text;
		// Both strings are lowercased to ignore case while spans go on the original text;
		// Pattern.quote makes regex characters in key literal.
		String strKeyLower = key.toLowerCase();
		String strTextLower = matchStr.toLowerCase();
		Pattern p = Pattern.compile(Pattern.quote(strKeyLower));
		Matcher m = p.matcher(strTextLower);
		SpannableString s = new SpannableString(matchStr);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			// The UnderlineSpan subclass only recolors the match; updateDrawState switches the
			// underline off.
			s.setSpan(new UnderlineSpan() {

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(color);
					ds.setUnderlineText(false);
				}
			}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return s;
	}

	/**
	 * 计算字符串长度，0-255范围内的字符算作一个长度，其他字符（如汉字）算作两个长度
	 * 
	 * @param sb
	 * @return 长度
	 */
	public static int getChinessLength(String sb) {
		// Same weighting as getWordLength: "a中" gives 3.
		int length_ = 0;// 记录字长
		for (int location = 0; location < sb.length(); location++) {
			int ascii = Character.codePointAt(sb, location);
			if (ascii >= 0 && ascii <= 255)
				length_++;
			else
				length_ += 2;

		}
		return length_;
	}

	public static int getChineseCount(String str) {
		int zhongwen = 0;

		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");

		Matcher m = p.matcher(str);

		// groupCount() is 0 here, so each matched character adds one: "中文a" gives 2.
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {
				zhongwen = zhongwen + 1;
			}
		}
		return zhongwen;
	}
	public static boolean isChinest(String string) 
	{ 
	 	String regEx = "[\\u4e00-\\u9fa5]"; 
        // Pattern.matches anchors the whole input, so only a single character in the range is
        // true; "中文" is false.
        return    Pattern.matches(regEx, string); 
	} 

	/**
	 * Stays null until init runs; the TextView price helpers resolve colors through it.
	 */
	private static Context appContext;

	public static void getPriceColor(TextView txtview, double str) {
		// Positive values show "¥" plus two decimals with the symbol at 70%, e.g. 12.5 gives
		// "¥12.50"; zero or negative shows "免费" in another color.
		if (str > 0) {
			DecimalFormat df = new DecimalFormat("0.00");
			String doubleValue = df.format(str);
			txtview.setTextColor(appContext.getResources().getColor(
					R.color.font_fc9402));
			Spannable span = new SpannableString("¥" + doubleValue);

			span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtview.setText(span);
		} else {
			txtview.setText("免费");
			txtview.setTextColor(appContext.getResources().getColor(
					R.color.font_72B18B));
		}
	}
	/**
	 * Same as getPriceColor but positive amounts use font_C58200.
	 */
	public static void getMemberPriceColor(TextView txtview, double str) {
		if (str > 0) {
			DecimalFormat df = new DecimalFormat("0.00");
			String doubleValue = df.format(str);
			txtview.setTextColor(appContext.getResources().getColor(
					R.color.font_C58200));
			Spannable span = new SpannableString("¥" + doubleValue);
			span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtview.setText(span);
		} else {
			txtview.setText("免费");
			txtview.setTextColor(appContext.getResources().getColor(
					R.color.font_72B18B));
		}
	}

	/**
	 * The int passes through Utils.changeF2Y and is parsed as a double; iscolor false leaves the
	 * current text color untouched.
	 */
	public static void getMemberPriceColorYun(TextView txtview, int str, boolean iscolor) {


		if (str > 0) {
			DecimalFormat df = new DecimalFormat("0.00");
			String doubleValue = df.format(Double.parseDouble(Utils.changeF2Y(str)));


			if (iscolor) {
				txtview.setTextColor(appContext.getResources().getColor(
						R.color.font_C58200));
			}
			Spannable span = new SpannableString("¥" + doubleValue);
			span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtview.setText(span);
		} else {
			txtview.setText("免费");
			if (iscolor) {
				txtview.setTextColor(appContext.getResources().getColor(
						R.color.font_72B18B));
			}
		}
	}

	public static void getPriceColorYun(TextView txtview, int str, boolean iscolor) {
		if (str > 0) {
			DecimalFormat df = new DecimalFormat("0.00");
			String doubleValue = df.format(Double.parseDouble(Utils.changeF2Y(str)));
			if (iscolor) {
				txtview.setTextColor(appContext.getResources().getColor(
						R.color.font_fc9402));
			}
			Spannable span = new SpannableString("¥" + doubleValue);

			span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtview.setText(span);
		} else {
			txtview.setText("免费");
			if (iscolor) {
				txtview.setTextColor(appContext.getResources().getColor(
						R.color.font_72B18B));
			}
		}
	}

	public static void getLivePriceColor(TextView txtview, int str) {
		if (str > 0) {
			DecimalFormat df = new DecimalFormat("0.00");
			String doubleValue = df.format(Double.parseDouble(Utils.changeF2Y(str)));
				txtview.setTextColor(appContext.getResources().getColor(
						R.color.font_fc9402));
			Spannable span = new SpannableString("¥" + doubleValue);

			span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtview.setText(span);
		} else {
			txtview.setText("免费");
				txtview.setTextColor(appContext.getResources().getColor(
						R.color.font_72B18B));
		}
	}

	public static String getVipPrice(int price) {
		DecimalFormat df = new DecimalFormat("0.00");
		String vip_price = df.format(Double.parseDouble(Utils.changeF2Y(price)));

		return "-¥"+vip_price;
	}

	public static String getVipPriceOne(int price) {
		DecimalFormat df = new DecimalFormat("0.00");
		String vip_price = df.format(Double.parseDouble(Utils.changeF2Y(price)));

		return "¥"+vip_price;
	}

	public static void setPriceCent(TextView textView, int price) {
		setPriceCent(textView, price, true);
	}

	/**
	 * No free branch here: zero and negative amounts are formatted too.
	 */
	public static void setPriceCent(TextView textView, int price,boolean isColor) {
		DecimalFormat df = new DecimalFormat("0.00");
		String vip_price = df.format(Double.parseDouble(Utils.changeF2Y(price)));

		if (isColor) {
			textView.setTextColor(appContext.getResources().getColor(
					R.color.font_fc9402));
		}
		Spannable span = new SpannableString("¥" + vip_price);
		span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	public static Spannable getPriceSpannable(double str) {
		DecimalFormat df = new DecimalFormat("0.00");
		String doubleValue = df.format(str);

		Spannable span = new SpannableString("¥" + doubleValue);
		span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	public static Spannable getTxtSpannable(double str,String title) {
		SpannableStringBuilder ssb =  new SpannableStringBuilder();
		DecimalFormat df = new DecimalFormat("0.00");
		String doubleValue = df.format(str);

		Spannable span = new SpannableString("¥" + doubleValue);
		span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(span);
		// The newline puts title on its own line at 70%; title must not be null because its length
		// is read.
		ssb.append("\n");
		Spannable span2 = new SpannableString(title);
		span2.setSpan(new RelativeSizeSpan(0.7f), 0, title.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(span2);
		return ssb;
	}

	public static void getIntergralColor(TextView txtview, int integral) {
		if (integral > 0) {
			txtview.setTextColor(appContext.getResources().getColor(
					R.color.font_fc9402));
			String value = integral + "积分";
			Spannable span = new SpannableString(value);
			// A 1f scale leaves size unchanged; the text is integral followed by "积分".
			span.setSpan(new RelativeSizeSpan(1f), 0, value.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtview.setText(span);
		} else {
			txtview.setText("免费");
			txtview.setTextColor(appContext.getResources().getColor(
					R.color.font_72B18B));
		}
	}

	/**
	 * 加载图文混合string v  标题
	 * @param mContext
	 * @param str
	 * @return
	 */
	public static SpannableString getPostTitleString(Context mContext,String str){
		// "v" is a placeholder replaced by the image span; the two spaces separate icon and title.
		SpannableString postWrite=new SpannableString("v  "+str);
		Drawable drawable= mContext.getResources().getDrawable(R.mipmap.activity_requirements_left_image);
		// An ImageSpan drawable needs bounds before it can draw; intrinsic size is used.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		CenterAlignImageSpan span=new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
		postWrite.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return postWrite;
	}
	/**
	 * 加载图文混合string 左侧图片
	 * @param mContext
	 * @param name
	 * @return
	 */
	public static SpannableString setTextLeftIcon(Context mContext,String name,int icon,int whith,int hight){
		SpannableString postWrite=new SpannableString("  "+name);
		Drawable drawable= mContext.getResources().getDrawable(icon);
		// -1 keeps intrinsic pixels; any other value is dp converted by Utils.dip2px.
		drawable.setBounds(0, 0,  whith == -1 ? drawable.getIntrinsicWidth():Utils.dip2px(mContext,whith), hight == -1 ? drawable.getIntrinsicHeight():Utils.dip2px(mContext,hight));
		CenterAlignImageSpan span=new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
		// Only the first leading space is replaced, leaving one space as a gap before name.
		postWrite.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return postWrite;
	}

	/**
	 * 加载图文混合string  右侧图片
	 * @param mContext
	 * @param name
	 * @return
	 */
	public static SpannableString setTextRightIcon(Context mContext,String name,int icon,int whith,int hight,int cert_id){
		SpannableString postWrite=new SpannableString(name+"    ");
		Drawable drawable= mContext.getResources().getDrawable(icon);
		drawable.setBounds(0, 0,  whith == -1 ? drawable.getIntrinsicWidth():Utils.dip2px(mContext,whith), hight == -1 ? drawable.getIntrinsicHeight():Utils.dip2px(mContext,hight));
		CenterAlignImageSpan span=new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
		// Of the four trailing spaces the icon covers the third and fourth, leaving two spaces
		// after name.
		postWrite.setSpan(span, name.length()+2, name.length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		} ;

		// Clickable wraps a listener whose onClick does nothing, over the icon's range.
		Clickable clickableSpan   = new Clickable(onClickListener);
		postWrite.setSpan(clickableSpan, name.length()+2, name.length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return postWrite;
	}

	/**
	 * 加载图文混合string ，填充默认名字的图片
	 * @param mContext
	 * @param name
	 * @return
	 */
	public static SpannableString setTextLeftIcon(Context mContext,String name,int icon){
		return setTextLeftIcon(mContext, name, icon, -1,-1);
	}



	@SuppressLint("NewApi")
	public static void setCloseText(Context mContext,final TextView view, String text,
									int lineCount,final String endContent) {
		StringBuilder showText = new StringBuilder(text);
		boolean ellipsized = false;

		// lineCount -1 disables truncation.
		if (lineCount != -1) {
			Layout layout = createWorkingLayout(showText.toString(), view);
			if (layout.getLineCount() > lineCount) {
				String lineEndingString = "...";

				int lastIndex = lineCount - 1;
				// getLineEnd(lineCount - 1) is where the last allowed line ends, so lineEndContent
				// is what fits before the suffix; with lineCount 2 it ends after line index 1.
				String lineEndContent = text.substring(0,layout.getLineEnd(lastIndex)).trim();
				layout = createWorkingLayout(text.substring(0,
						layout.getLineEnd(lastIndex)).trim() + lineEndingString + endContent,
						view);

				// Drops one character at a time until content, "..." and endContent fit in
				// lineCount lines; an empty prefix stops the loop.
				while (layout.getLineCount() > lineCount) {
						lastIndex = lineEndContent.length() - 1;
						if (lastIndex == -1) {
							break;
						}
					lineEndContent = lineEndContent.substring(0, lastIndex);
					layout = createWorkingLayout(lineEndContent + lineEndingString + endContent, view);
				}
				// endContent stays out of text and is appended after setText with its own color
				// span.
				text = lineEndContent + lineEndingString;
				ellipsized = true;
			}
		}
		view.setText(text);

		if(ellipsized) {
				SpannableStringBuilder builder = new SpannableStringBuilder(
						endContent);
				builder.setSpan(
						new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_72B18B)),
						0, endContent.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				view.append(builder);
			}
		}
	/**
	 * textView获取当前有效行数，是否有换行
	 * 换行则返回true
	 */
	public static boolean getCloseTextNewline(final TextView view, String text,
											  int lineCount){
		// Same trimming as setCloseText without an end label; the view's text is set either way,
		// and the result reports whether anything was cut.
		StringBuilder showText = new StringBuilder(text);
		boolean ellipsized = false;

		if (lineCount != -1) {
			Layout layout = createWorkingLayout(showText.toString(), view);
			if (layout.getLineCount() > lineCount) {
				String lineEndingString = "...";
				int lastIndex = lineCount - 1;

				String lineEndContent = text.substring(0,layout.getLineEnd(lastIndex)).trim();
				layout = createWorkingLayout(text.substring(0,
						layout.getLineEnd(lastIndex)).trim() + lineEndingString,
						view);

				while (layout.getLineCount() > lineCount) {
					lastIndex = lineEndContent.length() - 1;
					if (lastIndex == -1) {
						break;
					}
					lineEndContent = lineEndContent.substring(0, lastIndex);
					layout = createWorkingLayout(lineEndContent + lineEndingString, view);
				}
				text = lineEndContent + lineEndingString;
				ellipsized = true;
			}
		}
		view.setText(text);

		return ellipsized;
	}

	/**
	 * 获取比如Text的宽度，高度，估算时使用。
	 * @param workingText	 将要处理的文字
	 * @param view	需要参与运算的view
	 * @return
	 */
	private static Layout createWorkingLayout(String workingText,
											  TextView view) {
		// Line spacing getters exist from API 16; older devices measure with 1.0 and 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			// Width is measured width minus horizontal padding; before measurement
			// getMeasuredWidth() returns 0.
			return new StaticLayout(workingText, view.getPaint(),
					view.getMeasuredWidth() - view.getPaddingLeft()
							- view.getPaddingRight(),
					Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(),
					view.getLineSpacingExtra(), false);
		}
		return new StaticLayout(workingText, view.getPaint(),
				view.getMeasuredWidth() - view.getPaddingLeft()
						- view.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
				1.0f, 0.0f, false);
	}

	/**
	 * 折扣金额显示格式
	 * @param txtView
	 * @param price
	 * @param type  0-金额转换比例显示  1- 折扣转换比例显示
	 */
	@SuppressLint("NewApi")
	public static void getPriceSize(TextView txtView, int price,int type) {
		// Negative prices or a null view leave the view unchanged.
		if (price >= 0 && txtView !=null) {
			// "0.##" drops trailing zeros: 8.50 prints "8.5", 12.00 prints "12".
			DecimalFormat df = new DecimalFormat("0.##");
			String doubleValue = df.format(Double.parseDouble(Utils.changeF2Y(price)));
			Spannable span ;
			if(type == 0){
				 span = new SpannableString("¥" + doubleValue);
				// Type 0 shrinks the leading "¥" to 40%; other types append "折" and shrink it
				// instead.
				span.setSpan(new RelativeSizeSpan(0.4f), 0, 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				 span = new SpannableString(doubleValue + "折");
				span.setSpan(new RelativeSizeSpan(0.4f), (span.length()-1), span.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			txtView.setText(span);
		}
	}

	/**
	 *
	 * @param txtView
	 * @param price   显示的字符
	 * @param unit  单位字符，最后一个字符缩小显示
	 */
	@SuppressLint("NewApi")
	public static void getNumSize(TextView txtView, String price, String unit) {
		if (!TextUtils.isEmpty(price) && txtView !=null) {
			// Only the final character shrinks; with empty unit that is price's last character,
			// and a null unit is concatenated as "null".
			Spannable span = new SpannableString(price + unit);
			span.setSpan(new RelativeSizeSpan(0.6f), (span.length()-1), span.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtView.setText(span);
		}
	}

	public static void setItemBg(BaseViewHolder holder, int itemBgHeightOrWidht) {

		if (itemBgHeightOrWidht != 0 && holder != null) {
			// The casts require rl_bg_layout inside a LinearLayout and rl_price_layout inside a
			// RelativeLayout, else ClassCastException; sizes are pixels.
			RelativeLayout rlBgLayout = ((RelativeLayout) holder.getView(R.id.rl_bg_layout));
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlBgLayout.getLayoutParams();
			layoutParams.height = itemBgHeightOrWidht;
			rlBgLayout.setLayoutParams(layoutParams);
			RelativeLayout rlPriceLayout = holder.getView(R.id.rl_price_layout);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rlPriceLayout.getLayoutParams();
			layoutParams2.width = itemBgHeightOrWidht+10;
			rlPriceLayout.setLayoutParams(layoutParams2);
		}
	}

	/**
	 * 获取积分显示
	 *
	 * @param points 单位0.1元
	 * @return
	 */
	public static String getScoreStr(int points) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (points > 0) {
			// points are tenths: 25 gives "-¥2.50"; zero or negative gives "-¥0.00".
			return String.format("-¥%s", df.format(Double.valueOf(points) / 10));
		}
		return "-¥0.00";
	}

	public static String getScoreToPriceStr(int points) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (points > 0) {
			return String.format("¥%s", df.format(Double.valueOf(points) / 10));
		}
		return "¥0.00";
	}

	public static String getScorePriceStr(int points) {
		DecimalFormat df = new DecimalFormat("0.##");
		// Trimmed zeros: 25 gives "2.5", 20 gives "2".
		if (points > 0) {
			return String.format("%s", df.format(Double.valueOf(points) / 10));
		}
		return "0";
	}
	public static int getScorePriceDouble(int points) {
			// Integer division truncates: 25 gives 2, -25 gives -2.
			return   points / 10;
	}

	public static String getPriceStr(double points) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Two decimals, e.g. 3.456 gives "3.46"; non-positive gives "0.00".
		if (points > 0) {
			return String.format("%s", df.format(points));
		}
		return "0.00";
	}

	public static String getCouponPriceStr(int price){
		DecimalFormat df = new DecimalFormat("0.##");
		// Hundredths to trimmed text: 1250 gives "12.5", 1200 gives "12".
		if (price > 0) {
			return String.format("%s", df.format(Double.valueOf(price) / 100));
		}
		return "0";
	}

	public static double getPriceDouble(int member_price) {
		// Locale.US fixes '.' as separator so Double.parseDouble reads the text in any device
		// locale.
		DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		BigDecimal scoreToPrice = new BigDecimal(member_price);
		// An int over 100 has at most two decimals, so the scale-2 result is exact and rounding
		// never applies: 12345 gives 123.45.
		BigDecimal memberPrice = scoreToPrice.divide(new BigDecimal(100), 2, 5);
		return Double.parseDouble(df.format(memberPrice));
	}

	public static String getCreditRankValue(int credit_rank) {
		String rank = "";
		// Bands of 200 from below 200 to 800 and above; 450 gives "优秀", negatives fall in the
		// first band.
		if (credit_rank < 200) {
			rank = "登堂";
		} else if (credit_rank < 400) {
			rank = "进阶";
		} else if (credit_rank < 600) {
			rank = "优秀";
		} else if (credit_rank < 800) {
			rank = "卓越";
		} else {
			rank = "超凡";
		}
		return rank;
	}
}
