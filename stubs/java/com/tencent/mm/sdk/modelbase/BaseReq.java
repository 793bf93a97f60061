// Stand-in for the WeChat SDK's BaseReq (not the vendor SDK): the base type IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
