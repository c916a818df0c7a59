/*
 * Keeps the logged-in account in static fields and persists it as one pipe-separated line in
 * logincache.dat in the app's files directory, and keeps a last location in a file on external
 * storage. saveLogin writes the line, fills the fields and then starts ServiceStarter on a new
 * thread. loadLoginCache restores the fields from the file, and logout clears them, blanks the
 * file and sends offline presence on a new thread. Getters substitute fixed defaults for unset
 * fields, and several alias methods map one name onto another field.
 */
package com.minerio.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;

import org.json.JSONObject;

import com.minerio.MinerioApplication;

/**
 * 登陆缓存
 *
 */
public final class LoginCache {

	/**
	 * Holds the username given to saveLogin; isLoggedIn compares it with the username stored in
	 * the file.
	 */
	private static String sessionToken = null;
	private static String accountId = null;
	private static String schoolName = null;//学校名称
	private static String campus = null;
	private static String userId = null;
	
	private static String avatarUrl = null;
	
	public static String getAvatarUrl() {
		return avatarUrl == null ? "http://203.0.113.10:8082/default_head.png": avatarUrl;
	}

	public static void setAvatarUrl(String avatarUrl) {
		LoginCache.avatarUrl = avatarUrl;
	}

	/**
	 * Writes id|email|time|userType|username|campus|userId over any earlier line. If userInfo
	 * lacks id, email or userId, a JSONException ends the method before any field changes and
	 * before the service starts. A null userType, username or campus is written as the text null.
	 * The userType argument goes only to the file, not to the static userType.
	 */
	public static void saveLogin(JSONObject userInfo, String userType, String username, String campus, Context context){
		try {
			File file = new File(MinerioApplication.getContext().getFilesDir(), "logincache.dat");
			
			Timestamp time = new Timestamp(System.currentTimeMillis());
			String toWrite = userInfo.getString("id") + "|"
					+ userInfo.getString("email") + "|"
					+ time.toString() + "|"
					+  userType + "|"
					+ username + "|"
					+ campus + "|"
					+ userInfo.getString("userId") + "\n";
			FileWriter fileWriter = new FileWriter(file);
			BufferedWriter writer = new BufferedWriter(fileWriter);
			writer.write(toWrite);
			writer.close();
			fileWriter.close();
			
			// Fields change only after the write has succeeded.
			LoginCache.sessionToken = username;
			LoginCache.accountId = userInfo.getString("id");
			LoginCache.campus = campus;
			LoginCache.userId = userInfo.getString("userId");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		// The service starts after the fields are set because ServiceStarter reads getAccountId.
		Thread t = new Thread(new ServiceStarter(context));
		t.start();
	}

	/**
	 * Does nothing unless isLoggedIn holds, so calling it twice clears the fields and notifies
	 * only once.
	 */
	public static void logout(boolean refresh){
		if(isLoggedIn()){
			try {
				LoginCache.sessionToken = null;
				LoginCache.accountId = null;
				LoginCache.campus = null;
				LoginCache.userId = null;
				
				File file = new File(MinerioApplication.getContext().getFilesDir(), "logincache.dat");
				FileWriter fileWriter = new FileWriter(file);
				BufferedWriter writer = new BufferedWriter(fileWriter);
				// A lone newline reads back as an empty line with fewer than seven fields, so
				// readLoginCache then returns null and isLoggedIn becomes false.
				writer.write("\n");
				writer.close();
				fileWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Offline presence is sent on its own thread after the fields are cleared.
			Thread t = new Thread(new OfflinePresenceSender());
			t.start();
		}
	}

	private static String userType = null;

	public static String getUserType() {
		return userType == null ? "0" : userType;
	}

	public static void setUserType(String userType) {
		LoginCache.userType = userType;
	}
	
	public static String getSchoolName() {
		return schoolName == null ? "中国科学院" : schoolName;
	}

	public static void setSchoolName(String schoolName) {
		LoginCache.schoolName = schoolName;
	}

	/**
	 * Restores accountId, sessionToken, campus and userId from file fields 0, 4, 5 and 6; email,
	 * time and userType are not restored, and nothing changes when there is no valid cache.
	 */
	public static void loadLoginCache(){
		String[] cache = readLoginCache();
		if(cache != null){
			LoginCache.accountId = cache[0];
			LoginCache.sessionToken = cache[4];
			LoginCache.campus = cache[5];
			LoginCache.userId = cache[6];
		}
	}
	
	public static void setUserId(String userId) {
		LoginCache.userId = userId;
	}
	
	private static String location = null;
	
	/**
	 * Writes only when the value is non-null and differs from the one in memory, so saving the
	 * same value twice touches the file once. The minerio/com directory under external storage
	 * must already exist because FileWriter does not create directories, and a failed write leaves
	 * the old value in memory.
	 */
	public static void saveLocation(String location){
		if(location != null && !location.equals(LoginCache.location)){
			try {
				File sdcard = Environment.getExternalStorageDirectory();
				File file = new File(sdcard, "minerio/com/location.dat");
				FileWriter fileWriter = new FileWriter(file);
				BufferedWriter writer = new BufferedWriter(fileWriter);
				String toWrite = location + "\n";
				writer.write(toWrite);
				writer.close();
				fileWriter.close();
				
				LoginCache.location = location;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}


	/**
	 * True only when a valid cache exists and its username equals sessionToken. In a fresh process
	 * sessionToken stays null until loadLoginCache or saveLogin runs, so the result is false until
	 * then.
	 */
	public static boolean isLoggedIn(){
		String[] cache = readLoginCache();
		return cache != null && cache[4].equals(sessionToken);
	}

	/**
	 * 获取用户ID
	 */
	public static String getAccountId() {
		return accountId == null ? "1" : accountId;
	}

	public static String getCampus(){
		return campus == null ? CommonUtil.getPhoneNumber() : campus;
	}

	public static String getUserId() {
		return userId == null ? "" : userId;
	}

	public static String getFoxeaId() {
		return getAccountId();
	}

	/** The account's phone number, which is kept in the campus slot. */
	public static String getPhone() {
		return getCampus();
	}

	/** The user info names: name is the userId, gender the userType, campus the school name. */
	public static String getName() {
		return getUserId();
	}

	public static void setName(String name) {
		setUserId(name);
	}

	public static String getGender() {
		return getUserType();
	}

	public static void setGender(String gender) {
		setUserType(gender);
	}

	public static String getHeadUrl() {
		return getAvatarUrl();
	}

	public static void setHeadUrl(String headUrl) {
		setAvatarUrl(headUrl);
	}

	/**
	 * Unlike the campus field, this writes schoolName, so getCampus does not return the value set
	 * here.
	 */
	public static void setCampus(String campus) {
		setSchoolName(campus);
	}
	
	/**
	 * Reads only the first line, and a missing or empty file keeps the current value.
	 */
	public static void loadLocation(){
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			File file = new File(sdcard, "minerio/com/location.dat");
			if(file.exists()){
				FileReader fileReader = new FileReader(file);
				BufferedReader reader = new BufferedReader(fileReader);
				String line = reader.readLine();
				if(line != null){
					location = line;
				}
				reader.close();
				fileReader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getLocation() {
		return location == null ? "" : location;
	}

	/**
	 * 读取登陆缓存，返回一个形如["id", "email", "time", "userType", "username", "campus", "userId"]的数组，
	 * 缓存不存在或字段不足时返回null
	 */
	private static String[] readLoginCache(){
		String[] ret = null;
		try {
			File file = new File(MinerioApplication.getContext().getFilesDir(), "logincache.dat");
			if(file.exists()){
				FileReader fileReader = new FileReader(file);
				BufferedReader reader = new BufferedReader(fileReader);
				String line = reader.readLine();
				
				if(line != null){
					// split takes a regular expression, so the pipe is escaped. Trailing empty
					// fields are dropped, so a line ending in an empty userId yields six parts and
					// counts as invalid.
					String[] cache = line.split("\\|");
					if(cache.length < 7){
						reader.close();
						fileReader.close();
					} else {
						ret = cache;
						
						reader.close();
						fileReader.close();
					}
				} else {
					reader.close();
					fileReader.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
