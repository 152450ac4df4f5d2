/*
 * Carries a file name and line number, each nullable; null means the key was absent or null in the
 * JSON.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SdkAssert {

	@JsonField(name = "line_number")
	Integer line_num;

	public Integer getLine_num() {
		return line_num;
	}

	public void setLine_num(Integer line_num) {
		this.line_num = line_num;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	/**
	 * No name is given, so the key is the field name itself, file_name.
	 */
	@JsonField
	String file_name;
}
