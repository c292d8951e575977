/*
 * Gson model whose userContents array becomes a list; getContentIds returns that list itself, or
 * null when the key is absent.
 */
package com.dalvetix.data.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserContentsResponse {
	
	@SerializedName("userContents")
	@Expose
	private List<UserContent> userContents;

	public List<UserContent> getContentIds() {
		return userContents;
	}

	

}
