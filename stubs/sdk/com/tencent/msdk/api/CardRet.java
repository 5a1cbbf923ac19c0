// Stand-in for the MSDK Weixin card result (not the real SDK): only the type is needed.
package com.tencent.msdk.api;

public class CardRet {
}
