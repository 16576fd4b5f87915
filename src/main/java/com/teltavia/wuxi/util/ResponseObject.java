package com.teltavia.wuxi.util;

/**
 * What a {@link BaseParser} reads from a server's XML reply; each parse starts a new one.
 */
public class ResponseObject {
}
