// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge2, a fork no registry serves): a native
// handler that the page calls by name.
package com.github.lzyzsd.jsbridge2;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
