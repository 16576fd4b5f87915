package com.teltavia.basecomponet.entity;

/**
 * The watermark settings that the server hands out.
 */
public class WaterMarkEntity {
}
