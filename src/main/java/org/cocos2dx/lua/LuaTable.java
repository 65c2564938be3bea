/*
 * Keeps values in four HashMaps by type. Adding a key twice with one type keeps only the last
 * value, while the same key under two types appears twice in the output. Child tables are stored
 * by reference, so changes made to them after add still show in the rendered text.
 */
package org.cocos2dx.lua;

import java.util.HashMap;

/**
 * Same format as com.bririrex.sdk.LuaTable, plus nested tables written last and recursively. For
 * example, {a={b=1.0,},}.
 */
public class LuaTable 
{
	private HashMap<String, Float> numberMap;
	private HashMap<String, String> stringMap;
	private HashMap<String, Boolean> boolMap;
	private HashMap<String, LuaTable> tableMap;

	public LuaTable() {
		numberMap = new HashMap<String, Float>();
		stringMap = new HashMap<String, String>();
		boolMap = new HashMap<String, Boolean>();
		tableMap = new HashMap<String, LuaTable>();		
	}

	public void add(String key, String value) {
		stringMap.put(key, value);
	}

	public void add(String key, int value) {
		// Ints become floats: 10 is written as 10.0, and values above 2^24 round, so 16777217
		// becomes 1.6777216E7.
		add(key, (float) value);
	}

	public void add(String key, float value) {
		numberMap.put(key, value);
	}

	public void add(String key, boolean value) {
		boolMap.put(key, value);
	}
	
	public void add(String key, LuaTable value) {
		tableMap.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("{");
		for (String key : stringMap.keySet()) {
			stringBuilder.append(key);
			stringBuilder.append("='");
			// Values are not escaped, so a quote or backslash inside them lands in the '...'
			// literal unchanged.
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
		
		for (String key : tableMap.keySet()) {
			stringBuilder.append(key);
			stringBuilder.append("=");
			// Renders the child recursively; a null child throws NullPointerException, and a table
			// that contains itself recurses until StackOverflowError.
			stringBuilder.append(tableMap.get(key).toString());
			stringBuilder.append(",");
		}
		
		stringBuilder.append("}");
		return stringBuilder.toString();
	}
}
