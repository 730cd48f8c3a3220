/*
 * Wraps org.json's JSONObject so that the typed getters return a default instead of throwing when
 * the key is absent. The defaults are false, -1, an empty JSONArray, an empty SafeJSONObject, or
 * an empty string. A key that is present still goes to the superclass getter, so a value of the
 * wrong type can still throw JSONException. A stored -1 looks the same as a missing number.
 */
package com.tencent.cosdk.libware.tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包装类，从JSONObject超类化而来，处理主要逻辑为：
 * 在读取内容时，当为空时，它将会构造出写以类型
 * 的默认值来供使用者使用；这样，使用者可以忽略掉
 * 由JSONObject抛出的异常。
 *
 */
public class SafeJSONObject extends JSONObject {
	
	public SafeJSONObject(String objectStr) throws JSONException {
		super(objectStr);
	}
	
	public SafeJSONObject(){
		super();
	}
	
	/**
	 * Serializes the source with toString and parses the text again, so the new object is built
	 * from a parse and not from the source's internal map.
	 */
	public SafeJSONObject(JSONObject object) throws JSONException {
		super(object.toString());
	}
	
	@Override
	public boolean getBoolean(String name) throws JSONException {
		if( !has(name) )
			return false;
		return super.getBoolean(name);
	}

	@Override
	public double getDouble(String name) throws JSONException {
		if( !has(name) )
			return -1;
		
		return super.getDouble(name);
	}

	@Override
	public int getInt(String name) throws JSONException {
		if( !has(name) )
			return -1;
		
		return super.getInt(name);
	}

	@Override
	public JSONArray getJSONArray(String name) throws JSONException {
		if(!has(name) )
			return new JSONArray();
		
		return super.getJSONArray(name);
	}

	@Override
	public JSONObject getJSONObject(String name) throws JSONException {
		// Only a missing key yields a SafeJSONObject; a present nested object comes back as
		// whatever super returns, so further getters on it may throw on missing keys.
		if( !has(name) )
			return new SafeJSONObject();
		
		return super.getJSONObject(name);
	}

	@Override
	public long getLong(String name) throws JSONException {
		if( !has(name) )
			return -1;
		
		return super.getLong(name);
	}

	@Override
	public String getString(String name) throws JSONException {
		if( !has(name) )
			return "";
		
		return super.getString(name);
	}


}
