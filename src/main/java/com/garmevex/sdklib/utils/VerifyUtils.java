/*
 * Validates form input with regular expressions and checks tagged EditText fields before a
 * request. verifyInputText uses each field's tag to pick a validator. It shows a toast from a
 * named string resource for the first failure and stops, and a connected network is required only
 * after every field passes.
 */
package com.garmevex.sdklib.utils;

import android.content.Context;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 校验和验证
 */
public class VerifyUtils {
    /**
     * 判断是否为11位数字的手机号码
     */
    public static boolean isMobile(String phone) {
        String regex = "^\\d{11}$";
        return Pattern.compile(regex).matcher(phone).matches();
    }


    /**
     * 匹配2~15个长度的中汉字
     */
    public static boolean isName(String input) {
        String regex = "^[\\u4e00-\\u9fa5]{2,15}$";
        return Pattern.compile(regex).matcher(input).matches();
    }


    /**
     * 用户名：只能输入 6-16 个字母、数字
     */
    public static boolean isUserName(String userName) {
        // One leading letter or digit plus 5 to 15 more gives 6 to 16 characters; "abc12" fails
        // and "abc123" passes.
        String regex = "^[0-9a-zA-Z][0-9a-zA-Z]{5,15}$";
        return Pattern.compile(regex).matcher(userName).matches();
    }

    /**
     * 密码：只能输入 6-16 个字母、数字
     */
    public static boolean isPassword(String password) {
        String regex = "^[0-9a-zA-Z][0-9a-zA-Z]{5,15}$";
        return Pattern.compile(regex).matcher(password).matches();
    }


    /**
     * 匹配18位身份证号码：17位数字加校验位（数字或X）
     */
    public static boolean identificationNumber(String id) {
        // Requires 17 digits and then a digit or X in either case; the check digit's value is not
        // verified.
        String regex = "^\\d{17}[\\dXx]$";
        return Pattern.compile(regex).matcher(id).matches();
    }


    /**
     * email
     */
    public static boolean isEmail(String email) {
        String regex = "^[a-z0-9][a-z\\.0-9-_]+@[a-z0-9_-]+(?:\\.[a-z0-9_-]+)*\\.[a-z]{2,}$";
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }


    //基础用户信息校验
    public static boolean verifyInputText(Context ctx, EditText... editTexts) {

        // A null array passes without the network check, while an empty array still reaches it.
        if (editTexts == null) {
            return true;
        }

        for (EditText editText : editTexts) {
            //NPE判断
            if (editText == null) {
                continue;
            }

            Object obj = editText.getTag();
            // Fields without a tag are skipped even when empty; a tag that is not a String throws
            // ClassCastException below.
            if (obj == null) {
                continue;
            }
            String tag = (String)obj;

            String content = editText.getText().toString().trim();
            String toastStr = null;
            //根据输入框的标签，输入信息进行对应的验证。
            if (content.length() == 0) {
                // Content is trimmed first, so whitespace-only input counts as empty. Tags "1" to
                // "5" choose the username, password, phone, name and ID checks, and any other tag
                // only requires non-empty text; tag "3" with ten digits fails with
                // zsdk_phone_error.
                toastStr = ctx.getString(ResourceUtils.getStringByName(ctx, "zsdk_content_not_empty"));
            }
            else if("1".equals(tag) && !VerifyUtils.isUserName(content)){  //用户名
                toastStr = ctx.getString(ResourceUtils.getStringByName(ctx, "zsdk_account_error"));
            }
            else if("2".equals(tag) && !VerifyUtils.isPassword(content)){  //密码
                toastStr = ctx.getString(ResourceUtils.getStringByName(ctx, "zsdk_pwd_error"));
            }
            else if("3".equals(tag) && !VerifyUtils.isMobile(content)){  //手机号
                toastStr = ctx.getString(ResourceUtils.getStringByName(ctx, "zsdk_phone_error"));
            }
            else if("4".equals(tag) && !VerifyUtils.isName(content)){  //真实姓名
                toastStr = ctx.getString(ResourceUtils.getStringByName(ctx, "zsdk_name_error"));
            }
            else if("5".equals(tag) && !VerifyUtils.identificationNumber(content)){  //身份证
                toastStr = ctx.getString(ResourceUtils.getStringByName(ctx, "zsdk_idcard_error"));
            }

            //根据校验结果提示对应的信息。
            if(null != toastStr){

                ToastUtils.showToast(ctx, toastStr);
                // Stops at the first failing field, so later fields are not checked.
                return false;
            }
        }
        //判断网络
        if (!NetworkUtils.isNetworkAvailable(ctx)) {
            String toastStr = ctx.getString(ResourceUtils.getStringByName(ctx, "zsdk_net_error"));
            ToastUtils.showToast(ctx, toastStr);
            return false;
        }
        return true;
    }
}
