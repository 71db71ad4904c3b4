/*
 * Shows the fixed community posting rules under the 发帖须知 title with a single dismiss button.
 */
package com.elratra.trainingroom.dialog;

import android.content.Context;

/**
 * 发帖须知弹框
 * <p>
 * Opened from the notice strip of the post editor. It lists the community posting rules and
 * closes with its single button.
 */
public class ShowCommuityToast extends ToastDialog {

    /**
     * Each rule ends in a newline except the last, so the content view shows five separate lines.
     */
    private static final String RULES = "1. 请发布与专业学习、病例交流相关的内容，标题简明扼要；\n"
            + "2. 禁止发布广告、违法违规、涉及政治、色情、暴力等信息；\n"
            + "3. 尊重他人，禁止人身攻击、恶意灌水及发布他人隐私；\n"
            + "4. 转载内容请注明出处，尊重原创，禁止抄袭；\n"
            + "5. 帖子提交后需经审核，审核通过后才会在社区展示，未通过的帖子会通过消息通知您。";

    public ShowCommuityToast(Context context) {
        super(context, "发帖须知", RULES);
        addOkBtn("我知道了", null);
    }
}
