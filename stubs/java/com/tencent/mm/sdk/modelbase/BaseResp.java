// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp): the members the pay result screen reads.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String errStr;

	public abstract int getType();

	public interface ErrCode {
		int ERR_USER_CANCEL = -2;
	}
}
