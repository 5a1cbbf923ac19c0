// Stand-in for the Midas payment SDK's game-currency request (not the real SDK).
package com.tencent.midas.api.request;

public class APMidasGameRequest extends APMidasBaseRequest {
}
