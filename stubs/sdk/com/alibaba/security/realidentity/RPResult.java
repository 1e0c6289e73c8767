/*
 * Stand-in for Alibaba Cloud's real-person identity SDK (com.alibaba.security.realidentity): the
 * outcome of a face check.
 */
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
