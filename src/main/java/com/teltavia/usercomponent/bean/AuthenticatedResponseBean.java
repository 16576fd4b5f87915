package com.teltavia.usercomponent.bean;

/**
 * Reply to user/gov/get.html: the saved real-name authentication (no screen of the component reads it).
 */
public class AuthenticatedResponseBean {
}
