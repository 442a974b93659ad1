package com.zentero.framework.login;

/**
 * A signed-in user as the user centre knows it: the Q and T cookies, the user's qid, and the rd
 * that the user centre hands out for a page jump.
 */
public class LoginInfo {
    public String tCookie;
    public String qCookie;
    public String qid;
    public String rd;
}
