/*
 * Shows the fixed invite rules with the invite points filled into rule 3, left aligned, with one
 * dismiss button.
 */
package com.elratra.trainingroom.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.elratra.trainingroom.R;

/**
 * 邀请规则弹框
 * <p>
 * Explains the invite rewards. The points value is the share_points the invite screens load, so
 * the text shows what one successful invitation earns.
 */
public class RuleInviteDialog extends ToastDialog {

    public RuleInviteDialog(Context context, int points) {
        super(context, "邀请规则", buildRule(points));
        ((TextView) findViewById(R.id.content)).setGravity(Gravity.START);
        addOkBtn("我知道了", null);
    }

    /**
     * It is static so it can build the message inside the super call, before the object exists;
     * with points 10, rule 3 reads 可获得10积分.
     */
    static String buildRule(int points) {
        return "1. 通过微信、朋友圈分享或保存海报，将您的专属邀请链接发给好友；\n"
                + "2. 好友通过您的邀请链接完成注册，即视为邀请成功；\n"
                + "3. 每成功邀请1位好友，您可获得" + points + "积分，积分可在积分商城兑换；\n"
                + "4. 同一手机号、同一设备仅计算一次，已注册用户不计入邀请；\n"
                + "5. 如发现刷量等作弊行为，将取消奖励并保留追究的权利。";
    }
}
