/*
 * Collects string, number and boolean values under string keys and renders them as Lua table
 * literal text, for example {name='x',level=3.0,vip=true,}. Strings come first, then numbers, then
 * booleans, each group in HashMap order and each entry with a trailing comma. String values are
 * wrapped in single quotes without escaping.
 */
package com.bririrex.sdk;

import java.util.HashMap;

public class LuaTable 
{
	private HashMap<String, Float> numberMap;
	private HashMap<String, String> stringMap;
	private HashMap<String, Boolean> boolMap;

	public LuaTable() {
		numberMap = new HashMap<String, Float>();
		stringMap = new HashMap<String, String>();
		boolMap = new HashMap<String, Boolean>();
	}

	/**
	 * Each type has its own map, so adding "a" as both a string and a number writes both a='...'
	 * and a=... into the output.
	 */
	public void add(String key, String value) {
		stringMap.put(key, value);
	}

	/**
	 * Ints are stored as floats, so 3 prints as 3.0; above 2^24 they round, so 16777217 prints as
	 * 1.6777216E7.
	 */
	public void add(String key, int value) {
		add(key, (float) value);
	}

	public void add(String key, float value) {
		numberMap.put(key, value);
	}

	public void add(String key, boolean value) {
		boolMap.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("{");
		for (String key : stringMap.keySet()) {
			stringBuilder.append(key);
			stringBuilder.append("='");
			stringBuilder.append(stringMap.get(key));
			stringBuilder.append("',");
		}
		for (String key : numberMap.keySet()) {
			stringBuilder.append(key);
			stringBuilder.append("=");
			stringBuilder.append(numberMap.get(key));
			stringBuilder.append(",");
		}
		for (String key : boolMap.keySet()) {
			stringBuilder.append(key);
			stringBuilder.append("=");
			stringBuilder.append(boolMap.get(key));
			stringBuilder.append(",");
		}
		stringBuilder.append("}");
		return stringBuilder.toString();
	}
}
