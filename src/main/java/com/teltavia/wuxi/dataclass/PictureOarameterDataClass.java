package com.teltavia.wuxi.dataclass;

import java.io.Serializable;

/**
 * One picture chosen for a post, as the picker screen returns it.
 */
public class PictureOarameterDataClass implements Serializable {
}
