package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Memory access fault: the address that was accessed. Null when the key is absent.
 */
@JsonObject
public class AppMemAcc {

	/**
	 * Long rather than Integer, so addresses at or above 0x80000000 stay positive.
	 */
	@JsonField
	Long addr;

	public Long getAddr() {
		return addr;
	}

	public void setAddr(Long addr) {
		this.addr = addr;
	}
}
