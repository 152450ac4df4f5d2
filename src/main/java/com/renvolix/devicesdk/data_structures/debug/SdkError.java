/*
 * Holds an error code together with a file name and line number, all nullable. The annotations map
 * them to the keys error_code, file_name and line_number.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SdkError {

	@JsonField(name = "error_code")
	Long err_code;

	public Long getErr_code() {
		return err_code;
	}

	public void setErr_code(Long err_code) {
		this.err_code = err_code;
	}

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

	@JsonField(name = "line_number")
	Integer line_num;

	@JsonField(name = "file_name")
	String file_name;
}
