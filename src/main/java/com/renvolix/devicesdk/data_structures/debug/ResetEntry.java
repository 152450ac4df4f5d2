/*
 * Collects the raw bytes of one device reset-log record and decodes them into fields that its JSON
 * mapper can write out. Callers append chunks with write in arrival order, then call parse, which
 * reads the buffer from the start. A leading magic value chooses the header layout, and a fault id
 * chooses which nested fault object gets filled. Records with an unknown magic are only logged,
 * and their fields stay null.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.renvolix.devicesdk.utils.Scanner;
import com.renvolix.devicesdk.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import timber.log.Timber;

@JsonObject
public class ResetEntry {

	/**
	 * Magics are compared as the decimal text of the first unsigned int read, so the switch in
	 * parse can match them as string cases.
	 */
	private static final String RESET_LOG_MAGIC = "1440656810";
	private static final String RESET_LOG_MAGIC2 = "1440656827";
	private static final String RESET_LOG_MAGIC3 = "1440656844";

	/**
	 * Length passed to Scanner.getString when reading file names in the error, assert and
	 * propagated-error payloads.
	 */
	private static final int MAX_FILE_NAME_LEN = 52;

	/**
	 * Fault ids compared with the id field in parse. SD_ASSERT and SLICE_WDT_TIMEOUT carry no
	 * payload that parse reads.
	 */
	private static final int NRF_FAULT_ID_SD_ASSERT = 1;
	private static final int NRF_FAULT_ID_APP_MEMACC = 0x00001001;
	private static final int NRF_FAULT_ID_SDK_ERROR = 0x00004001;
	private static final int NRF_FAULT_ID_SDK_ASSERT = 0x00004002;
	private static final int NRF_FAULT_ID_SLICE_PROPAGATED_ERROR = 0x00005001;
	private static final int NRF_FAULT_ID_SLICE_WDT_TIMEOUT = 0x00005002;
	private static final int NRF_FAULT_ID_SLICE_EXCEPTION = 0x00005003;


	/**
	 * Holds every chunk passed to write. parse decodes a copy from the start, so calling parse
	 * again rereads the whole buffer, including later appends.
	 */
	private ByteArrayOutputStream data = new ByteArrayOutputStream();
	/**
	 * Set by parse and used only for the switch and the error log; it has no getter or JSON field.
	 */
	private String magic;

	public void write(byte[] bytes)
	{
		data.write(bytes,0,bytes.length);
	}

	public void parse()
	{
		Scanner scanner = new Scanner(data.toByteArray());
		magic = String.valueOf(scanner.nextUnsignedInt());

		switch(magic)
		{
			case RESET_LOG_MAGIC3:
			case RESET_LOG_MAGIC2:
			case RESET_LOG_MAGIC: {
				// MAGIC2 and MAGIC3 headers carry a git hash right after the magic. MAGIC3 also
				// carries a production-test byte, where only the value 1 counts as true, plus
				// padding.
				if (!magic.equals(RESET_LOG_MAGIC)) {
					git_hash = scanner.nextUnsignedInt();
				}
				if(magic.equals(RESET_LOG_MAGIC3))
				{
					productionTest = scanner.nextByte() == 1;
					//padding
					scanner.nextByte();
					scanner.nextByte();
					scanner.nextByte();
				}

				// The value is the band's local time in seconds, converted to UTC milliseconds for Date and stored as ISO 8601 text.
				Long time = scanner.nextUnsignedInt();
				Date date = new Date(TimeUtils.fromSliceTimeToUTC(time) * 1000L);
				time_tag = TimeUtils.getISO8601StringForDate(date);

				pc = scanner.nextUnsignedInt();
				// intValue keeps the low 32 bits, so an id above Integer.MAX_VALUE becomes
				// negative and matches no case. An unlisted id has the same effect and leaves
				// every nested fault null.
				id = scanner.nextUnsignedInt().intValue();
				switch (id) {
					case NRF_FAULT_ID_SD_ASSERT:
						break;
					case NRF_FAULT_ID_SDK_ERROR:
						sdkError = new SdkError();
						sdkError.setErr_code(scanner.nextUnsignedInt());
						sdkError.setLine_num(scanner.nextUnsignedShort());
						sdkError.setFile_name(scanner.getString(MAX_FILE_NAME_LEN));
						break;
					case NRF_FAULT_ID_SDK_ASSERT:
						sdkAssert = new SdkAssert();
						sdkAssert.setLine_num(scanner.nextUnsignedShort());
						sdkAssert.setFile_name(scanner.getString(MAX_FILE_NAME_LEN));
						break;
					case NRF_FAULT_ID_APP_MEMACC:
						appMemAcc = new AppMemAcc();
						appMemAcc.setAddr(scanner.nextUnsignedInt());
						break;
					case NRF_FAULT_ID_SLICE_PROPAGATED_ERROR:
						sliceError = new SliceError();
						sliceError.setErr_code(scanner.nextUnsignedInt());
						sliceError.setLine_num(scanner.nextUnsignedShort());
						sliceError.setFile_name(scanner.getString(MAX_FILE_NAME_LEN));
						// The propagated line number follows the file name, so these reads must
						// stay in this order to match the record's bytes.
						sliceError.setPropagated_line_num(scanner.nextUnsignedShort());
						break;
					case NRF_FAULT_ID_SLICE_WDT_TIMEOUT:
						break;

					case NRF_FAULT_ID_SLICE_EXCEPTION:
						sliceException = new SliceException();

						// The soft-reset reason takes one byte of a four-byte slot, and the
						// register values follow it.
						Integer softReset =  scanner.nextUnsignedByte().intValue();
						//skip the last 3 bytes
						scanner.nextUnsignedByte();
						scanner.nextUnsignedByte();
						scanner.nextUnsignedByte();

						sliceException.setException_softreset_reason(softReset);

						HardFaultStack stack = new HardFaultStack();
						stack.setR0(scanner.nextUnsignedInt());
						stack.setR1(scanner.nextUnsignedInt());
						stack.setR2(scanner.nextUnsignedInt());
						stack.setR3(scanner.nextUnsignedInt());

						stack.setR12(scanner.nextUnsignedInt());

						stack.setLr(scanner.nextUnsignedInt());
						stack.setPc(scanner.nextUnsignedInt());
						stack.setPsr(scanner.nextUnsignedInt());

						sliceException.setStack(stack);
						break;
				}
			}
			// Ends the known-magic case so it does not fall into the default branch's log call.
			break;
			default:
			{
				// An unknown magic leaves every field null, so serializing the entry afterwards
				// yields an empty JSON object.
				Timber.e("Unkown magic in ResetEntry %s",magic);
			}
			break;
		}
	}

	/**
	 * Fields below are set either by parse or by the JSON mapper through the setters; null means
	 * the record did not supply the value.
	 */
	@JsonField
	private
	String time_tag;
	@JsonField
	private
	Long pc;
	@JsonField
	private
	Integer id;
	@JsonField(name = "sdk_error")
	private
	SdkError sdkError;
	@JsonField(name = "sdk_assert")
	private
	SdkAssert sdkAssert;
	@JsonField(name = "app_memacc")
	private
	AppMemAcc appMemAcc;

	@JsonField(name = "slice_propagated_error")
	private
	SliceError sliceError;

	@JsonField(name = "slice_exception")
	private
	SliceException sliceException;

	@JsonField
	private
	Long git_hash;

	@JsonField(name = "production_test")
	private
	Boolean productionTest;

	public String getTime_tag()
	{
		return this.time_tag;
	}

	public Long getPc()
	{
		return this.pc;
	}

	public Integer getId()
	{
		return this.id;
	}

	public SdkError getSdkError()
	{
		return this.sdkError;
	}

	public SdkAssert getSdkAssert()
	{
		return this.sdkAssert;
	}

	public AppMemAcc getAppMemAcc()
	{
		return this.appMemAcc;
	}

	public SliceError getSliceError()
	{
		return this.sliceError;
	}

	public SliceException getSliceException()
	{
		return this.sliceException;
	}

	public void setTime_tag(String time_tag)
	{
		this.time_tag = time_tag;
	}

	public void setPc(Long pc)
	{
		this.pc = pc;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public void setSdkError(SdkError sdkError)
	{
		this.sdkError = sdkError;
	}

	public void setSdkAssert(SdkAssert sdkAssert)
	{
		this.sdkAssert = sdkAssert;
	}

	public void setAppMemAcc(AppMemAcc appMemAcc)
	{
		this.appMemAcc = appMemAcc;
	}

	public void setSliceError(SliceError sliceError)
	{
		this.sliceError = sliceError;
	}

	public void setSliceException(SliceException sliceException)
	{
		this.sliceException = sliceException;
	}

	public Long getGit_hash()
	{
		return git_hash;
	}

	public void setGit_hash(Long git_hash)
	{
		this.git_hash = git_hash;
	}

	public Boolean getProductionTest() {
		return productionTest;
	}

	public void setProductionTest(Boolean productionTest) {
		this.productionTest = productionTest;
	}
}
