/*
 * Plain mutable holder for one user's profile, social counters, account flags and auth tokens,
 * with one getter and setter per field. Nothing is computed or checked: each setter stores its
 * argument as is and each getter returns it, so a new object holds 0, false or null in every field
 * until it is set. No constructor is declared, so only the implicit no-argument one exists, and
 * the class defines no equals, hashCode or toString of its own.
 */
package com.wellebex.gmubase.utils;

public class User {
	/**
	 * Stored as a long that starts at 0 until setUserId is called, so this class alone can't tell
	 * an id of 0 from an id that was never set.
	 */
	private long userId; //用户id
	private String userName;     //用户名
	private String nickname; //"昵称"
	
	private String phone; //电话
	private int age;
	/**
	 * Kept as a bare int with no set of allowed values enforced here; any number passed to setSex
	 * is stored.
	 */
	private int sex; //性别
	private String avatarUrl; //头像
	private String address; //地址
	private String company; //公司
	private String department; //部门
	private String title; //职称
	private String signature; //个性签名
	/**
	 * Held as free text; no date format is parsed or checked, so callers must agree on one.
	 */
	private String birthday; // 生日
	private String country; //所在国家/地区
	private int loginCount; //登录次数
	
	private int followCount; //关注数
	private int fansCount; //粉丝数
	private int likeCount; //点赞数
	private String remark; //备注

	/**
	 * The booleans from here down start as false, so a new User reads as not enabled, not
	 * verified, offline and unlocked.
	 */
	private boolean enabled; //是否可用
	private boolean verified; //是否认证
	private boolean online; //是否在线
	private boolean locked; //是否锁定
	private int weight; //用户权重
	/**
	 * Separate from remark; no method links the two, and like the other strings it starts as null.
	 */
	private String note;
	private boolean bound; //是否绑定数据源
	/**
	 * Both tokens are held as plain strings with no expiry or refresh logic in this class; setting
	 * one never changes the other.
	 */
	private String accessToken; //授权access token
	private String refreshToken; //授权refresh token
	private boolean vip;// 是否是Vip
	/**
	 * score and rank are independent ints; nothing here recomputes rank when score changes.
	 */
	private int score;	//积分
	private int rank;	//排名

	/**
	 * Not validated; any string, including null or empty, is accepted.
	 */
	private String email;  //邮箱

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getLoginCount() {
		return loginCount;
	}

	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isBound() {
		return bound;
	}

	public void setBound(boolean bound) {
		this.bound = bound;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
