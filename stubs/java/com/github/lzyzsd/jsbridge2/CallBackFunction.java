// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge2, a fork no registry serves): the answer
// channel of one bridge call.
package com.github.lzyzsd.jsbridge2;

public interface CallBackFunction {
    void onCallBack(String data);
}
