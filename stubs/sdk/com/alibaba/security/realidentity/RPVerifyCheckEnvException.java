/*
 * Stand-in for Alibaba Cloud's real-person identity SDK (com.alibaba.security.realidentity): thrown
 * by checkEnvironment when the device cannot run the face check.
 */
package com.alibaba.security.realidentity;

public class RPVerifyCheckEnvException extends Exception {
}
