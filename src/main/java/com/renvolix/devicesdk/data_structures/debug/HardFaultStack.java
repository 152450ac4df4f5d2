/*
 * Plain holder for eight register values taken from a fault record. Each is a nullable Long, and
 * null means not set, which its JSON mapper leaves out on output.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class HardFaultStack {
	/**
	 * ResetEntry.parse fills these from consecutive unsigned ints in the order r0, r1, r2, r3,
	 * r12, lr, pc, psr, which is the byte layout they mirror.
	 */
	@JsonField
	Long r0;
	@JsonField
	Long r1;
	@JsonField
	Long r2;
	@JsonField
	Long r3;

	@JsonField
	Long r12;
	@JsonField
	Long lr;

	@JsonField
	Long pc;
	@JsonField
	Long psr;

	public Long getR0()
	{
		return this.r0;
	}

	public void setR0(Long r0)
	{
		this.r0 = r0;
	}

	public Long getR1()
	{
		return this.r1;
	}

	public void setR1(Long r1)
	{
		this.r1 = r1;
	}

	public Long getR2()
	{
		return this.r2;
	}

	public void setR2(Long r2)
	{
		this.r2 = r2;
	}

	public Long getR3()
	{
		return this.r3;
	}

	public void setR3(Long r3)
	{
		this.r3 = r3;
	}

	public Long getR12()
	{
		return this.r12;
	}

	public void setR12(Long r12)
	{
		this.r12 = r12;
	}

	public Long getLr()
	{
		return this.lr;
	}

	public void setLr(Long lr)
	{
		this.lr = lr;
	}

	public Long getPc()
	{
		return this.pc;
	}

	public void setPc(Long pc)
	{
		this.pc = pc;
	}

	public Long getPsr()
	{
		return this.psr;
	}

	public void setPsr(Long psr)
	{
		this.psr = psr;
	}
}
