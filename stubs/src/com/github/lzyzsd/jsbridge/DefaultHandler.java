// Stand-in for lzyzsd JsBridge's com.github.lzyzsd.jsbridge.DefaultHandler: see BridgeHandler.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
}
