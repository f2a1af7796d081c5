/*
 * Holds one user's login and profile data, merges a server answer into the cached copy with
 * updateUserData, and orders users for an indexed list. The sort key comes from getSortLetters,
 * which prefers the server's sortLetters and otherwise derives one letter from the first character
 * of the name. compareTo looks at nothing but that key. newPassword and first are transient, so
 * Java serialization of the cached user leaves them out.
 */
package com.brilafen.ontobeer.bean;

import java.io.Serializable;

import com.brilafen.ontobeer.util.SystemUtil;

/**
 * A user: the logged-in user (also the database row MYLogic keeps), a friend or any other user.
 * Sorts by its sort letters, with "#" after A-Z.
 */
public class UserBean implements Serializable, Comparable<UserBean> {

	/**
	 * Database key. The logged-in user is always the row "0", so it is never taken from the
	 * server (see updateUserData).
	 */
	String id = "0";
	String userId;
	String token;
	String account;
	String password;
	/** Account type: 0 common, 1 QQ, 2 WeChat, 3 Weibo. */
	int type;
	String name;
	String picId;
	String picURL;
	/** 0 female, 1 male, 2 secret. */
	int gender;
	long birthday;
	String signature;
	/** province * 200 + city, as positions in CityConstant. */
	int cityCode;
	String career;
	String hobby;
	/** 0 single, anything else married. */
	int marriage;
	String profitAccount;
	int beerCount;
	/**
	 * When non-empty, this key wins over anything derived from name, even if it is longer than one
	 * letter or is not A-Z.
	 */
	String sortLetters;

	/** The password to change to with the next commitUserData; never sent by the server. */
	transient String newPassword;
	/** Set on the first friend of each letter after the friend list is sorted. */
	transient boolean first;

	/**
	 * Copies the server's answer for this user into this (cached) one. A String the answer
	 * leaves out keeps the cached value, so the account and password typed at login survive an
	 * answer without them. id, newPassword and first are not copied.
	 */
	public void updateUserData(UserBean bean) {
		// Each String is copied only when it is non-null, so an empty string in the answer does
		// overwrite the cached value.
		if (bean.userId != null) userId = bean.userId;
		if (bean.token != null) token = bean.token;
		if (bean.account != null) account = bean.account;
		if (bean.password != null) password = bean.password;
		// Primitives cannot be absent, so type, gender, birthday, cityCode, marriage and beerCount
		// always take the answer's value, which is 0 when the answer leaves them out.
		type = bean.type;
		if (bean.name != null) name = bean.name;
		if (bean.picId != null) picId = bean.picId;
		if (bean.picURL != null) picURL = bean.picURL;
		gender = bean.gender;
		birthday = bean.birthday;
		if (bean.signature != null) signature = bean.signature;
		cityCode = bean.cityCode;
		if (bean.career != null) career = bean.career;
		if (bean.hobby != null) hobby = bean.hobby;
		marriage = bean.marriage;
		if (bean.profitAccount != null) profitAccount = bean.profitAccount;
		beerCount = bean.beerCount;
		if (bean.sortLetters != null) sortLetters = bean.sortLetters;
	}

	/**
	 * The server's sort letters if it sent them, else the first letter of the name in upper
	 * case (the pinyin initial for a Chinese character), "#" for anything else.
	 */
	public String getSortLetters() {
		if (sortLetters != null && sortLetters.length() > 0) {
			return sortLetters;
		}
		if (name == null || name.length() == 0) {
			return "#";
		}
		char c = name.charAt(0);
		String letter;
		// The name starts with a character in the common CJK unified ideographs range U+4E00 to
		// U+9FA5, so the letter is taken from SystemUtil.
		if (c >= '\u4e00' && c <= '\u9fa5') {
			letter = SystemUtil.getFirstLetter(name);
		} else {
			// Any other first character is upper-cased as it is: "bob" gives "B" and "7bob" gives
			// "7".
			letter = String.valueOf(c).toUpperCase();
		}
		// Only a single character from A to Z passes, so a digit, punctuation, an accented letter
		// such as "É" or a longer result such as "SS" from "ß" all end as "#".
		if (letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z') {
			return letter;
		}
		return "#";
	}

	@Override
	public int compareTo(UserBean another) {
		String letter = getSortLetters();
		String anotherLetter = another.getSortLetters();
		// Equal keys tie at 0, so this method does not order users that share a letter.
		if (letter.equals(anotherLetter)) {
			return 0;
		}
		// The case of two equal keys was handled above, so only one side can be "#" here, and that
		// side sorts after every letter.
		if (letter.equals("#")) {
			return 1;
		}
		if (anotherLetter.equals("#")) {
			return -1;
		}
		// This is plain String order: "B" against "D" gives -2, so B comes first.
		return letter.compareTo(anotherLetter);
	}

	public String getId() {
		return id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getToken() {
		return token;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public int getType() {
		return type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPicId() {
		return picId;
	}
	public void setPicId(String picId) {
		this.picId = picId;
	}
	public String getPicURL() {
		return picURL;
	}
	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public long getBirthday() {
		return birthday;
	}
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public int getCityCode() {
		return cityCode;
	}
	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}
	public String getCareer() {
		return career;
	}
	public void setCareer(String career) {
		this.career = career;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public int getMarriage() {
		return marriage;
	}
	public String getProfitAccount() {
		return profitAccount;
	}
	public void setProfitAccount(String profitAccount) {
		this.profitAccount = profitAccount;
	}
	public int getBeerCount() {
		return beerCount;
	}
	public void setFirst(boolean first) {
		this.first = first;
	}

}
