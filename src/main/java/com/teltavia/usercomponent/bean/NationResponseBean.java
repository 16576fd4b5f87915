package com.teltavia.usercomponent.bean;

/**
 * Reply to basic/getBasicDataByType.html: the nations (no screen of the component reads it).
 */
public class NationResponseBean {
}
