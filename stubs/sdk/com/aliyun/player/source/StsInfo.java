/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. StsInfo: the
 * temporary credentials of a protected source; the app passes it on without making one.
 */
package com.aliyun.player.source;

public class StsInfo {
}
