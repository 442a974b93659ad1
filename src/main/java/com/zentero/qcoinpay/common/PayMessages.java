/*
 * Keeps each pay-page text in the enum constant that names it; getString returns the text fixed by
 * that constant's constructor, so changing a wording means editing only that constant's argument.
 */
package com.zentero.qcoinpay.common;

/**
 * The texts shown by the pay pages.
 */
public class PayMessages {
    public enum MessageKey {
        goback("返回"),
        next_step("下一步"),
        mobile_pwd("手机支付密码"),
        set_mobile_pwd("设置手机支付密码"),
        mobile_pwd_hint1("请设置6位数字支付密码"),
        mobile_pwd_hint3("请再次输入支付密码"),
        mp_check_fail("请输入6位数字密码"),
        mp_same_digits("密码不能是同一个数字"),
        mp_run_digits("密码不能是连续的数字"),
        mp_not_same("两次输入的密码不一致，请重新设置"),
        key_delete("删除"),
        key_done("完成"),
        user_login_error("用户登录失败，请重新登录");

        private final String text;

        MessageKey(String text) {
            this.text = text;
        }
    }

    public static String getString(MessageKey key) {
        return key.text;
    }
}
