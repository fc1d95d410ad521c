// Stand-in for lzyzsd JsBridge's com.github.lzyzsd.jsbridge.BridgeHandler: the app only holds one (a
// DefaultHandler) and never registers or calls it, so it has no members here.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
}
