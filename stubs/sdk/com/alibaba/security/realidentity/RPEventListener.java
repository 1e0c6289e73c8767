/*
 * Stand-in for Alibaba Cloud's real-person identity SDK (com.alibaba.security.realidentity): the
 * listener of a face check, called once when it finishes (result, code, message).
 */
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult auditResult, String code, String msg);
}
