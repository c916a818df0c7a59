// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq): the field the app sets.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
