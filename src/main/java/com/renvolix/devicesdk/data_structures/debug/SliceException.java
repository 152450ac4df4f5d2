/*
 * Pairs a nullable integer, stored under soft_reset_reason, with an optional HardFaultStack,
 * stored under hard_fault_stack. Both start null and are set through the setters or by the JSON
 * mapper.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SliceException
{

	@JsonField(name = "soft_reset_reason")
	private Integer exception_softreset_reason;

	public Integer getException_softreset_reason()
	{
		return exception_softreset_reason;
	}

	public void setException_softreset_reason(Integer exception_softreset_reason)
	{
		this.exception_softreset_reason = exception_softreset_reason;
	}

	public HardFaultStack getStack()
	{
		return stack;
	}

	public void setStack(HardFaultStack stack)
	{
		this.stack = stack;
	}

	@JsonField(name = "hard_fault_stack")
	HardFaultStack stack;
}
