/*
 * Builds a byte array by hashing an eight-character slice of a composed string.
 */
package com.tencent.mm.sdk.a.a;

public final class b_2
{
	public static byte[] a(String paramString1, int paramInt, String paramString2)
	{
		StringBuffer localStringBuffer = new StringBuffer();
		if (paramString1 != null)
			localStringBuffer.append(paramString1);
		// The fixed nine-character suffix keeps the length at least 10, so substring(1, 9) never
		// throws; only characters 1 to 8 are hashed, so with a long first argument the int and
		// second argument have no effect.
		localStringBuffer.append(paramInt).append(paramString2).append("mMcShCsTr");
		return com.minerio.util.CommonUtil.md5(localStringBuffer.toString().substring(1, 9)).getBytes();
	}
}
