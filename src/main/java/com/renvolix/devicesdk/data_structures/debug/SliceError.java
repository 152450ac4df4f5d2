/*
 * Holds an error code, a file name, a line number and a second line number stored under
 * propagated_line_number. Each is nullable, and null means the key was absent or null in the JSON.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SliceError {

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

	public Integer getPropagated_line_num() {
		return propagated_line_num;
	}

	public void setPropagated_line_num(Integer propagated_line_num) {
		this.propagated_line_num = propagated_line_num;
	}

	@JsonField(name = "line_number")
	Integer line_num;

	@JsonField(name = "file_name")
	String file_name;

	/**
	 * Set only through its setter or from propagated_line_number; nothing here ties it to
	 * line_num.
	 */
	@JsonField(name = "propagated_line_number")
	Integer propagated_line_num;
}
