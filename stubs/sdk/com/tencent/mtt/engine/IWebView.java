// Stand-in for the browser engine's web view type (not the real SDK): only the type is needed.
package com.tencent.mtt.engine;

public interface IWebView {
}
